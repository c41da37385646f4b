/*
 * Screen for recovering a password with a mobile number and an SMS verification code. Tapping the
 * code label checks the number, starts a 60-second countdown on that label and runs sendMessage on
 * a pool thread. Tapping save checks the number and code and runs findUser. Both network methods
 * post one Message to myHandler, which closes the progress dialog and shows the server text. The
 * countdown is fed from a Timer thread through a separate handler, and onDestroy stops it.
 */
package com.tortalix.pregnancyandroid.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ThreadPoolUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindpasswordActivity extends BaseActivity{

    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.savebutton)
    Button saveButton;

    @BindView(R.id.sjh)
    EditText sjh;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.yzmhq)
    TextView yzmhq;

    private static final int WHAT_DID_SEND_SUCC=1;// 短信发送消息成功
    private static final int WHAT_DID_SEND_FAIL=2;// 短信发送消息失败

    /**
     * A new Timer is made for each countdown; it stays null until the first valid tap, which is
     * why onDestroy checks it.
     */
    private Timer timer;

    /**
     * Seconds left in the countdown, reset to 60 on each start and decremented on the Timer thread
     * after each send.
     */
    private int count = 60;

    /**
     * Receives countdown values as msg.what so the label is changed on the handler's thread rather
     * than the Timer thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Zero ends the countdown: starting from 60 with one send per second, 60 down to 1 are
            // shown and 0 arrives about 60 seconds after the tap, which re-enables the label and
            // cancels the timer.
            if (msg.what == 0) {
                yzmhq.setEnabled(true);
                yzmhq.setTextColor(getResources().getColor(R.color.text_pink2));
                timer.cancel();
                yzmhq.setText("获取");
            } else {
                yzmhq.setText(msg.what + "秒");
            }
        }
    };

    /**
     * Handles the single result posted by sendMessage or findUser; each case first closes the
     * progress dialog opened by the click listener.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //短信发送消息失败
                case WHAT_DID_SEND_FAIL:
                    closeProDialog();
                    if(msg.obj != null){
                        MessageUtils.showMsgDialog(oThis, (String) msg.obj);
                    }
                    break;
                //找回密码
                case 4:
                    closeProDialog();
                    if(msg.obj != null){
                        MessageUtils.redirectToRecevier(oThis, (String) msg.obj, new MessageUtils.CommonClickCallBack() {
                            @Override
                            public void onCommonClickCallBack() {
                                oThis.finish();
                                AnimUtils.inRightOutleft(oThis);
                            }
                        });
                    }
                    break;
                // findUser's other server answer, a null response and any exception all arrive
                // here; the dialog leaves the user on this screen.
                case 5:
                    closeProDialog();
                    if(msg.obj != null){
                        MessageUtils.showMsgDialog(oThis, (String) msg.obj);
                    }
                    break;
            }
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.findpassword;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvTitle.setText("找回密码");
        // Prefills the number from the user returned by getUser_2(); it stays editable.
        sjh.setText(MyApplication.getInstance().getUser_2().getMobile());
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        oThis.finish();
        AnimUtils.inRightOutleft(oThis);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // The timer is cancelled first so no new sends follow; removing the queued ones then
        // leaves nothing to update views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setListener() {
        this.yzmhq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                int ecolor = Color.RED; // 这里定义你想要的颜色
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
                String estring = "";
                SpannableStringBuilder ssbuilder;
                // Repeats the two phone checks from checkRequires, so a code is only requested for
                // a non-empty number that passes StringUtil.isMobile; failures show red error text
                // on the field.
                if (StringUtil.isEmpty(sjh.getText().toString().trim())) {
                    estring ="请输入手机号";
                    ssbuilder = new SpannableStringBuilder(estring);
                    ssbuilder.setSpan(fgcspan, 0, estring.length(),0);
                    sjh.setError(ssbuilder);
                } else if(!StringUtil.isMobile(sjh.getText().toString().trim())){
                    estring ="请输入正确的手机号";
                    ssbuilder = new SpannableStringBuilder(estring);
                    ssbuilder.setSpan(fgcspan, 0, estring.length(),0);
                    sjh.setError(ssbuilder);
                } else {
                    // Disabling the label before creating the Timer blocks a second tap from
                    // starting another countdown; only the value 0 re-enables it.
                    count = 60;
                    yzmhq.setEnabled(false);
                    yzmhq.setTextColor(Color.parseColor("#949494"));
                    timer = new Timer();
                    // Delay 0 and period 1000 ms send 60 at once, then 59, 58 and so on each
                    // second.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(count--);
                        }
                    }, 0, 1000);
                    openProDialog("短信发送中");
                    //发送短信
                    ThreadPoolUtils.execute(new SendMessage());
                }
            }
        });

        // 提交
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // On invalid input checkRequires has already set a field error, so no dialog opens
                // and nothing is sent.
                if(checkRequires()){
                    openProDialog("");
                    ThreadPoolUtils.execute(new FindUser());
                }
            }
        });
    }

    /**
     * Checks empty number, number format, then empty code, stopping at the first failure so only
     * one error is set; the code is only checked for being non-empty.
     */
    public boolean checkRequires() {
        boolean valid = false;
        int ecolor = Color.RED; // 这里定义你想要的颜色
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
        String estring = "";
        SpannableStringBuilder ssbuilder;

        if (StringUtil.isEmpty(sjh.getText().toString().trim())) {
            estring ="请输入手机号";
            ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(),0);
            sjh.setError(ssbuilder);
        }else if(!StringUtil.isMobile(sjh.getText().toString().trim())){
            estring ="请输入正确的手机号";
            ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(),0);
            sjh.setError(ssbuilder);
        }else if (StringUtil.isEmpty(yzm.getText().toString().trim())) {
            estring ="请输入验证码";
            ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(),0);
            yzm.setError(ssbuilder);
        }else{
            valid =true;
        }
        return valid;
    }

    /*********发送短信**********/
    public void sendMessage(){
        // Each branch below and the catch fill this one Message, which the single send at the end
        // delivers.
        Message msg = myHandler.obtainMessage();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobileNo",sjh.getText().toString().trim()));
        JSONObject json = HTTPGetTool.getTool().post(URLUtils.URLSENDVERIFICATIONCODE,params);
        try{
            if(null != json){
                if(json.getIntValue("success")==0){
                    //发送短信失败
                    msg.what=WHAT_DID_SEND_FAIL;
                    msg.obj=json.getString("err");
                }else { //1:返回发送验证码成功消息
                    msg.what=WHAT_DID_SEND_FAIL;
                    msg.obj=json.getString("err");
                }
            }else{
                msg.what=WHAT_DID_SEND_FAIL;
                msg.obj = "连接服务器失败！";
            }
        }catch (Exception e) {
            msg.what=WHAT_DID_SEND_FAIL;
            msg.obj="连接服务器失败！";
        }
        myHandler.sendMessage(msg);
    }

    /**
     * Posts the number and code and reports through myHandler: what 4 when success is 0, otherwise
     * what 5, with the server's err text or a connection-failure text as msg.obj.
     */
    public void findUser(){
        Message msg = myHandler.obtainMessage();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobileNo",sjh.getText().toString().trim()));
        params.add(new BasicNameValuePair("verificationCode",yzm.getText().toString().trim()));
        JSONObject json = HTTPGetTool.getTool().post(URLUtils.URLFINDPASSWORD,params);
        try{
            if(null != json){
                if(json.getIntValue("success")==0){
                    msg.what=4;
                    msg.obj=json.getString("err");
                }else {
                    msg.what=5;
                    msg.obj=json.getString("err");
                }
            }else{
                msg.what=5;
                msg.obj = "连接服务器失败！";
            }
        }catch (Exception e) {
            msg.what=5;
            msg.obj="连接服务器失败！";
        }
        myHandler.sendMessage(msg);
    }

    /**
     * Runs the blocking HTTP call in sendMessage off the main thread through ThreadPoolUtils.
     */
    private class SendMessage implements Runnable {
        public void run() {
            // Gives the pool thread its own Looper before the call, once per thread. The thread does
            // not loop on it, so it returns to the pool afterwards.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            sendMessage();
        }
    }

    private class FindUser implements Runnable {
        public void run() {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            findUser();
        }
    }

}
