/*
 * Checks a mobile number and password, sends a login request with the password hashed by MD5, and
 * on success fills AppSession, starts device detection and finishes the calling activity. A failed
 * check shows a toast and returns before any request is sent. The response is parsed with Jackson
 * either as a full user-info response, when it contains "body", or as a short message response,
 * when it contains "msg". The resulting code picks the outcome. The caller's progress dialog opens
 * before the request and is closed by each of the three callbacks.
 */
package com.soltalio.searchdevice.activity.login;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.selrozo.syslib.common.SPKey;
import com.selrozo.syslib.util.JsonParse;
import com.selrozo.syslib.util.TextUtil;
import com.soltalio.devicehttp.config.CommonValue;
import com.soltalio.devicehttp.config.RestPostNaLiUtil;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.request.UserLoginRequest;
import com.soltalio.devicehttp.response.BaseResponseMsg;
import com.soltalio.devicehttp.response.UserInfoResponse;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.DeviceBaseActivity;
import com.soltalio.searchdevice.utils.MessageTools;
import com.soltalio.searchdevice.utils.SearchDeviceUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class LoginAction {
	public void login(final DeviceBaseActivity context, final String name,
			final String pwd) {
		// The order decides which message the user sees: empty number, bad format, empty password,
		// then password format. For example, an empty number with an empty password reports only
		// the number.
		if (TextUtil.isNull(name)) {
			MessageTools.showToast(context,
					R.string.register_phonenumber_error);
			return;
		}
		if (!TextUtil.isMobileNumber(name)) {
			MessageTools.showToast(context,
					R.string.register_phonenumber_format_error);
			return;
		}
		if (TextUtil.isNull(pwd)) {
			MessageTools.showToast(context,
					R.string.register_pwd_error);
			return;
		}

		if (!TextUtil.isPassword(pwd)) {
			MessageTools.showToast(context,
					R.string.register_pwd_format_error_size);
			return;
		}

		UserLoginRequest userLoginRequest = new UserLoginRequest();
		userLoginRequest.setUid(name);
		userLoginRequest.setRid("patient");
		// Only the MD5 digest leaves the device. The role is "patient", and forAccessToken asks
		// for the access token that is read on success below.
		String md5Password = TextUtil.stringToMD5(pwd);
		userLoginRequest.setPwd(md5Password);
		userLoginRequest.setforAccessToken(true);
		String requestString = new Gson().toJson(userLoginRequest);
		context.showMydialog("登录中，请稍后...");
		RestPostNaLiUtil.restRequestNaLiLogin(context, requestString,
				CommonValue.LoginUrl, new SelrozoClientCallback() {
					@Override
					public void onSuccess(Object data) {
						String responseInfo = data.toString();
						ObjectMapper objectMapper = JsonParse.getInstance()
								.JsonMapper();
						// code stays 0 when the response has neither "body" nor "msg". That falls
						// into the final else, which resets the session and shows the generic
						// error.
						int code = 0;
						String message = null;
						try {
							UserInfoResponse userInfoResponse = null;
							// The shape is chosen by a substring search of the raw text, so a
							// "body" key takes precedence over "msg". The date format is set
							// before parsing so that date fields written as yyyy-MM-dd HH:mm:ss
							// can be read.
							if (responseInfo.indexOf("\"body\":") != -1) {
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								objectMapper.setDateFormat(simpleDateFormat);
								userInfoResponse = objectMapper.readValue(
										responseInfo, UserInfoResponse.class);
								code = userInfoResponse.getCode();
								userInfoResponse.getBody().getProperties().patient.getState();
							} else if (responseInfo.indexOf("\"msg\":") != -1) {
								BaseResponseMsg baseResponseMsg = objectMapper
										.readValue(responseInfo,
												BaseResponseMsg.class);
								code = baseResponseMsg.getCode();
								message = baseResponseMsg.getMsg();
							}

							// message is set only by the "msg" branch, so the two specific toasts
							// can appear only for that response shape. For example, code 404 with
							// msg "user[<name>] not found." shows register_phonenumber_not_exist.
							if (code > 300) {
								String patten = "user[" + name
										+ "] not found.";
								if (patten.equals(message)) {
									MessageTools.showToast(context,
											R.string.register_phonenumber_not_exist);
								} else if ("PasswordNotRight".equals(message)) {
									MessageTools.showToast(context,
											R.string.register_pwd_format_error);
								} else {
									if (AppSession.getInstance() != null) {
										AppSession.getInstance().reset();
									}
									MessageTools.showToast(
											context,
											context.getResString(R.string.general_error));
								}
							} else if (code == 200) {
								// The user name is kept but the stored password is blanked. The
								// token and mpid are held both in AppSession's statics and in
								// preferences.
								AppSession.saveAppSessionData(SPKey.userName, name);
								AppSession.saveAppSessionData(SPKey.passWord, "");	// the password is not kept on the phone
								AppSession.getInstance().setLoginUserInfo(
										userInfoResponse);
								AppSession.tokenId = userInfoResponse.getProperties().accessToken;
								AppSession.mpid=userInfoResponse.getBody().getProperties().patient.getMpiId();
								AppSession.saveAppSessionData(SPKey.tokenId, AppSession.tokenId);
								AppSession.saveAppSessionData(SPKey.mpid, AppSession.mpid);

								// clientId is passed as it currently stands in AppSession, because
								// this method never sets it.
								SearchDeviceUtil.startDeviceDetection(context,
										AppSession.tokenId, AppSession.clientId,
										AppSession.mpid, UserBean.appId);

								context.finish();
							} else {
								if (AppSession.getInstance() != null) {
									AppSession.getInstance().reset();
								}
								MessageTools.showToast(context,
										context.getResString(R.string.general_error));
							}
						} catch (JsonParseException e) {
							e.printStackTrace();
							MessageTools.showToast(context,
									context.getResString(R.string.general_error));
						} catch (JsonMappingException e) {
							e.printStackTrace();
							MessageTools.showToast(context,
									context.getResString(R.string.general_error));
						} catch (IOException e) {
							e.printStackTrace();
							MessageTools.showToast(context,
									context.getResString(R.string.general_error));
						}
						// Reached after the try block or any of its catches, so the dialog closes
						// whichever outcome the parse takes.
						context.closeDialog();
					}

					@Override
					public void onFailure(String message) {
						context.closeDialog();
						MessageTools.showToast(context, message);						
					}

					@Override
					public void onError(Exception e) {
						context.closeDialog();
						MessageTools.showToast(context,e.toString());
					}
				});
    }
}
