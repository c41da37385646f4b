/*
 * Collects an ID card number, a mobile number and an SMS code to request a health card, using one
 * task class for two kinds of request. Tapping the code label checks the mobile number and posts
 * to the send-message URL. Tapping submit checks both numbers and the chosen hospital, then posts
 * to the verification URL. The shared level field records which request was started last, and
 * ApplyTask.onPostExecute reads it to decide between starting the 60-second resend countdown and
 * opening the card input screen. Text watchers on all three inputs keep the submit button's
 * clickability and colour in step with what has been typed.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请建保健卡
 */
public class HealthCardApplyActivity extends BaseActivity {

    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.et_mobile_no)
    EditText etMobileNo;
    @BindView(R.id.tv_verification_code_get)
    TextView tvVerificationCodeGet;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;

    /**
     * It holds only the kind of the most recently started request, because onPostExecute reads
     * this field when the reply arrives rather than keeping a copy per task.
     */
    private int     level = 0; // 0：点击发送验证码  1：点击提交按钮 ； 区分接口返回
    /**
     * One instance is reused for the whole screen: 60000 ms in total, ticking every 1000 ms. Each
     * successful code request calls start on it, and onDestroy cancels it.
     */
    private TimeCount time  = new TimeCount(60000, 1000);

    @Override
    protected int layoutResId() {
        return R.layout.activity_health_card_apply;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The mobile field is prefilled from the stored user, with the cursor placed after the
        // last digit so further typing appends.
        String mobil = application.getUser_2().getMobile();
        etMobileNo.setText(mobil);
        etMobileNo.requestFocus();
        etMobileNo.setSelection(mobil.length());

        etIdCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                Log.d(text);
                // Once 17 characters are typed, StringUtil.getLastIDCardX is asked for the final
                // character, and only a returned 'x' is appended, giving 18 characters. The
                // setText call fires this watcher again, but at length 18 the branch is skipped,
                // so it does not loop.
                if (editable.length() == 17) {
                    char lastChar = StringUtil.getLastIDCardX(text);
                    if (lastChar == 'x') {
                        etIdCardNo.setText(text + lastChar);
                    }
                }
            }
        });

        etIdCardNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled = false;
                // The delete key is taken over only while the text contains an 'x' and the cursor
                // is not at the start. Returning true stops the default deletion, so only the edit
                // made here applies.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int index = etIdCardNo.getSelectionStart();
                    Log.d("index= " + index);
                    Editable editable = etIdCardNo.getText();
                    String cardText = editable.toString();
                    if (cardText.contains("x") && index > 0) {
                        int length = cardText.length();
                        // With the cursor at 18, the last two characters are dropped, so 18
                        // characters become the first 16. Otherwise the character before the
                        // cursor and the trailing character are both removed: with length 18 and
                        // cursor 5, characters 0 to 3 plus 5 to 16 leave 16.
                        if (index == 18) {
                            cardText = cardText.substring(0, length - 2);
                        } else {
                            String lastStr = cardText.substring(index, length - 1);
                            cardText = cardText.substring(0, index - 1);
                            cardText += lastStr;
                        }
                        // A cursor at 17 or 18 is set to 16, the end of the shortened text.
                        // Anywhere else it moves back one place, over the removed character.
                        if (index == 18 || index == 17)
                            index = 16;
                        else
                            --index;
                        etIdCardNo.setText(cardText);
                        etIdCardNo.setSelection(index);
                        handled = true;
                    }
                }
                return handled;
            }
        });

        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    /**
     * All three clickable views route here, and the view id selects the action.
     */
    @OnClick({R.id.ll_action_left, R.id.btn_submit, R.id.tv_verification_code_get})
    void onClickBack(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.btn_submit:
                // Submit checks the mobile number and then the ID card again, even though
                // setSubmitStatus already gates clickability. It stops at the first failure with a
                // dialog.
                String mobilNo = etMobileNo.getText().toString();
                if (!StringUtil.isMobile(mobilNo)) {
                    MessageUtils.showMsgDialog(oThis, "请输入正确的手机号码！");
                    break;
                }
                String cardNo = etIdCardNo.getText().toString();
                if (!StringUtil.isIDCard(cardNo)) {
                    MessageUtils.showMsgDialog(oThis, "请输入正确的身份证号码！");
                    break;
                }
                Gravida gravida = application.getUser_2();
                // The user must have a hospital name before the verification request is sent.
                if (StringUtil.isNotEmpty(gravida.getHospitalName())) {
                    reqInquire(URLUtils.URL_VERIFICATION);
                } else {
                    MessageUtils.showMsgDialog(oThis, "未选择就诊医院");
                }
                break;
            // An empty number gets a toast and a malformed one a dialog; only a valid number sends
            // the SMS request.
            case R.id.tv_verification_code_get:
                String mobil = etMobileNo.getText().toString();
                if (StringUtil.isEmpty(mobil)) {
                    MessageUtils.showToast(oThis, "请输入手机号！");
                } else {
                    if (!StringUtil.isMobile(mobil)) {
                        MessageUtils.showMsgDialog(oThis, "请输入正确的手机号码！");
                    } else {
                        req(URLUtils.URL_SEND_MESSAGE);
                    }
                }
                break;
        }
    }

    /**
     * Level is set to 1 before the task starts, so the reply is handled as the card lookup. The
     * request carries the user's id and internal hospital id along with the three typed values.
     */
    private void reqInquire(String url) {
        openProDialog("正在查询");
        level = 1;
        Map<String, String> map = new HashMap<>();
        Gravida gravida = application.getUser_2();
        map.put("gravidaID", "" + gravida.getId());
        map.put("hospitalID", "" + gravida.getInternalHospitalID());
        map.put("idCardNo", etIdCardNo.getText().toString());
        map.put("mobile", etMobileNo.getText().toString());
        map.put("verCode", etVerificationCode.getText().toString());
        new ApplyTask(map, url).execute();
    }

    /**
     * Level is set to 0 so the reply is handled as an SMS-code result. The request sends the typed
     * mobile number and the user's hospital name.
     */
    private void req(String url) {
        openProDialog("正在获取验证码！");
        level = 0;
        Map<String, String> map = new HashMap<>();
        Gravida gravida = application.getUser_2();
        map.put("mobile", etMobileNo.getText().toString());
        map.put("hospitalName", gravida.getHospitalName());
        map.put("type", "1"); //type :1 建保健卡
        new ApplyTask(map, url).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvActionTitle.setText("申请建卡");
        // Submit starts unclickable until setSubmitStatus sees all three inputs pass.
        btnSubmit.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from changing the code label after the screen is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Called from each input's onTextChanged. Submit becomes clickable and pink only when the ID
     * card and mobile number pass the StringUtil checks and the code is non-empty; every other
     * state makes it gray and unclickable.
     */
    private void setSubmitStatus() {
        String idCard = etIdCardNo.getText().toString();
        String mobilNo = etMobileNo.getText().toString();
        String ver = etVerificationCode.getText().toString();
        boolean cardIsOver = StringUtil.isIDCard(idCard);
        boolean mobilIsOver = StringUtil.isMobile(mobilNo);
        if (cardIsOver && mobilIsOver && StringUtil.isNotEmpty(ver)) {
            btnSubmit.setClickable(true);
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_submit_pink);
        } else {
            btnSubmit.setClickable(false);
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_submit_gray);
        }
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Closes this screen when the card-created event is posted on the bus.
        if (busEvent.getCode().equals("ON_CREATE_HEALTH_CARD")) {
            finish();
        }
    }

    /**
     * Handles the replies to both requests; which branch runs depends on level at the moment the
     * reply is handled.
     */
    private class ApplyTask extends BaseAsyncTask {

        public ApplyTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            // A null result is reported as a network problem. The progress dialog is closed on
            // every path.
            if (result != null) {
                Integer success = result.getInteger("success");
                // A success value of 0 means the server accepted the request; any other value
                // shows the server's err text when it is non-empty.
                if (success == 0) {
                    try {
                        if (level == 0) {
                            Toast.makeText(oThis, "获取验证码成功！", Toast.LENGTH_SHORT).show();
                            time.start();
                        } else {
                            // Only an empty data array opens the card input screen; a non-empty
                            // array gives no visible response here.
                            if (result.getString("data").equals("[]")) {// 未建卡
                                startActivity(new Intent(oThis, HealthCardInputActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(e.getMessage());
                    }
                } else {
                    String err = result.getString("err");
                    if (!TextUtils.isEmpty(err))
                        Toast.makeText(oThis, err, Toast.LENGTH_SHORT).show();
                }
                // The base handler runs only for non-null results.
                super.onPostExecute(result);
            } else {
                Toast.makeText(oThis, "请检测网络", Toast.LENGTH_SHORT).show();
            }
            closeProDialog();
        }
    }

    /**
     * Counts down the resend wait on the code label and keeps the label disabled while it runs.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label to its clickable pink state so a new code can be requested.
            tvVerificationCodeGet.setText("获取");
            tvVerificationCodeGet.setClickable(true);
            tvVerificationCodeGet.setTextColor(getResources().getColor(R.color.text_pink2));
            tvVerificationCodeGet.setBackgroundResource(R.drawable.bg_tv_get_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvVerificationCodeGet.setClickable(false);
            tvVerificationCodeGet.setTextColor(getResources().getColor(R.color.text_gray2));
            tvVerificationCodeGet.setBackgroundResource(R.drawable.bg_tv_gray_get_code);
            // The seconds shown are millisUntilFinished divided by 1000 with the fraction dropped,
            // so 45300 ms left shows 45.
            tvVerificationCodeGet.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
        }
    }
}
