/*
 * Login payload whose four fields have setters but no getters; no method of the class reads them
 * back.
 */
package com.soltalio.devicehttp.request;

/**
 * 登录请求：用户名、角色、MD5 后的密码，以及是否要访问令牌
 */
public class UserLoginRequest {
    private String uid;
    private String rid;
    private String pwd;
    private boolean forAccessToken;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * The name uses a lower-case "for"; callers must use this exact spelling.
     */
    public void setforAccessToken(boolean forAccessToken) {
        this.forAccessToken = forAccessToken;
    }
}
