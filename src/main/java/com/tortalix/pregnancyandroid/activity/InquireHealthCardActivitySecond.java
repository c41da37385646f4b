/*
 * Shows the health card record passed in the data extra and lets the user request an SMS
 * verification code sent to the record's phone number. That code is then submitted to bind the
 * card to the current user. The record read in initView feeds both the display and the bind
 * request. A 60-second TimeCount is created in initView but started only after the SMS request
 * succeeds; it blocks the get-code control until it finishes, and onDestroy cancels it. A
 * successful bind posts ON_BIND_HEALTH_CARD on the Otto bus, which closes
 * InquireHealthCardActivity, and then finishes this screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.HealthCardMessage;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.Map;

public class InquireHealthCardActivitySecond extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_woman_name_show)
    TextView tvWomanNameShow;
    @BindView(R.id.tv_id_health_card_no)
    TextView tvIdHealthCardNo;
    @BindView(R.id.tv_mobil)
    TextView tvMobil;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_verification_code_get)
    TextView tvVerificationCodeGet;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_id_card_no)
    TextView tvIdCardNo;
    /**
     * Record from the first screen; reqBind sends its card ID rather than any text shown on
     * screen.
     */
    HealthCardMessage mHealthCardMessage;

    @Override
    protected int layoutResId() {
        return R.layout.activity_inquire_health_card_second;
    }

    @Override
    public void initView() {
        super.initView();
        tvActionTitle.setText("查询保健卡");
        // The data extra set by InquireHealthCardActivity must be present, since the record is
        // used right away.
        mHealthCardMessage = (HealthCardMessage) getIntent().getSerializableExtra("data");
        tvWomanNameShow.setText(mHealthCardMessage.getName());
        String cardNo = mHealthCardMessage.getCardId();
        String healthId = mHealthCardMessage.getHealthId();
        // Runs 60 seconds in total with a tick each second; constructing the timer does not start
        // it.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        // No health ID and no card number means nothing was found. A card number without a health
        // ID is shown as under review. Otherwise only the last four characters are kept, so
        // 330102199001011234 becomes ******1234.
        if (StringUtil.isEmpty(healthId) && StringUtil.isEmpty(cardNo)) {
            cardNo = "未查到信息";
        } else if (StringUtil.isEmpty(healthId)) {
            cardNo = "信息审核中";
        } else {
            cardNo = "******" + cardNo.substring(cardNo.length() - 4, cardNo.length());
        }
        tvIdHealthCardNo.setText(cardNo);
        // The phone shown here is also what req and reqBind send as mobile.
        tvMobil.setText(mHealthCardMessage.getPhone());
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enables submit as soon as the code field is non-empty; no length or format is checked here.
     */
    private void setSubmitStatus() {
        String ver = etVerificationCode.getText().toString();
        if (ver.isEmpty()) {
            btnSubmit.setClickable(false);
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_submit_gray);
        } else {
            btnSubmit.setClickable(true);
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_submit_pink);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep updating views of a destroyed
        // activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.ll_action_left, R.id.btn_submit, R.id.tv_verification_code_get})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.btn_submit:
                reqBind(URLUtils.URL_BIND_HEALTH_CARD);
                break;
            // Reachable only while no countdown runs, because every tick makes this view
            // unclickable.
            case R.id.tv_verification_code_get:
                req(URLUtils.URL_SEND_MESSAGE);
                break;
        }
    }

    private TimeCount time;
    /**
     * Drives the get-code control. Every tick disables it and shows the remaining seconds, and
     * onFinish restores its text, color, background and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            tvVerificationCodeGet.setText("获取");
            tvVerificationCodeGet.setClickable(true);
            tvVerificationCodeGet.setTextColor(getResources().getColor(R.color.text_pink2));
            tvVerificationCodeGet.setBackgroundResource(R.drawable.bg_tv_get_code);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            tvVerificationCodeGet.setClickable(false);
            tvVerificationCodeGet.setTextColor(getResources().getColor(R.color.text_gray2));
            tvVerificationCodeGet.setBackgroundResource(R.drawable.bg_tv_gray_get_code);
            tvVerificationCodeGet.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
        }
    }

    private void req(String url) {
        openProDialog("");
        Map<String, String> params = new HashMap<>();
        Gravida user = application.getUser_2();
        params.put("mobile", tvMobil.getText().toString());
        params.put("hospitalName", user.getHospitalName());
        params.put("type", "2");
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject object) {
                closeProDialog();
                super.onPostExecute(object);
                if (object != null) {
                    // Only a successful send starts the countdown; a failure leaves the control
                    // clickable for another try.
                    if (object.getInteger("success") == 0) {
                        MessageUtils.showMsgDialog(oThis, "短信发送成功！");
                        time.start();
                    } else {
                        ToastUtils.showToast(oThis, object.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }

    private void reqBind(String url) {
        openProDialog("");
        Map<String, String> params = new HashMap<>();
        Gravida user = application.getUser_2();
        params.put("gravidaID", user.getId() + "");
        params.put("hospitalID", user.getInternalHospitalID() + "");
        params.put("mobile", tvMobil.getText().toString());
        params.put("idCardNo", mHealthCardMessage.getCardId());
        params.put("verCode", etVerificationCode.getText().toString());
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject object) {
                closeProDialog();
                super.onPostExecute(object);
                if (object != null) {
                    // The bus event goes out before finish, so the first screen, which listens for
                    // this code, closes as well.
                    if (object.getInteger("success") == 0) {
                        BusProvider.getBus().post(new BusEvent("ON_BIND_HEALTH_CARD"));
                        finish();
                    } else {
                        ToastUtils.showToast(oThis, object.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }
}
