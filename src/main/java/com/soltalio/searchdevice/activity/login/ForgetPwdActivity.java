/*
 * Starts password recovery: the user enters a mobile number, asks for an SMS validation code, and
 * moves on to ResetPasswordActivity once the typed code equals the one the server returned. Asking
 * for a code starts a countdown driven by delayed Handler messages, during which the button is
 * disabled and shows the seconds left. leftSecond also acts as the idle flag, because it holds 60
 * only when no countdown is running. The username watcher keeps the clear icon and the code button
 * in step with whether the number field is empty.
 */
package com.soltalio.searchdevice.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.selrozo.syslib.util.TextUtil;
import com.soltalio.devicehttp.config.MUrl;
import com.soltalio.devicehttp.config.RestPostNaLiUtil;
import com.soltalio.devicehttp.entity.StrBodyEntity;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.DeviceBaseActivity;
import com.soltalio.searchdevice.utils.MessageTools;

import org.json.JSONArray;
import org.json.JSONException;

public class ForgetPwdActivity extends DeviceBaseActivity implements
        TextWatcher, View.OnClickListener {

    private EditText mUserName;
    private ImageView mDel;
    private EditText mValidateCode;
    private Button mGetCode;
    private Button nextStep;
    private final int MSG_REVERT_STATUS = 0;
    /**
     * A value of 60 means idle, and lower values mean a countdown is running. afterTextChanged
     * checks this so that editing the number cannot re-enable the button in the middle of a
     * countdown.
     */
    private int leftSecond = 60;
    /**
     * Holds the code from the last successful send. It is null until then, so Next step reports
     * validate_code_error until a code has arrived.
     */
    private String mCurrentCode;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REVERT_STATUS:
                    // Each tick shows the current value, decrements it and posts again one second
                    // later. Starting from 60 the label runs 60s down to 1s, and the following
                    // tick, at 0, restores the button.
                    if (leftSecond == 0) {
                        enableGetCodeBtn();
                    } else {
                        mGetCode.setText("(" + leftSecond + "s)");
                        leftSecond--;
                        // The literal 0 equals MSG_REVERT_STATUS, so
                        // removeMessages(MSG_REVERT_STATUS) also cancels these reposted ticks.
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;


            }
        }
    };

    private void init() {
        mUserName = (EditText) findViewById(R.id.username);
        mDel = (ImageView) findViewById(R.id.del_username);
        mValidateCode = (EditText) findViewById(R.id.validate_code);

        mGetCode = (Button) findViewById(R.id.get_validate_code);
        nextStep = (Button) findViewById(R.id.next_step);
        mDel.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        nextStep.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_forgetpwd);
        init();
        mUserName.addTextChangedListener(this);
        // Sets the state that the watcher would otherwise set only after the first edit.
        if (!TextUtil.isNull(mUserName.getText().toString())) {
            mDel.setVisibility(View.VISIBLE);
            mGetCode.setEnabled(true);
        } else {
            mGetCode.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown does not touch views after the activity is
        // destroyed.
        mHandler.removeMessages(MSG_REVERT_STATUS);
        super.onDestroy();
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String text = mUserName.getText().toString();
        if (TextUtil.isNull(text)) {
            mGetCode.setEnabled(false);
            mDel.setVisibility(View.GONE);
        } else {
            if (leftSecond == 60) {
                mGetCode.setEnabled(true);
            }
            mDel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    private void enableGetCodeBtn() {
        // Setting leftSecond back to 60 marks the countdown as finished. The button is enabled
        // again only if a number is present, and any queued tick is removed so it cannot continue
        // the countdown.
        leftSecond = 60;
        mGetCode.setText(R.string.get_validate_key);
        String text = mUserName.getText().toString();
        if (!TextUtil.isNull(text)) {
            mGetCode.setEnabled(true);
        }
        mHandler.removeMessages(MSG_REVERT_STATUS);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.del_username) {
            mUserName.setText("");
        } else if (viewId == R.id.get_validate_code) {
            getValidateCode();
        } else if (viewId == R.id.next_step) {
            // Checks run in order: number format, empty code, then exact string equality with
            // mCurrentCode. The first one that fails decides the toast.
            if (!TextUtil.isMobileNumber(mUserName.getText().toString())) {
                MessageTools.showToast(this, R.string.register_phonenumber_format_error);
            } else if (TextUtil.isNull(mValidateCode.getText().toString())) {
                MessageTools.showToast(this, R.string.validate_code_empty);

            } else if (mCurrentCode != null && mCurrentCode.equals(mValidateCode.getText().toString())) {
                ResetPasswordActivity.startActivity(this, mUserName.getText().toString(), mValidateCode.getText().toString());
            } else {
                MessageTools.showToast(this, R.string.validate_code_error);
            }
        }

    }


    private void getValidateCode() {
        if (!TextUtil.isMobileNumber(mUserName.getText().toString())) {
            MessageTools.showToast(this, R.string.register_phonenumber_format_error);

        } else {
            // The countdown starts before the request is sent and does not depend on the request's
            // result; only onError cuts it short through enableGetCodeBtn.
            mHandler.sendEmptyMessageDelayed(0, 1000);
            leftSecond = 60;
            mGetCode.setEnabled(false);

            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(0, mUserName.getText().toString());
                // The request body is [mobile, "patient"], sent to the "sendValidateCode" URL
                // under the service name "eh.validateCode".
                jsonArray.put(1, "patient");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            RestPostNaLiUtil.restSelrozoRequest(this, MUrl.getUrl("sendValidateCode"), "eh.validateCode", jsonArray.toString(), new SelrozoClientCallback() {
                @Override
                public void onSuccess(Object data) {
                    String responseInfo = data.toString();
                    StrBodyEntity strBodyEntity = new Gson().fromJson(responseInfo, StrBodyEntity.class);
                    // A code of 200 stores the body as the expected code, and codes above 600 show
                    // the server's body text. Anything else, including exactly 600, shows the
                    // generic failure message.
                    if (strBodyEntity.code == 200) {
                        mCurrentCode = strBodyEntity.body;
                        MessageTools.showToast(ForgetPwdActivity.this, R.string.validate_code_send_success);
                    } else if (strBodyEntity.code > 600) {
                        MessageTools.showToast(ForgetPwdActivity.this, strBodyEntity.body);
                    } else {
                        MessageTools.showToast(ForgetPwdActivity.this, "获取验证码失败");
                    }
                }

                @Override
                public void onFailure(String message) {
                    MessageTools.showToast(ForgetPwdActivity.this, message);
                }

                @Override
                public void onError(Exception e) {
                    // The countdown is cancelled so a new code can be requested at once. onFailure
                    // only shows the message and leaves the countdown to run out.
                    enableGetCodeBtn();
                    MessageTools.showToast(ForgetPwdActivity.this, "获取验证码失败");
                }
            });
        }
    }
}
