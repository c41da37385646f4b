/*
 * Runs the first registration step: the user enters a phone number, requests a verification code
 * and types it back before moving on. A click on the get-code button posts the number to
 * sendVCodeForNotRegisterPatient. On a 200 reply the returned code is kept in mCurrentCode and a
 * Handler counts the button down once a second. The next-step click compares the typed code with
 * mCurrentCode and, if codeUsed is false, opens AppendRegisterInfoActivity with the number and
 * resets the code state. leftSecond, codeUsed and mCurrentCode are shared by the text watcher, the
 * handler and both click paths.
 */
package com.soltalio.searchdevice.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class RegisterActivity extends DeviceBaseActivity implements TextWatcher, View.OnClickListener {

    ImageView mDel;
    Button mGetCode;
    EditText mUserName, mValidateCode;
    Button nextStep;

    private void init() {
        mDel = (ImageView) findViewById(R.id.del_username);
        mGetCode = (Button) findViewById(R.id.get_validate_code);
        mUserName = (EditText) findViewById(R.id.username);
        mValidateCode = (EditText) findViewById(R.id.validate_code);
        nextStep = (Button) findViewById(R.id.next_step);

        mDel.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        mValidateCode.setOnClickListener(this);
        nextStep.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_activity_register);

        init();

        mUserName.addTextChangedListener(this);

        // The hint joins two strings and colours each part with its own span.
        TextView mHintView = (TextView) findViewById(R.id.hint1);
        String hint1 = getText(R.string.register_hint1).toString();
        String hint2 = getText(R.string.register_hint2).toString();
        mHintView.setText(hint1 + hint2);
        SpannableStringBuilder style = new SpannableStringBuilder(
                mHintView.getText());
        // The first span greys the characters from 0 to the end of hint1, and the second darkens
        // the rest. For example, hints of 5 and 8 characters give the ranges 0–5 and 5–13.
        style.setSpan(new ForegroundColorSpan(0xff969696), 0, hint1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0xff222222), hint1.length(),
                hint1.length() + hint2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mHintView.setText(style);
        // The styled hint is hidden right after being built.
        mHintView.setVisibility(View.GONE);

        // Matches the watcher's rule on start: the button is enabled and the delete icon shown
        // only when the field already has text.
        if (!TextUtil.isNull(mUserName.getText().toString())) {
            mDel.setVisibility(View.VISIBLE);
            mGetCode.setEnabled(true);
        } else {
            mGetCode.setEnabled(false);
        }

    }

    private final int MSG_REVERT_STATUS = 0;
    /**
     * The value 60 doubles as the idle state. afterTextChanged treats leftSecond == 60 as no
     * countdown running, and enableGetCodeBtn restores it.
     */
    private int leftSecond = 60;
    // Counts the resend button down once per second, then re-enables it
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_REVERT_STATUS:
                    // Each tick shows the remaining seconds and reschedules itself. After a send,
                    // the ticks show (60s) down to (1s), and the next tick, about 61 s in, calls
                    // enableGetCodeBtn.
                    if (leftSecond != 0) {
                        mGetCode.setText("(" + leftSecond + "s)");
                        leftSecond--;
                        mHandler.sendEmptyMessageDelayed(MSG_REVERT_STATUS,
                                1 * 1000);
                    } else {
                        enableGetCodeBtn();
                    }
                    break;
            }
        }
    };

    /**
     * True means no fresh code is usable. It turns false when a request is issued and true again
     * on a request error or after a successful next step.
     */
    private boolean codeUsed = true;

    /**
     * Stays null until the first 200 reply, so next step rejects any code before then.
     */
    private String mCurrentCode;

    @Override
    public void afterTextChanged(Editable arg0) {
        String text = mUserName.getText().toString();
        if (TextUtil.isNull(text)) {
            mGetCode.setEnabled(false);
            mDel.setVisibility(View.GONE);
        } else {
            // While a countdown runs (leftSecond below 60), typing does not re-enable the button;
            // emptying the field always disables it.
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

    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        int viewId = v.getId();
        // Clearing the text runs afterTextChanged, which hides this icon and disables the get-code
        // button.
        if (viewId == R.id.del_username) {
            mUserName.setText("");

        } else if (viewId == R.id.get_validate_code) {

            // The code is requested only for a number that passes the mobile-format check.
            if (!TextUtil.isMobileNumber(mUserName.getText().toString())) {
                MessageTools.showToast(this, R.string.register_phonenumber_format_error);
            } else {

                JSONArray jsonArray = new JSONArray();
                try {
                    // The number is sent as the only element of a JSON array; a JSONException here
                    // is only logged.
                    jsonArray.put(0, mUserName.getText().toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                RestPostNaLiUtil.restSelrozoRequest(RegisterActivity.this,
                        MUrl.getUrl("sendVCodeForNotRegisterPatient"), "eh.unLoginSevice", jsonArray.toString(),
                        new SelrozoClientCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                String responseInfo = object.toString();
                                Gson gson = new Gson();
                                StrBodyEntity strBodyEntity = gson.fromJson(responseInfo, StrBodyEntity.class);
                                // On code 200 the body holds the code itself, kept for the local
                                // comparison at next step. Codes above 600 show the server
                                // message, and all others show a generic failure text.
                                if (strBodyEntity.code == 200) {
                                    mCurrentCode = strBodyEntity.body;
                                    // The first tick arrives a second later and starts the
                                    // countdown shown on the button.
                                    mHandler.sendEmptyMessageDelayed(MSG_REVERT_STATUS, 1 * 1000);
                                    leftSecond = 60;
                                    mGetCode.setEnabled(false);
                                    MessageTools.showToast(RegisterActivity.this, R.string.validate_code_send_success);
                                } else if (strBodyEntity.code > 600) {
                                    MessageTools.showToast(RegisterActivity.this, strBodyEntity.msg);
                                } else {
                                    MessageTools.showToast(RegisterActivity.this, "获取验证码失败");
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // Setting codeUsed makes next step show the retry message until a
                                // new request is issued.
                                codeUsed = true;
                                MessageTools.showToast(RegisterActivity.this, "获取验证码失败");
                            }

                            @Override
                            public void onFailure(String message) {
                                // Shows the callback's message; codeUsed is not changed here.
                                MessageTools.showToast(RegisterActivity.this, message);
                            }
                        });
                // Runs as soon as the request is issued, not when its reply arrives.
                codeUsed = false;
            }

        } else if (viewId == R.id.next_step) {

            // The checks run in order and stop at the first failure: empty number, bad format,
            // empty code, mismatched or absent code, then a used code.
            if (TextUtil.isNull(mUserName.getText().toString())) {
                MessageTools.showToast(this,
                        R.string.register_need_phone);
            } else if (!TextUtil.isMobileNumber(mUserName.getText().toString())) {
                MessageTools.showToast(this,
                        R.string.register_phonenumber_format_error);
            } else if (TextUtil.isNull(mValidateCode.getText().toString())) {
                MessageTools.showToast(this,
                        R.string.validate_code_empty);

            } else if (mCurrentCode == null || !mCurrentCode.equals(mValidateCode.getText().toString())) {
                MessageTools.showToast(this,
                        R.string.validate_code_error);
            } else if (codeUsed) {
                MessageTools.showToast(this,
                        R.string.validate_code_retry);

            } else {
                // Only the phone number is passed on. The code state is reset afterwards, so
                // coming back to this screen needs a new code.
                AppendRegisterInfoActivity.startActivity(
                        this,
                        mUserName.getText()
                                .toString());

                RegisterActivity.this.mValidateCode.setText("");
                codeUsed = true;
                enableGetCodeBtn();
            }

        }

    }

    /**
     * Ends any countdown and restores the button label. The button is enabled only if the phone
     * field still has text.
     */
    private void enableGetCodeBtn() {
        leftSecond = 60;
        mGetCode.setText(R.string.get_validate_key);
        String text = mUserName.getText().toString();
        if (!TextUtil.isNull(text)) {
            mGetCode.setEnabled(true);
        }
        // Removes any pending tick, so a countdown stopped midway does not continue.
        mHandler.removeMessages(MSG_REVERT_STATUS);
    }

    @Override
    protected void onDestroy() {
        // Drops all pending ticks so the handler no longer updates views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
