/*
 * Response holder: the fields inherited from BaseResponse plus a data list of Scene records.
 */
package com.tortalix.pregnancyandroid.http.response;

import com.tortalix.pregnancyandroid.http.BaseResponse;
import com.tortalix.pregnancyandroid.model.Scene;

import java.util.List;

public class SceneResponse extends BaseResponse {

    public List<Scene> data;
}
