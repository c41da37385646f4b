/*
 * Lets the signed-in user change their password. A tap on save runs checkRequires; if it passes, a
 * progress dialog opens and ModifyUser runs modifyUser on a pool thread, posting the user's mobile
 * number with the old and new passwords. The outcome returns through a Message to myHandler: what
 * 4 is success and shows the server message before closing the screen, what 5 shows an error
 * dialog.
 */
package com.tortalix.pregnancyandroid.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ThreadPoolUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifypswActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.savebutton)
    Button saveButton;
    @BindView(R.id.et_old_psw)
    EditText oldPsw;
    @BindView(R.id.et_new_psw)
    EditText newPsw;
    @BindView(R.id.et_new_psw_again)
    EditText newPsws;

    /**
     * Built with no looper argument during field initialization, so it is tied to the looper of
     * the thread that creates the activity, and the dialog calls in handleMessage run there rather
     * than on the pool thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    closeProDialog();
                    if (msg.obj != null) {
                        // The screen finishes only from this callback; if the reply had no err
                        // text, obj is null, the progress dialog closes and the screen stays open.
                        MessageUtils.redirectToRecevier(oThis, (String) msg.obj, new MessageUtils.CommonClickCallBack() {
                            @Override
                            public void onCommonClickCallBack() {
                                oThis.finish();
                                AnimUtils.inRightOutleft(oThis);
                            }
                        });
                    }
                    break;
                case 5:
                    closeProDialog();
                    if (msg.obj != null) {
                        MessageUtils.showMsgDialog(oThis, (String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvTitle.setText("修改密码");
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        this.finish();
    }

    @OnClick(R.id.savebutton)
    void onClickSubmit(){
        if (checkRequires()) {
            openProDialog("修改中。。。");
            ThreadPoolUtils.execute(new ModifyUser());
        }
    }
    /**
     * 校验必输项。同时处理异常输入
     */
    public boolean checkRequires() {
        // Checks stop at the first problem, so only one field shows an error: empty old password,
        // then empty new password, then new entries that differ. Trimmed text is compared, so "  "
        // counts as empty and "ab " matches "ab".
        boolean rtn = false;
        String estring;
        // 异常输入处理
        int ecolor = Color.RED;
        // One span object serves whichever error is set, since each call sets at most one error.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
        if (StringUtil.isEmpty(oldPsw.getText().toString().trim())) {
            estring = "请输入原密码";
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            oldPsw.setError(ssbuilder);
        } else if (StringUtil.isEmpty(newPsw.getText().toString().trim())) {
            estring = "请输入新密码";
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            newPsw.setError(ssbuilder);
        } else if (!StringUtil.isEquals(newPsw.getText().toString().trim(), newPsws.getText().toString().trim())) {
            estring = "两次密码输入不一致";
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            newPsws.setError(ssbuilder);
        } else {
            rtn = true;
        }
        return rtn;
    }

    /**
     * The values posted are the raw EditText text, not the trimmed text checked by checkRequires.
     */
    public void modifyUser() {
        Message msg = myHandler.obtainMessage();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobileNo", MyApplication.getInstance().getUser_2().getMobile()));
        params.add(new BasicNameValuePair("oldPassword", oldPsw.getText().toString()));
        params.add(new BasicNameValuePair("newPassword", newPsw.getText().toString()));


        // A null reply, a non-zero success code or an exception while reading the reply all lead
        // to what 5.
        JSONObject json = HTTPGetTool.getTool().post(URLUtils.URLMODIFYPASSWORD, params);
        try {
            if (json != null) {
                if (json.getIntValue("success") == 0) {
                    // The new password is written to preferences under "dlmm" only when success is
                    // 0.
                    PreferencesUtils.putString(oThis, "dlmm", newPsw.getText().toString());
                    msg.what = 4;
                    msg.obj = json.getString("err");
                } else {
                    msg.what = 5;
                    msg.obj = json.getString("err");
                }
            } else {
                msg.what = 5;
                msg.obj = "连接服务器失败！";
            }
        } catch (Exception e) {
            msg.what = 5;
            msg.obj = "连接服务器失败！";
        }
        myHandler.sendMessage(msg);
    }

    private class ModifyUser implements Runnable {
        @Override
        public void run() {
            // Looper.prepare throws if the thread already has a looper, so it runs only on a pool
            // thread that has none yet.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            modifyUser();
        }
    }
}
