package com.soltalio.devicehttp.entity.login;

import java.io.Serializable;

/**
 * 登录应答 body 的父类（用户角色），字段都在子类 UserInfoResponse.Body 中
 */
public class UserRoles implements Serializable {
    private static final long serialVersionUID = 1L;
}
