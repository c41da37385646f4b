/*
 * Response holder: the fields inherited from BaseResponse plus a data list of MCHead records.
 */
package com.tortalix.pregnancyandroid.http.response;

import com.tortalix.pregnancyandroid.http.BaseResponse;
import com.tortalix.pregnancyandroid.model.MCHead;

import java.util.List;

public class MCHeadResponse extends BaseResponse {

    public List<MCHead> data;
}
