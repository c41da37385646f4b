/*
 * Lets a user set a new password for an account whose user name and verification code arrive in
 * the launching intent, then signs that user in with the new password. onCreate reads the two
 * extras and wires a toggle that shows or masks the password field. onClick validates the password
 * and posts a four-slot JSON array to the change-password service. A 200 reply calls login, which
 * sends a login request and, on its own 200 reply, stores session data, starts device detection
 * and closes the screen. login reads the password field again rather than a saved copy, so the
 * field must still hold the password when the reset succeeds.
 */
package com.soltalio.searchdevice.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.selrozo.syslib.common.SPKey;
import com.selrozo.syslib.util.JsonParse;
import com.selrozo.syslib.util.TextUtil;
import com.soltalio.devicehttp.config.CommonValue;
import com.soltalio.devicehttp.config.MUrl;
import com.soltalio.devicehttp.config.RestPostNaLiUtil;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.devicehttp.entity.StrBodyEntity;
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

import org.json.JSONArray;
import org.json.JSONException;

public class ResetPasswordActivity extends DeviceBaseActivity implements View.OnClickListener {
    /**
     * Switches the password field between plain and masked input; its listener is attached in
     * onCreate, not in init.
     */
    ToggleButton mPwdVisible;

    EditText mPwd;

    /**
     * User name from the "username" extra; sent in the reset request and then passed to login as
     * the account to sign in.
     */
    private String currentUser;
    private String nameGetFromStore;
    /**
     * Verification code from the "verifycode" extra, sent unchanged as the second slot of the
     * reset request.
     */
    private String verifyCode;
    Button nextStep;
    private final int MSG_REVERT_STATUS = 0;
    private int leftSecond = 60;


    /**
     * Binds the views, so it must run after setContentView, since findViewById searches the layout
     * that call inflated; only the next-step button gets the click listener here.
     */
    private void init() {
        mPwdVisible = (ToggleButton) findViewById(R.id.pwd_visible);
        mPwd = (EditText) findViewById(R.id.pwd);
        nextStep = (Button) findViewById(R.id.next_step);
        nextStep.setOnClickListener(this);

    }



    /**
     * Launches this screen; the two extra keys must match the ones onCreate reads back.
     */
    public static void startActivity(final Context ctx, String username,String verifycode) {
        Intent intent = new Intent(ctx, ResetPasswordActivity.class);
        intent.putExtra("username",username);
        intent.putExtra("verifycode",verifycode);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_resetpwd);
        init();
        // Read after init, so both values are set before the user can press next step.
        currentUser = getIntent().getStringExtra("username");
        verifyCode = getIntent().getStringExtra("verifycode");
        initTitle(getResources().getString(R.string.pwd_reset_hint));
        // The field starts masked: unchecked with the hidden icon. setChecked runs before the
        // listener is attached, so it does not fire the listener.
        mPwdVisible.setBackgroundResource(R.mipmap.not_visible);
        mPwdVisible.setChecked(false);
        mPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked shows plain text; unchecked adds the password variation, which masks the
                // characters again.
                if (isChecked) {
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mPwdVisible.setChecked(isChecked);
                mPwdVisible.setBackgroundResource(isChecked ? R.mipmap.visible : R.mipmap.not_visible);

            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            int viewId = v.getId();
            if (viewId == R.id.next_step) {
                    // The same check runs again in login; failing it here stops before any request
                    // is sent.
                    if (!TextUtil
                            .isPassword(mPwd.getText().toString())) {
                        MessageTools.showToast(this,
                                R.string.register_pwd_format_error_size);
                        return;
                    }else {

                        // Slot order matters to the service: 0 is the user name, 1 the
                        // verification code, 2 and 3 both carry the MD5 of the typed password.
                        JSONArray jsonArray = new JSONArray();//创建json数组
                        try {
                            jsonArray.put(0,currentUser);//添加json数组的第一个参数
                            jsonArray.put(1,verifyCode);//添加json数组的第二个参数
                            jsonArray.put(2, TextUtil
                                    .stringToMD5(mPwd.getText().toString()));
                            jsonArray.put(3,TextUtil
                                    .stringToMD5(mPwd.getText().toString()));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // The endpoint comes from the "doChangePwd" URL key, and the reply is
                        // handled in the callback below.
                        RestPostNaLiUtil.restSelrozoRequest(this, MUrl.getUrl("doChangePwd"),"eh.changePwdService",jsonArray.toString(),
                                new SelrozoClientCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        Gson gson = new Gson();
                                        // The reply is parsed as a string body with a numeric code
                                        // and a message.
                                        StrBodyEntity entity = gson.fromJson((String)data,StrBodyEntity.class);
                                        // A code of 200 goes straight to login. A code above 600,
                                        // such as 601, shows the server's own message. Any other
                                        // code, such as 500, shows a fixed reset-failure message.
                                        if (entity.code==200) {
                                            login(currentUser);
                                        }else if (entity.code>600){
                                                MessageTools.showToast(mCtx, entity.msg);
                                        }else {
                                            MessageTools.showToast(mCtx, "密码重置失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        MessageTools.showToast(mCtx, message);
                                    }

                                    @Override
                                    public void onError(Exception error) {
                                        MessageTools.showToast(mCtx, error.toString());
                                    }
                                });
                    }

            }
        }
    }




    /**
     * Signs in with the given name and the current text of the password field, so an empty or
     * malformed field stops here with a toast and focus on the field.
     */
    public void login(String name) {
        String pwd =  mPwd.getText().toString();
        if (TextUtil.isNull(pwd)) {
            MessageTools.showToast(this, R.string.register_pwd_error);
            mPwd.requestFocus();
            return;
        } else if (!TextUtil.isPassword(pwd)) {
            MessageTools.showToast(this,
                    R.string.register_pwd_format_error_size);
            mPwd.requestFocus();
            return;
        } else {
            // Builds the login request: the name as uid, role "patient", the MD5 of the password,
            // and a flag asking for an access token. Gson turns it into JSON.
            UserLoginRequest request=new UserLoginRequest();
            request.setUid(name);
            request.setRid("patient");
            request.setPwd(TextUtil
                    .stringToMD5(pwd));
            request.setforAccessToken(true);

            String data= new Gson().toJson(request);
            // The progress dialog is closed at the end of onSuccess and at the start of onFailure
            // and onError.
            showMydialog("登录中，请稍后...");

            RestPostNaLiUtil.restRequestNaLiLogin(this, data,
                    CommonValue.LoginUrl, new SelrozoClientCallback() {
                        @Override
                        public void onSuccess(Object data) {

                            final String responseInfo = data
                                    .toString();
                            ObjectMapper mapper = JsonParse
                                    .getInstance()
                                    .JsonMapper();
                            int code = 0;
                            String msg = null;
                            BaseResponseMsg resp1 = null;
                            UserInfoResponse resp = null;
                            try {
                                // The reply type is chosen by substring. A reply containing
                                // "body": is read as full user info. Otherwise one containing
                                // "msg": is read as a plain code and message. If neither matches,
                                // code stays 0 and the final else shows the general error.
                                if (responseInfo
                                        .indexOf("\"body\":") != -1) {
                                    SimpleDateFormat myFmt1 = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");
                                    // Date fields in the user-info body are parsed with this
                                    // pattern.
                                    mapper.setDateFormat(myFmt1);
                                    resp = mapper
                                            .readValue(
                                                    responseInfo,
                                                    UserInfoResponse.class);
                                    code = resp.getCode();
                                    int state = resp
                                            .getBody()
                                            .getProperties().patient.getState();
                                } else if (responseInfo
                                        .indexOf("\"msg\":") != -1) {
                                    resp1 = mapper
                                            .readValue(
                                                    responseInfo,
                                                    BaseResponseMsg.class);
                                    code = resp1.getCode();
                                    msg = resp1.getMsg();
                                }

                                // Codes above 300 are matched on msg, which only the "msg": branch
                                // fills. For name 13800000000 the not-found text is
                                // "user[13800000000] not found.". "PasswordNotRight" clears the
                                // field for a new try, and any other message resets the session.
                                if (code>300) {

                                    String patten = "user["+name+"] not found.";
                                    if (patten.equals(msg)) {
                                        MessageTools
                                                .showToast(
                                                        mCtx,
                                                        R.string.register_phonenumber_not_exist);
                                    } else if ("PasswordNotRight"
                                            .equals(msg)) {
                                        MessageTools
                                                .showToast(
                                                        mCtx,
                                                        R.string.register_pwd_format_error);
                                        mPwd.setText("");
                                        mPwd.requestFocus();
                                    } else {

                                        if (null != AppSession
                                                .getInstance()) {
                                            AppSession
                                                    .getInstance()
                                                    .reset();
                                        }
                                        MessageTools
                                                .showToast(
                                                        mCtx,
                                                        getString(R.string.general_error));

                                    }
                                }else if (code==200){
                                    AppSession
                                            .saveAppSessionData(
                                                    SPKey.userName,
                                                    name);
                                    AppSession
                                            .saveAppSessionData(
                                                    SPKey.passWord,
                                                    "");    // the password is not kept on the phone
                                    AppSession
                                            .getInstance()
                                            .setLoginUserInfo(
                                                    resp);

                                    AppSession.tokenId = resp
                                            .getProperties().accessToken;
                                    AppSession.mpid = resp.getBody().getProperties().patient.getMpiId();
                                    AppSession
                                            .saveAppSessionData(
                                                    "tokenId",
                                                    AppSession.tokenId);
                                    SearchDeviceUtil.startDeviceDetection(ResetPasswordActivity.this, AppSession.tokenId, AppSession.clientId, AppSession.mpid, UserBean.appId);

                                    finish();

                                } else {
                                    if (null != AppSession.getInstance()) {
                                        AppSession.getInstance()
                                                .reset();
                                    }
                                    MessageTools
                                            .showToast(
                                                    mCtx,
                                                    getString(R.string.general_error));
                                }
                            } catch (JsonParseException e1) {
                                e1.printStackTrace();
                                MessageTools.showToast(mCtx, getString(R.string.general_error));
                            } catch (JsonMappingException e1) {
                                e1.printStackTrace();
                                MessageTools.showToast(mCtx, getString(R.string.general_error));
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                MessageTools.showToast(mCtx, getString(R.string.general_error));
                            }
                            closeDialog();
                        }

                        @Override
                        public void onFailure(String message) {
                            closeDialog();
                            MessageTools.showToast(mCtx, message);
                        }

                        @Override
                        public void onError(Exception error) {
                            closeDialog();
                            MessageTools.showToast(mCtx, error.toString());
                        }
                    });
        }
    }

}
