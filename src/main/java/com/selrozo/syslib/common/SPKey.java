/*
 * Static string keys, each equal to its own field name, for stored login, authentication and mpid
 * values.
 */
package com.selrozo.syslib.common;

public class SPKey {
    //存放用户名、密码
    public static String userName = "userName";

    public static String passWord = "passWord";
    //存放认证信息，tokenId、clientId
    public static String clientId = "clientId";
    public static String tokenId = "tokenId";

    public static String mpid = "mpid";

}
