/*
 * Request body holding only the user id, serialized by Gson for user-scoped device calls.
 */
package com.soltalio.devicehttp.parse;

public class BasicParse {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 设置用户id
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
