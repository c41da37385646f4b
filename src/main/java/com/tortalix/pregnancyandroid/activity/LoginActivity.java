/*
 * Login screen. It fills the phone and password boxes from saved preferences, checks the input and
 * posts it to the login URL through a BaseAsyncTask. On a success code it saves the credentials,
 * logs the first returned Gravida in through MyApplication.emLogin and stores the user data. A
 * user with no menstrual or pregnancy record is then sent to state selection; otherwise the cycle
 * data goes into sp, an ON_LOG_IN bus event is posted and the screen closes. If emLogin fails, the
 * hidden fix button appears and logs out through MyApplication when tapped.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.widget.EditTextWithDelete;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_action_left)
    ImageView ivActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.username)
    EditTextWithDelete etusername;
    @BindView(R.id.password)
    EditTextWithDelete etpassword;
    @BindView(R.id.im_eye)
    ImageView imEye;
    @BindView(R.id.tv_fix)
    TextView tvFix;
    /**
     * Whether the password is masked; onClick reads and flips it together with the input type and
     * the eye icon.
     */
    private boolean ishide = true;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvTitle.setText("登录");
        ivActionLeft.setImageResource(R.drawable.login_close);
        // The fix button stays hidden until emLogin reports failure in reqLogin.
        tvFix.setVisibility(View.GONE);
        // The username goes in before the password because setting it fires onTextChanged, which
        // empties the password box; the reverse order would wipe the saved password.
        etusername.setText(PreferencesUtils.getString(oThis, "dlzh", ""));
        etpassword.setText(PreferencesUtils.getString(oThis, "dlmm", ""));
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnTextChanged(value = R.id.username, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged() {
        // Any edit to the phone number empties the password box, so a filled-in password never
        // stays paired with a changed number.
        etpassword.setText("");
        if (etusername.getText().length() > 0) {
            etusername.setError(null);
        }
    }

    @OnClick(R.id.login_button)
    void onClickLogin() {
        login();
    }

    @OnClick(R.id.login_register)
    void onClickRegister() {
        Intent intent = new Intent(oThis, RegisterActivity.class);
        startActivity(intent);
        AnimUtils.inRightOutleft(oThis);
    }

    @OnClick(R.id.findpw)
    void onClickFindPassword() {
        Intent intent = new Intent(oThis, FindpasswordActivity.class);
        startActivity(intent);
        AnimUtils.inRightOutleft(oThis);
    }

    /**
     * Logs out through MyApplication; only success gives feedback, and runOnUiThread is used
     * because a Toast has to be shown from the UI thread.
     */
    @OnClick(R.id.tv_fix)
    void onClickTvFix() {
        MyApplication.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(oThis, "修复成功，请重新登录", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Checks the input in order: empty number, then number format via StringUtil.isMobile, then
     * empty password. The first failure puts a red error on that box and stops. For example, an
     * empty number shows only the number error even when the password is empty too. If all checks
     * pass, a progress dialog opens and reqLogin gets the trimmed values.
     */
    public void login() {
        // Opaque red in ARGB; only one branch runs, so the single span is used by whichever
        // message is shown.
        int ecolor = 0xffff0000;
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
        if (StringUtil.isEmpty(etusername.getText().toString().trim())) {
            String estring = "手机号码不能为空！";
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            etusername.setError(ssbuilder); // 设置错误提示信息;
        } else if (!StringUtil.isMobile(etusername.getText().toString().trim())) {
            String estring = "请输入正确的手机号";
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            etusername.setError(ssbuilder); // 设置错误提示信息;
        } else if (StringUtil.isEmpty(etpassword.getText().toString().trim())) {
            String estring = "请输入密码";
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            etpassword.setError(ssbuilder); // 设置错误提示信息;
        } else {
            openProDialog("");
            reqLogin(etusername.getText().toString().trim(),
                    etpassword.getText().toString().trim(),
                    URLUtils.URLLOGIN);
        }
    }

    /**
     * The parameters are final because the reply handler saves them to preferences after a
     * successful login.
     */
    void reqLogin(final String mobileNo, final String password, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", mobileNo);
        map.put("password", password);
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success code of 0 means the server accepted the login; the credentials are
                    // saved before emLogin runs, so they stay stored even if that step fails.
                    if (jsonObject.getInteger("success").intValue() == 0) {
                        PreferencesUtils.putString(oThis, "dlzh", mobileNo);
                        PreferencesUtils.putString(oThis, "dlmm", password);
                        // Only the first element of the returned data array is used as the
                        // logged-in user.
                        final Gravida gravida = JSON.parseArray(jsonObject.getString("data"), Gravida.class).get(0);
                        // The progress dialog stays open until this second login reports back, and
                        // both callbacks switch to the UI thread before they touch views.
                        MyApplication.getInstance().emLogin(gravida, new MyApplication.OnLoginListener() {
                            @Override
                            public void onLoginSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeProDialog();
                                        PreferencesUtils.putString(oThis, "integralBalance", gravida.getIntegralBalance() + "");
                                        PreferencesUtils.putString(oThis, "yydm", gravida.getHospitalCode());
                                        PreferencesUtils.putString(oThis, "yymc", gravida.getHospitalName());
                                        PreferencesUtils.putString(oThis, "visiturl", gravida.getHospitalHost());
                                        // A missing hospital ID is stored as "0"; plain
                                        // concatenation would store the text "null".
                                        PreferencesUtils.putString(oThis, "yyid", gravida.getHospitalID() == null ? "0" : gravida.getHospitalID() + "");
                                        // With neither ID present the user has no recorded status
                                        // and is sent to SelectStateActivity; this screen is not
                                        // finished on that path.
                                        if (gravida.getLastMenstrualID() == null && gravida.getLastPregnancyID() == null) {
                                            //如果状态为空，设为默认状态
                                            if (gravida.getState() == null) {
                                                gravida.setState(1);
                                                // On this path state defaults to 1, and the whole
                                                // Gravida is written as JSON under "user".
                                                sp.edit().putString("user", JSON.toJSONString(gravida)).commit();
                                            }
                                            startActivity(new Intent(oThis, SelectStateActivity.class));
                                        } else {
                                            sp.edit().putInt("state", gravida.getState()).commit();
                                            sp.edit().putString("lastMenstrual", gravida.getLastMenstrual()).commit();
                                            sp.edit().putString("dueDate", gravida.getDueDate()).commit();
                                            // Cycle and length are checked for null because putInt
                                            // takes a primitive int.
                                            if (gravida.getMenstrualCycle() != null)
                                                sp.edit().putInt("menstrualCycle", gravida.getMenstrualCycle()).commit();
                                            if (gravida.getMenstrualLength() != null)
                                                sp.edit().putInt("menstrualLength", gravida.getMenstrualLength()).commit();
                                            sp.edit().putString("lastPregnancyEnd", gravida.getLastPregnancyEnd()).commit();
                                            // The event is posted before this screen finishes, so
                                            // subscribers hear of the login first.
                                            BusProvider.getBus().post(new BusEvent("ON_LOG_IN", null));
                                            oThis.finish();
                                            AnimUtils.inRightOutleft(oThis);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoginFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeProDialog();
                                        // Shows the fix button so the user can log out of that
                                        // session and try again.
                                        tvFix.setVisibility(View.VISIBLE);
                                        Toast.makeText(oThis, "登录失败,请点击修复按钮后重新登录!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    } else {
                        closeProDialog();
                        // Any other code is a rejection, and the server's "err" text is shown as
                        // it is.
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    closeProDialog();
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @OnClick(R.id.rel_eye)
    public void onClick() {
        // Swaps between the masked and visible password input types and changes the eye icon to
        // match.
        if (!ishide) {
            imEye.setImageResource(R.drawable.eyes_close);
            etpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ishide = true;
        } else {
            imEye.setImageResource(R.drawable.eyes_open);
            etpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ishide = false;
        }
        etpassword.setSelection(etpassword.length());
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // ON_INIT_COMPLETE closes the screen. ON_REGISTER reloads the saved credentials, in the
        // same order as init, and logs in at once without login()'s input checks.
        if (busEvent.getCode().equals("ON_INIT_COMPLETE")) {
            finish();
        } else if (busEvent.getCode().equals("ON_REGISTER")) {
            etusername.setText(PreferencesUtils.getString(oThis, "dlzh", ""));
            etpassword.setText(PreferencesUtils.getString(oThis, "dlmm", ""));
            openProDialog("");
            reqLogin(etusername.getText().toString().trim(),
                    etpassword.getText().toString().trim(),
                    URLUtils.URLLOGIN);
        }
    }
}
