/*
 * Holds the logged-in user's session in memory and mirrors it into the "AppSession"
 * shared-preference store. The constructor registers the new object as the one getInstance
 * returns, so getInstance yields null until an AppSession is built, and a later construction
 * replaces it. Login code fills the user info, token and patient id through this class. reset
 * clears those fields and overwrites the stored keys with empty strings, which undoes a login. The
 * patient id, current patient and chat-login flag are static and shared by all callers.
 */
package com.soltalio.searchdevice.activity.login;

import android.content.Context;

import com.selrozo.syslib.action.SysSession;
import com.selrozo.syslib.common.SPKey;
import com.selrozo.syslib.util.SharedPreferenceHelper;
import com.soltalio.devicehttp.entity.login.Patient;
import com.soltalio.devicehttp.response.UserInfoResponse;

import java.util.ArrayList;

/**
 * app会话持有类（保存登陆的病人信息）
 */
public class AppSession extends SysSession{

	private UserInfoResponse loginUser;

	private static Context mContext;
	private static AppSession mInstance = null;
	public static String mpid = "";
	public static Patient mCurrentPatient = null;
	private static boolean bChatAccountLogined = false;
	
	private ArrayList<String> mUnLoginActivityList = new ArrayList<>();
	private static final String TAG = "AppSession";

	public AppSession(Context ctx){
		mContext = ctx;
		mInstance = this;
		// checkUnLoginUseable matches against this list by exact, case-sensitive string equality,
		// so entries must be full class names.
		mUnLoginActivityList.add("com.easygroup.ngaripatient.publicmodule.selectdoctor.SelectCityAreaActivity");
	}

	public void setLoginUserInfo(UserInfoResponse userInfo)
	{
		loginUser = userInfo;
		// Persisted under "loginUser" alongside the in-memory copy; reset later overwrites this
		// same key with an empty string.
		saveAppSessionData("loginUser", userInfo);
	}

	/**
	 * 重置App会话，用于登出
	 */
	public void reset()
	{
		loginUser = null;
		mpid = "";
		tokenId = null;
		clientId = null;
		mCurrentPatient = null;
		saveAppSessionData("defaultAddrArea","");
		saveAppSessionData("loginUser","");
		saveAppSessionData("mCurrentPatient","");
		saveAppSessionData("patientId","");
		saveAppSessionData(SPKey.tokenId,"");
	}

	public UserInfoResponse getLoginUserInfo()
	{
		return loginUser;
	}
	public static AppSession getInstance()
	{
		return mInstance;
	}

	public static void setAccountLoginStatus(boolean bLogin)
	{
		bChatAccountLogined = bLogin;
	}
	public static void saveAppSessionData(String key,Object object){
		SharedPreferenceHelper.save("AppSession",key, object);
	}
	public static String getAppSPData(String key)
	{
		return SharedPreferenceHelper.getObject("AppSession",key,String.class);
	}

	public static boolean getAccountLoginStatus()
	{
		return bChatAccountLogined;
	}


	private boolean checkUnLoginUseable(String activityClassName)
	{
		boolean bUseful = false;
		int mSize = mUnLoginActivityList.size();
		for(int i=0;i<mSize;i++){
			String tmpClassName = mUnLoginActivityList.get(i);
			if(activityClassName.equals(tmpClassName))
			{
				bUseful = true;
				break;
			}
		}
		return bUseful;
	}


}
