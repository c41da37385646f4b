/*
 * Binds a hospital patient card to a family member after SMS verification. The member and the
 * chosen patient card arrive as intent extras, and the card's details are shown read-only.
 * Requesting a code sends an SMS to the member's phone and, on success, starts a 60-second
 * countdown that locks the request button. Submitting copies the card's fields into the member and
 * posts it with the code. On success the bound record is announced on the event bus under
 * "ON_BIND_PATIENT_CARD" and the screen closes when its dialog is tapped.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Member;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientCardBindActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sjh)
    TextView sjh;
    @BindView(R.id.sfzh)
    TextView sfzh;
    @BindView(R.id.klx)
    TextView klx;
    @BindView(R.id.kh)
    TextView kh;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.yzmhq)
    TextView yzmhq;

    /**
     * Created on each successful code request and cancelled in onDestroy.
     */
    private MyCountDownTimer timer;

    /**
     * The family member receiving the card; its fields are overwritten with the card's data on
     * submit.
     */
    private Member member;
    private Member patientCard;

    @Override
    protected int layoutResId() {
        return R.layout.activity_patient_card_bind;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("就诊卡绑定");
        member = (Member) getIntent().getSerializableExtra("member");
        patientCard = (Member) getIntent().getSerializableExtra("patientCard");

        // Empty values are shown as an empty string rather than passed through.
        name.setText(TextUtils.isEmpty(patientCard.getHzxm())?"":patientCard.getHzxm());
        sjh.setText(TextUtils.isEmpty(patientCard.getLxdh())?"":patientCard.getLxdh());
        sfzh.setText(TextUtils.isEmpty(patientCard.getSfzh())?"":patientCard.getSfzh());
        klx.setText(TextUtils.isEmpty(patientCard.getCardtypeDis())?"":patientCard.getCardtypeDis());
        // The card number falls back to blh: a card with cardno "" and blh "A12" shows "A12".
        if(!TextUtils.isEmpty(patientCard.getCardno())){
            kh.setText(patientCard.getCardno());
        }else {
            kh.setText(patientCard.getBlh());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching this activity's views
        // after it is destroyed.
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        finish();
    }

    @OnClick(R.id.yzmhq)
    void onClickGetCode(){
        openProDialog("短信发送中");
        // The code goes to the member's phone number (lxdh), not to the number on the patient
        // card.
        reqGetCode(member.getLxdh(), URLUtils.URLSENDVERIFICATIONCODE);
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit(){
        // The entered code is trimmed first, so input of only spaces counts as empty.
        if(TextUtils.isEmpty(yzm.getText().toString().trim())){
            yzm.setError("请输入验证码",null);
        }else{
            openProDialog("绑卡中。。。");
            // jtcyid takes the member's own id before the card fields are copied over.
            member.setJtcyid(member.getId());
            member.setPatid(patientCard.getPatid());
            member.setHzxm(patientCard.getHzxm());
            member.setSfzh(patientCard.getSfzh());
            member.setBlh(patientCard.getBlh());
            member.setCardno(patientCard.getCardno());
            member.setCardtype(patientCard.getCardtype());
            member.setCardtypeDis(patientCard.getCardtypeDis());
            // Hospital name and code come from the logged-in user's record, not from the card.
            member.setYymc(MyApplication.getInstance().getUser_2().getHospitalName());
            member.setYydm(MyApplication.getInstance().getUser_2().getHospitalCode());
            reqBind(member,yzm.getText().toString().trim(), MyApplication.getInstance().getUser_2().getHospitalHost() , URLUtils.URL_BIND_CARD_MEMBER);
        }
    }

    void reqGetCode(String mobileNo,String url){
        Map<String,String> map=new HashMap<>();
        map.put("mobileNo",mobileNo);
        BaseAsyncTask baseAsyncTask=new BaseAsyncTask(map,url){
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if(result!=null){
                    // A success value of 0 means the request succeeded.
                    if(result.getInteger("success")==0){
                        // 60000 ms total with a tick every 1000 ms gives a countdown of about 60
                        // seconds.
                        timer = new MyCountDownTimer(60000,1000);
                        timer.start();
                        // On success the server's "err" text is still shown, here as a dialog
                        // message.
                        MessageUtils.showMsgDialog(oThis,result.getString("err")  );
                    }else{
                        ToastUtils.showToast(oThis,result.getString("err"));
                    }
                }else{
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        };
        baseAsyncTask.execute();
    }

    void reqBind(Member member,String verificationCode,String hospitalHost,String url){
        Map<String,String> map=new HashMap<>();
        map.put("member", JSON.toJSONString(member));
        map.put("verificationCode",verificationCode);
        map.put("hospitalHost",hospitalHost);
        BaseAsyncTask baseAsyncTask=new BaseAsyncTask(map,url){
            @Override
            protected void onPostExecute(JSONObject result) {
                // The progress dialog is closed first, so it also closes on failure or when the
                // result is null.
                closeProDialog();
                super.onPostExecute(result);
                if(result!=null){
                    if(result.getInteger("success")==0){
                        List<Member> list=JSON.parseArray(result.getString("data"),Member.class);
                        // Only the first record of the returned list is posted;
                        // PatientCardListActivity finishes when it receives this event code.
                        BusProvider.getBus().post(new BusEvent("ON_BIND_PATIENT_CARD",list.get(0)));
                        MessageUtils.showMsgDialogClick(oThis,  "绑卡成功!", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }else{
                        ToastUtils.showToast(oThis, result.getString("err"));
                    }
                }else{
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        };
        baseAsyncTask.execute();
    }

    // 定义内部类
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            // Restores the request button's text, clickability, colour and background once the
            // countdown ends.
            yzmhq.setText("获取");   //倒计时完毕时显示 “获取”
            yzmhq.setClickable(true);
            yzmhq.setTextColor(getResources().getColor(R.color.text_pink2));
            yzmhq.setBackgroundResource(R.drawable.bg_tv_get_code);
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            yzmhq.setClickable(false);
            yzmhq.setTextColor(getResources().getColor(R.color.text_gray2));  //倒计时中文字改为灰色
            yzmhq.setBackgroundResource(R.drawable.bg_tv_gray_get_code);
            // Integer division truncates: 59400 ms left shows as "59秒".
            yzmhq.setText(millisUntilFinished / 1000 + "秒");
        }

    }

}
