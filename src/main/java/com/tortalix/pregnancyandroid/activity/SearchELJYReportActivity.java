/*
 * Looks up deafness gene test reports by ID card number, mobile number and an SMS verification
 * code. Each edit to any of the three fields calls setSubmitStatus, which lets the submit button
 * be tapped only when all inputs pass the StringUtil checks. Requesting a code checks the mobile
 * number, posts it to URLUtils.DEAF_CODE and, once the server confirms, starts the 60-second
 * TimeCount that locks the request view. Submitting posts all three values to URLUtils.DEAF_LIST,
 * and a non-empty result opens DeafReportListActivity with the list and closes this screen.
 * Logged-in users get their ID number and mobile prefilled.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.DeafReport;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 耳聋基因检测报告查询界面
 */

public class SearchELJYReportActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;
    @BindView(R.id.et_mobile_no)
    EditText etMobileNo;
    @BindView(R.id.tv_verification_code_get)
    TextView tvVerificationCodeGet;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Built together with the activity so onDestroy can always cancel it; the same instance is
     * reused, and each start restarts from 60 s with 1 s ticks.
     */
    private TimeCount time = new TimeCount(60000, 1000);//构造CountDownTimer对象

    @Override
    protected int layoutResId() {
        return R.layout.search_eljy_report_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("耳聋基因检测报告查询");
        etIdCardNo.addTextChangedListener(new TextWatcher() {
            // Lets the automatic 'x' be appended only once each time the text grows to 17
            // characters.
            boolean flag = true;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Sees the old text: typing the 17th digit (old length 16) re-arms the flag, while
                // deleting an appended 'x' (old length 18) leaves it off, so the 'x' is not forced
                // back.
                if (s.length() < 17 ){
                    flag = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit state is recomputed on every change to any of the three fields.
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // When 17 characters are present and the flag allows it, the character from
                // StringUtil.getLastIDCardX is appended only if it is 'x'; any other final
                // character is left for the user to type.
                if(s.length() == 17 && flag){
                    char lastIDCardX = StringUtil.getLastIDCardX(text);
                    if (lastIDCardX == 'x'){
                        // setText re-enters this watcher with 18 characters, so the length check
                        // stops a loop, and the onTextChanged it triggers updates the submit
                        // state.
                        etIdCardNo.setText(text+lastIDCardX);
                        etIdCardNo.setSelection(etIdCardNo.getText().toString().length());
                        flag = false;
                    }
                }
            }
        });
        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //登录状态时，用户进入默认显示身份证号码和手机号码。
        if (MyApplication.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getIdNo())){
                etIdCardNo.setText(MyApplication.getInstance().getUser_2().getIdNo());
                etIdCardNo.setSelection(etIdCardNo.getText().length());
                etIdCardNo.requestFocus();
            }
            if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getMobile())){
                etMobileNo.setText(MyApplication.getInstance().getUser_2().getMobile());
                etMobileNo.setSelection(etMobileNo.getText().length());
                etMobileNo.requestFocus();
            }
        }
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from updating views after the activity is gone.
        time.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.tv_verification_code_get)
    void onClickGetVerificationCode() {
        String mobile = etMobileNo.getText().toString();
        // An empty number gets a toast and an invalid one gets a dialog; only a valid number opens
        // the progress dialog and sends the request.
        if (StringUtil.isEmpty(mobile)) {
            MessageUtils.showToast(oThis, "请输入手机号！");
        } else if (!StringUtil.isMobile(mobile)) {
            MessageUtils.showMsgDialog(oThis, "请输入正确的手机号码！");
        } else {
            openProDialog("");
            reqGetVerificationCode(mobile, URLUtils.DEAF_CODE);
        }
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        String mobile = etMobileNo.getText().toString();
        // Rechecks mobile and ID card on tap; the verification code is sent as typed without any
        // check here.
        if (!StringUtil.isMobile(mobile)) {
            MessageUtils.showMsgDialog(oThis, "请输入正确的手机号码！");
        } else {
            String cardNo = etIdCardNo.getText().toString();
            if (!StringUtil.isIDCard(cardNo)) {
                MessageUtils.showMsgDialog(oThis, "请输入正确的身份证号码！");
            } else {
                openProDialog("");
                reqSearch(mobile, etVerificationCode.getText().toString(), cardNo, URLUtils.DEAF_LIST);
            }
        }
    }

    void reqGetVerificationCode(String mobile, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // onPostExecute closes the progress dialog before anything else, so every outcome
        // dismisses it; a null result means the request failed, and a success value of 0 means it
        // was accepted.
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        MessageUtils.showMsgDialogClick(oThis, "", "验证码已发送！", null);
                        // The countdown starts only after the server confirms, so a failed request
                        // leaves the request view tappable.
                        time.start();
                    } else {
                        ToastUtils.showToast(oThis, result.getString("err"));
                    }

                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }

    void reqSearch(String mobile, String verificationCode, String idCardNo, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verificationCode", verificationCode);
        map.put("idCardNo", idCardNo);
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        // "data" holds a JSON array, which is parsed into DeafReport objects.
                        List<DeafReport> list = JSON.parseArray(result.getString("data"), DeafReport.class);
                        if (list.isEmpty()) {
                            MessageUtils.showMsgDialogClick(oThis, "", "未能查询到数据！", null);
                            // Clearing the code fires setSubmitStatus, which disables submit until
                            // a new code is entered.
                            etVerificationCode.setText("");
                        } else {
                            // The whole list travels as the "list" extra; finishing here means
                            // going back skips this form.
                            startActivity(new Intent(oThis, DeafReportListActivity.class)
                                    .putExtra("list", (Serializable) list));
                            finish();
                        }

                    } else {
                        ToastUtils.showToast(oThis, result.getString("err"));
                    }

                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }

    /**
     * 验证码获取倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the tappable, pink look and the original label once the 60 s have run out.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            tvVerificationCodeGet.setText("获取");
            tvVerificationCodeGet.setClickable(true);
            tvVerificationCodeGet.setTextColor(getResources().getColor(R.color.text_pink2));
            tvVerificationCodeGet.setBackgroundResource(R.drawable.bg_tv_get_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick reapplies the locked look, which also covers the first tick right after
            // start.
            tvVerificationCodeGet.setClickable(false);
            tvVerificationCodeGet.setTextColor(getResources().getColor(R.color.text_gray2));
            tvVerificationCodeGet.setBackgroundResource(R.drawable.bg_tv_gray_get_code);
            // Integer division truncates, so 45500 ms remaining shows "45秒".
            tvVerificationCodeGet.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Uses setClickable rather than setEnabled, so the pink or gray background is the only visual
     * cue; a valid ID and mobile with an empty code leave the button gray and untappable.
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
}
