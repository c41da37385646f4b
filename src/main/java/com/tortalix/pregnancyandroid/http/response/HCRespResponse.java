/*
 * Response holder: the fields inherited from BaseResponse plus a data list of HCResp records.
 */
package com.tortalix.pregnancyandroid.http.response;

import com.tortalix.pregnancyandroid.http.BaseResponse;
import com.tortalix.pregnancyandroid.model.HCResp;

import java.util.List;

public class HCRespResponse extends BaseResponse {

    public List<HCResp> data;
}
