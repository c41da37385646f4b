/*
 * Shows the login screen, fills in the saved phone number and password, and sends the credentials
 * to the login endpoint. login() checks the input locally, builds a JSON request carrying
 * TextUtil.stringToMD5 of the password, shows a progress dialog and posts the request. The
 * callback parses the reply with Jackson and branches on its code. On success the session stores
 * the user info, token and mpid, device detection starts and the activity finishes. On failure a
 * toast explains, and for unrecognised errors the session is reset. The username watcher and
 * onCreate share saved values through AppSession.
 */
package com.soltalio.searchdevice.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class LoginActivity extends DeviceBaseActivity implements
        View.OnClickListener {

    /**
     * Kept for toasts inside the asynchronous login callback, where this refers to the callback
     * object rather than the activity.
     */
    private Context mCtx;
    Button login, register, forgetPwd;
    EditText mPwd, mUserName;


    private void init() {
        login = (Button) findViewById(R.id.login);
        mPwd = (EditText) findViewById(R.id.pwd);
        mUserName = (EditText) findViewById(R.id.username);
        register = (Button) findViewById(R.id.register);
        forgetPwd = (Button) findViewById(R.id.forget_pwd);

        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);

        // Attached inside init(), before onCreate fills the fields, so the setText calls in
        // onCreate also run this watcher.
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the password only while the field still equals the saved username. Any
                // edit that makes it differ, e.g. appending a digit to a saved 13800000000, wipes
                // both the stored and the shown password.
                if (s.toString().equals(AppSession.getAppSPData(SPKey.userName))) {
                    return;
                }
                AppSession.saveAppSessionData(SPKey.passWord, "");
                mPwd.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_login);
        init();
        mCtx = this;
        // Both values are read before either field is set, so the watcher fired by the next
        // setText cannot change what pwd holds.
        String userName = AppSession.getAppSPData(SPKey.userName);
        String pwd = AppSession.getAppSPData(SPKey.passWord);

        // This runs the username watcher. Because the text equals the saved name, the watcher
        // returns without clearing anything.
        mUserName.setText(userName);
        mPwd.setText(pwd);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Dispatches on the id of the clicked view among the three buttons wired in init().
        if (viewId == R.id.login) {

            login();

        } else if (viewId == R.id.forget_pwd) {

            Intent intent = new Intent(this,
                    ForgetPwdActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.register) {

            Intent intent = new Intent(this,
                    RegisterActivity.class);
            startActivity(intent);
        }
    }

    public void login() {

        final String name = mUserName.getText().toString();
        final String pwd = mPwd.getText().toString();

        // The checks run in order and stop at the first failure, each showing its own message and
        // focusing the field at fault. Only input that passes all four reaches the network
        // request.
        if (TextUtil.isNull(name)) {
            MessageTools.showToast(this,
                    R.string.register_phonenumber_error);
            mUserName.requestFocus();
        } else if (!TextUtil.isMobileNumber(name)) {
            MessageTools.showToast(this,
                    R.string.register_phonenumber_format_error);
            mUserName.requestFocus();
        } else if (TextUtil.isNull(pwd)) {
            MessageTools.showToast(this,
                    R.string.register_pwd_error);
            mPwd.requestFocus();
        } else if (!TextUtil.isPassword(pwd)) {
            MessageTools.showToast(this,
                    R.string.register_pwd_format_error_size);
            mPwd.requestFocus();
        } else {

            UserLoginRequest requestBody = new UserLoginRequest();
            requestBody.setUid(name);
            // The role id is always sent as the literal "patient".
            requestBody.setRid("patient");
            // The request carries the result of TextUtil.stringToMD5 on the password, not the
            // typed text.
            requestBody.setPwd(TextUtil.stringToMD5(pwd));
            requestBody.setforAccessToken(true);

            Gson gson = new Gson();
            final String postBody = gson.toJson(requestBody);

            // The dialog stays up until closeDialog runs in one of the callback paths.
            showMydialog("登录中，请稍后...");

            RestPostNaLiUtil.restRequestNaLiLogin(LoginActivity.this,
                    postBody, CommonValue.LoginUrl, new SelrozoClientCallback() {
                        @Override
                        public void onSuccess(Object obj) {

                            String responseInfo = obj.toString();

                            String message = null;
                            // If the reply contains neither a "body" nor a "msg" key, errCode
                            // stays 0 and message stays null, so control falls to the last branch,
                            // which resets the session.
                            int errCode = 0;
                            ObjectMapper mObjectMapper = JsonParse.getInstance().JsonMapper();

                            UserInfoResponse responseInfo2 = null;
                            BaseResponseMsg responseMsg;

                            try {

                                // A reply with a "body" key is tested first, so a reply carrying
                                // both keys is read as UserInfoResponse and message stays null.
                                if (responseInfo.indexOf("\"body\":") != -1) {

                                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");

                                    // Date fields in the user info are parsed with the yyyy-MM-dd
                                    // HH:mm:ss pattern.
                                    mObjectMapper.setDateFormat(simpleDateFormat1);

                                    responseInfo2 = mObjectMapper
                                            .readValue(responseInfo, UserInfoResponse.class);
                                    errCode = responseInfo2.getCode();

                                    responseInfo2.getBody()
                                            .getProperties().patient.getState();

                                } else if (responseInfo.indexOf("\"msg\":") != -1) {

                                    responseMsg = mObjectMapper
                                            .readValue(responseInfo, BaseResponseMsg.class);
                                    errCode = responseMsg.getCode();
                                    message = responseMsg.getMsg();

                                }

                                // Codes above 300 are told apart by message text. Only msg replies
                                // set message, so a body reply with such a code always reaches the
                                // general error branch.
                                if (errCode > 300) {

                                    // 手机号未注册
                                    String userNotFound = "user["
                                            + mUserName.getText()
                                            .toString() + "] not found.";

                                    // 密码不正确
                                    String passwordNotRight = "PasswordNotRight";

                                    // The expected text is rebuilt from the field's current
                                    // content, e.g. user[13800000000] not found., and must equal
                                    // the server message exactly.
                                    if (userNotFound.equals(message)) {

                                        MessageTools
                                                .showToast(
                                                        mCtx,
                                                        R.string.register_phonenumber_not_exist);

                                        mUserName.requestFocus();

                                        closeDialog();
                                        return;

                                    } else if (passwordNotRight.equals(message)) {

                                        MessageTools
                                                .showToast(
                                                        mCtx,
                                                        R.string.register_pwd_format_error);
                                        // Clears the rejected password so the user retypes it.
                                        mPwd.setText("");
                                        mPwd.requestFocus();

                                        closeDialog();
                                        return;

                                    } else {

                                        // Unlike the two cases above there is no return here, so
                                        // closeDialog runs once more after the branches.
                                        if (AppSession
                                                .getInstance() != null) {

                                            AppSession.getInstance()
                                                    .reset();
                                        }

                                        closeDialog();

                                        MessageTools.showToast(mCtx, getString(R.string.general_error));
                                    }
                                } else if (errCode == 200) {
                                    // 登录成功

                                    AppSession.saveAppSessionData(SPKey.userName, name);
                                    AppSession.saveAppSessionData(SPKey.passWord, "");    // the password is not kept on the phone

                                    // Uses the user response parsed in the body branch and hands
                                    // the whole object to the session instance.
                                    AppSession.getInstance().setLoginUserInfo(
                                            responseInfo2);

                                    // The token comes from the top-level properties, while mpid
                                    // comes from the patient record inside the body properties.
                                    AppSession.tokenId = responseInfo2.getProperties().accessToken;
                                    AppSession.mpid = responseInfo2.getBody().getProperties().patient.getMpiId();

                                    // Both are also written to saved data, so they outlive this
                                    // activity and the static fields.
                                    AppSession.saveAppSessionData(SPKey.tokenId, AppSession.tokenId);
                                    AppSession.saveAppSessionData(SPKey.mpid, AppSession.mpid);

                                    // Device detection receives the token, clientId, mpid and
                                    // appId, and the login screen closes right after it is
                                    // started.
                                    SearchDeviceUtil.startDeviceDetection(LoginActivity.this, AppSession.tokenId,
                                            AppSession.clientId, AppSession.mpid, UserBean.appId);

                                    LoginActivity.this.finish();
                                } else {

                                    // 登录失败
                                    if (AppSession.getInstance() != null) {
                                        // Any other code, e.g. 0 when no known key was found,
                                        // counts as a failed login and clears the session.
                                        AppSession.getInstance().reset();
                                    }

                                    MessageTools.showToast(mCtx, getString(R.string.general_error));
                                }

                            } catch (JsonParseException e) {
                                // A parse error of any kind only logs and shows the general error;
                                // the dialog is closed by the call after the try block.
                                e.printStackTrace();
                                MessageTools.showToast(mCtx, getString(R.string.general_error));
                            } catch (JsonMappingException e) {
                                e.printStackTrace();
                                MessageTools.showToast(mCtx, getString(R.string.general_error));
                            } catch (IOException e) {
                                e.printStackTrace();
                                MessageTools.showToast(mCtx, getString(R.string.general_error));
                            }

                            // Reached by every path except the two early returns, which close the
                            // dialog themselves.
                            closeDialog();
                        }

                        @Override
                        public void onFailure(String message) {

                            // A failure shows the message passed to the callback as is.
                            closeDialog();
                            MessageTools.showToast(mCtx, message);
                        }

                        @Override
                        public void onError(Exception e) {

                            // An exception is shown to the user as its toString text.
                            closeDialog();
                            MessageTools.showToast(mCtx, e.toString());
                        }
                    });
        }
    }
}
