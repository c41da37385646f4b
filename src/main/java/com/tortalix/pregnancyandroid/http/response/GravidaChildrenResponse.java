/*
 * Response holder: the fields inherited from BaseResponse plus a data list of GravidaChildren
 * records.
 */
package com.tortalix.pregnancyandroid.http.response;

import com.tortalix.pregnancyandroid.http.BaseResponse;
import com.tortalix.pregnancyandroid.model.GravidaChildren;

import java.util.List;

public class GravidaChildrenResponse extends BaseResponse {

    public List<GravidaChildren> data;
}
