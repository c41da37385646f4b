/*
 * Response holder: the fields inherited from BaseResponse plus a data list of Member records.
 */
package com.tortalix.pregnancyandroid.http.response;

import com.tortalix.pregnancyandroid.http.BaseResponse;
import com.tortalix.pregnancyandroid.model.Member;

import java.util.List;

public class MemberResponse extends BaseResponse {

    public List<Member> data;
}
