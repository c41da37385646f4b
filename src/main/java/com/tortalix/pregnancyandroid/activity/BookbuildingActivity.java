/*
 * Collects a pregnant user's name, ID number, phone and SMS code and creates her archive on the
 * server. The phone is prefilled from the current user. The code button validates the phone,
 * starts a 60-second countdown that a Timer drives through handler, and sends the SMS request on a
 * pool thread. Saving validates the form and posts the archive request from another pool thread.
 * Both requests report back as Message objects to myHandler on the main thread, which closes the
 * progress dialog and then shows the error or, on success, stores the returned user and closes the
 * screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ThreadPoolUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BookbuildingActivity extends BaseActivity {
    private TextView name;//姓名
    private EditText sfzh;//身份证
    private TextView sjh;//手机号
    private EditText yzm;//验证码
    private TextView yzmhq;//获取验证码按钮
    private Button saveButton;//保存按钮
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    // 验证码有效时间
    private Timer timer;
    /**
     * Seconds shown on the code button; reset to 60 on each request and counted down once per
     * timer tick.
     */
    private int count = 60;
    //短信发送提示信息
    private static final int WHAT_DID_SEND_SUCC = 1;//短信发送成功
    private static final int WHAT_DID_SEND_FAIL = 2;//短信发送失败

    @Override
    protected int layoutResId() {
        return R.layout.bookbuilding;
    }

    @Override
    public void initView() {
        name = (TextView) findViewById(R.id.name);
        sfzh = (EditText) findViewById(R.id.sfzh);
        sjh = (TextView) findViewById(R.id.sjh);
        yzm = (EditText) findViewById(R.id.yzm);
        yzmhq = (TextView) findViewById(R.id.yzmhq);
        saveButton = (Button) findViewById(R.id.savebutton);

        tvActionTitle.setText("建档");

        initViewText();
    }

    public void initViewText() {
        // The phone number comes from the current user, so checkRequires and the code button
        // validate this prefilled value.
        sjh.setText(MyApplication.getInstance().getUser_2().getMobile());

    }

    @OnClick({R.id.iv_action_back})
    void onClickBack() {
        oThis.finish();
        AnimUtils.inRightOutleft(oThis);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no more ticks reach handler after the activity is gone; timer
        // stays null until a code is first requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setListener() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Validation runs first, so no progress dialog or request starts for an invalid
                // form.
                if (checkRequires()) {
                    openProDialog("建档中。。。");
                    ThreadPoolUtils.execute(new BuildRecord());
                }

            }
        });
        yzmhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                SpannableStringBuilder ssbuilder;
                int ecolor = Color.RED;
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
                String estring;
                // Same phone checks as checkRequires, with the red error text set on the phone
                // field.
                if (StringUtil.isEmpty(sjh.getText().toString().trim())) {
                    estring = "请输入手机号";
                    ssbuilder = new SpannableStringBuilder(estring);
                    ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                    sjh.setError(ssbuilder);
                } else if (!StringUtil
                        .isMobile(sjh.getText().toString().trim())) {
                    estring = "请输入正确的手机号";
                    ssbuilder = new SpannableStringBuilder(estring);
                    ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                    sjh.setError(ssbuilder);
                } else {
                    // The button is disabled before sending, and the countdown starts right away
                    // rather than waiting for the server reply.
                    count = 60;
                    yzmhq.setEnabled(false);
                    yzmhq.setTextColor(Color.parseColor("#949494"));
                    timer = new Timer();
                    // With zero delay and a 1000 ms period, the ticks post 60, 59, … down to 0,
                    // because the post-decrement sends the value before lowering it. The 0 arrives
                    // about 60 seconds after the click and re-enables the button.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(count--);
                        }
                    }, 0, 1000);
                    openProDialog("短信发送中");
                    ThreadPoolUtils.execute(new SendMessage());
                }
            }
        });
    }

    //timerTask
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created in a field initializer, this Handler is bound to the main thread's Looper,
            // so it can update views even though the Timer thread sends the messages. A what of 0
            // ends the countdown; any other value is shown as the remaining seconds.
            if (msg.what == 0) {
                yzmhq.setEnabled(true);
                yzmhq.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                timer.cancel();
                yzmhq.setText("点击获取");
            } else {
                yzmhq.setText(msg.what + "秒");
            }
        }
    };

    //发送验证消息
    private class SendMessage implements Runnable {
        public void run() {
            // prepare() gives this pool thread a Looper, once per thread. The thread does not loop
            // on it, so it returns to the pool when the request is done.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            sendMessage();
        }
    }

    // 发送验证码短信
    public void sendMessage() {
        // The message is taken from myHandler before the request, so each exit path only fills in
        // what and obj.
        Message msg = myHandler.obtainMessage();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobileNo", sjh.getText().toString()
                .trim()));
        // This blocking HTTP post of the phone number runs on the pool thread started by
        // SendMessage, not on the main thread.
        JSONObject json = HTTPGetTool.getTool().post(
                URLUtils.URLSENDVERIFICATIONCODE, params);
        try {
            // A null response, or an exception while reading it, becomes the fixed
            // connection-failure text; otherwise the server's err field is carried.
            if (json != null) {
                if (json.getIntValue("success") == 0) {
                    // 短信发送申请成功
                    msg.what = WHAT_DID_SEND_FAIL;
                    msg.obj = json.getString("err");
                } else {
                    msg.what = WHAT_DID_SEND_FAIL;
                    msg.obj = json.getString("err");
                }
            } else {
                msg.what = WHAT_DID_SEND_FAIL;
                msg.obj = "连接服务器失败！";
            }
        } catch (Exception e) {
            msg.what = WHAT_DID_SEND_FAIL;
            msg.obj = "连接服务器失败！";
        }
        // myHandler closes the progress dialog and shows msg.obj in a dialog when it is not null.
        myHandler.sendMessage(msg);
    }

    /**
     * Checks the name, then that a phone is present, then the phone format, stopping at the first
     * failure and marking that field with red error text. The ID number and verification code are
     * not checked here.
     */
    public boolean checkRequires() {
        boolean check = false;
        int ecolor = Color.RED;
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
        SpannableStringBuilder ssbuilder;
        String estring;
        if (StringUtil.isEmpty(name.getText().toString().trim())) {
            estring = "请输入姓名";
            ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            name.setError(ssbuilder);
            return check;
        } else if (StringUtil.isEmpty(sjh.getText().toString().trim())) {
            estring = "请输入手机号";
            ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            sjh.setError(ssbuilder);
            return check;
        } else if (!StringUtil.isMobile(sjh.getText().toString().trim())) {
            estring = "请输入正确的手机号";
            ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            sjh.setError(ssbuilder);
            return check;
        } else {
            check = true;
            return check;
        }
    }

    private class BuildRecord implements Runnable {
        public void run() {
            // Gives the pool thread a Looper the same way SendMessage does before the blocking
            // request.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            buildRecord();
        }
    }

    // 建档
    private void buildRecord() {
        Message msg = myHandler.obtainMessage();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            // Fields are set on the object returned by clone(), not on the object from
            // getUser_2().
            Gravida pregnancyUser = MyApplication.getInstance().getUser_2().clone();
            if (StringUtil.isEmpty(pregnancyUser.getDueDate())) {
                // A stored due date is cut to its first 10 characters. When there is none, the
                // date 280 days after today, formatted with MyTimeUtil.yyyy_MM_dd, is used.
                String dueDate = StringUtil.isNotEmpty(MyApplication.getInstance().getUser_2().getDueDate())? MyApplication.getInstance().getUser_2().getDueDate().subSequence(0, 10).toString() : MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, new Date(), 280L).toString();
                pregnancyUser.setDueDate(dueDate);
            }
            pregnancyUser.setHospitalCode(PreferencesUtils.getString(oThis, "yydm"));
            pregnancyUser.setHospitalHost(PreferencesUtils.getString(oThis,"visiturl"));
            // The "yyid" default of "0" makes a missing hospital id become 0L.
            pregnancyUser.setHospitalID(Long.parseLong(PreferencesUtils.getString(oThis,"yyid","0")));
            pregnancyUser.setHospitalName(PreferencesUtils.getString(oThis,"yymc"));
            pregnancyUser.setPatientIdno(sfzh.getText().toString());
            pregnancyUser.setPatientName(name.getText().toString());
            pregnancyUser.setPatientMobile(sjh.getText().toString());
            // An empty birthday is replaced with today's date in the same format.
            if (StringUtil.isEmpty(pregnancyUser.getBirthday()))  {
                pregnancyUser.setBirthday(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()));
            }
            // Without a last-menstrual value, the filter drops that property, so the request
            // carries no lastMenstrual key; otherwise the whole object is serialized.
            if (StringUtil.isEmpty(pregnancyUser.getLastMenstrual())) {
                SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
                filter.getExcludes().add("lastMenstrual");
                Log.e("", "gravidaView built without lastMenstrual");
                params.add(new BasicNameValuePair("gravidaView",JSON.toJSONString(pregnancyUser,filter, new SerializerFeature[0])));
            }else{
                Log.e("", "gravidaView built");
                params.add(new BasicNameValuePair("gravidaView",JSON.toJSONString(pregnancyUser)));
            }
        } catch (CloneNotSupportedException e1) {
            e1.printStackTrace();
            msg.what = 5;
            msg.obj = "连接服务器失败！";
        }
        // The verification code typed by the user is sent with the archive data and is not checked
        // locally.
        params.add(new BasicNameValuePair("verificationCode", yzm.getText()
                .toString()));
        JSONObject json = HTTPGetTool.getTool().post(
                URLUtils.URLBUILDARCHIVE, params);
        try {
            if (json != null) {
                // Here a success value of 0 marks a created archive; the first element of the data
                // array, as a string, is passed on as the updated user JSON.
                if (json.getIntValue("success") == 0) {
                    // 档案创建成功
                    msg.obj = json.getJSONArray("data").get(0).toString();
                    msg.what = 6;
                } else {
                    msg.what = 3;
                    msg.obj = json.getString("err");
                }
            } else {
                msg.what = 3;
                msg.obj = "连接服务器失败！";
            }
        } catch (Exception e) {
            // A response without the expected data array throws, and this branch reports it with
            // the connection-failure text.
            msg.what = 3;
            msg.obj = "连接服务器失败！";
        }
        myHandler.sendMessage(msg);
    }

    /**
     * Also created on the main thread, so it may touch views and dialogs. Code 1 does nothing.
     * Codes 2 and 3 close the progress dialog and show msg.obj as a dialog or a bottom toast. Code
     * 6 stores the user and shows the success prompt. Other codes are ignored.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DID_SEND_SUCC:// 发送短信成功
                    break;
                // 服务器连接失败
                case WHAT_DID_SEND_FAIL:
                    closeProDialog();
                    if (msg.obj != null){
                        MessageUtils.showMsgDialog(oThis, (String) msg.obj);
                    }
                    break;
                case 3:
                    closeProDialog();
                    if (msg.obj != null) {
                        MessageUtils.showMsgToastBottom(oThis, (String) msg.obj);
                    }
                    break;
                case 6:
                    closeProDialog();
                    // Saves the returned user JSON under "user" in preferences before the success
                    // prompt appears.
                    PreferencesUtils.putString(oThis, "user", (String) msg.obj);
                    // The screen finishes, with the slide animation, only when the success
                    // prompt's callback fires.
                    MessageUtils.redirectToRecevier(oThis,"建档成功!",new MessageUtils.CommonClickCallBack() {
                        @Override
                        public void onCommonClickCallBack() {
                            oThis.finish();
                            AnimUtils.inRightOutleft(oThis);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
}
