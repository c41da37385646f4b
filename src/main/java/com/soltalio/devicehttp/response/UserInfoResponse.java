/*
 * Maps the login response: an integer code, a properties object holding the access token, and a
 * body with the user's role, tenant, management unit and last-login details. The top-level
 * properties field is typed Tokens. The nested Properties class, which carries the patient, is
 * reached only through Body.getProperties(). The two same-named fields therefore hold different
 * data.
 */
package com.soltalio.devicehttp.response;

import com.soltalio.devicehttp.entity.login.Patient;
import com.soltalio.devicehttp.entity.login.UserRoles;

import java.io.Serializable;
import java.sql.Timestamp;

public class UserInfoResponse implements Serializable {

	public static final long serialVersionUID = -2743818012979805572L;

	private int code;
	/**
     * 用户验证后的token
     */
    private Tokens properties;
  
    // 登录返回的body 段信息
    private Body body;	

    public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public Tokens getProperties() {
		return properties;
	}

	public void setProperties(Tokens properties) {
		this.properties = properties;
	}


	public static class Properties {
    	
    	public Patient patient;  //扩展属性信息
    }
    
	public static class Body extends UserRoles  {
		private static final long serialVersionUID = 1L;
		
		public String roleId;
		public String roleName;
		public String userId;
		public String tenantId;
		public String tenantName;
		public String userName;
		public String manageUnit;   //管理单位ID
		public String manageUnitName;  //管理单位名称
		public String userAvatar;  //头像图片
		public Timestamp lastLoginTime;	//上次登录时间
		public String lastIPAddress;
		public String lastUserAgent;
		public String displayName; // 姓名
		/**
		 * Boxed Integer, so unlike the int code it stays null when the response carries no id.
		 */
		public Integer id; // 用户ID

		private Properties properties;   //扩展信息 
		
		public void setProperties(Properties properties) {
			this.properties = properties;
		}
		
		public Properties getProperties() {
			return properties;
		}
	}
	
	public static class Tokens {

	    public String accessToken;	// 用户验证后的token
	}
}
