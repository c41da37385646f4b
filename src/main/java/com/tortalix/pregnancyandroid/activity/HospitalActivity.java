/*
 * Lets the user pick a district and then a hospital through two child screens, stores each pick in
 * preferences, and saves the chosen hospital into a copy of the current user record on the server.
 * onActivityResult writes the child results into preferences and into the two name labels. The
 * confirm button reads those same preference keys back, so the labels and the stored keys must
 * stay in step. The confirm click fills the copy, serialises it to JSON and runs UpdateTask, whose
 * onPostExecute stores the returned user, posts a bus event and closes the screen with RESULT_OK.
 */
package com.tortalix.pregnancyandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.Map;

//选择医院
public class HospitalActivity extends BaseActivity {
    //地区
    @BindView(R.id.hospitalselect_dq)
    LinearLayout hospitalselect_dq;
    @BindView(R.id.hospitalselect_dqmc)
    TextView hospitalselect_dqmc;
    //医院
    @BindView(R.id.hospitalselect_yy)
    LinearLayout hospitalselect_yy;
    @BindView(R.id.hospitalselect_yymc)
    TextView hospitalselect_yymc;
    @BindView(R.id.hospitalselect_qd_btn)
    Button hospitalselect_qd_btn;
    // 顶部文本
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    /**
     * Layout the base activity inflates; every view bound below must exist in it, or the
     * required-view lookup in the binding throws.
     */
    @Override
    protected int layoutResId() {
        return R.layout.activity_hospital;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("选择医院");
    }

    /**
     * Toolbar back action: finishes first and then applies the slide transition, the same order
     * onKeyDown uses for the hardware back key.
     */
    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
        AnimUtils.inRightOutleft(oThis);
    }

    //点击监听
    @Override
    public void setListener() {
        //选择地区
        hospitalselect_dq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is sent, but onActivityResult branches on the result code the
                // child returns, not on this request code.
                Intent i = new Intent(oThis, HospitalDqSelActivity.class);
                oThis.startActivityForResult(i, 1);
                AnimUtils.inRightOutleft(oThis);
            }
        });
        //选择医院
        hospitalselect_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The district label is filled only by a result-code-1 return, so a non-blank
                // label means a district was picked before the hospital list opens.
                if (StringUtil.isNotEmpty(hospitalselect_dqmc.getText().toString().trim())) {
                    Intent i = new Intent(oThis, HospitalSelActivity.class);
                    oThis.startActivityForResult(i, 2);
                    AnimUtils.inRightOutleft(oThis);
                } else {
                    MessageUtils.showMsgDialog(oThis, "请选择地区！");
                }
            }
        });
        //确定
        hospitalselect_qd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            //异步请求
            public void onClick(View view) {
                // A result-code-1 return blanks the hospital label, so picking a new district
                // blocks saving until a hospital is picked again.
                if (StringUtil.isNotEmpty(hospitalselect_yymc.getText().toString().trim())) {
                    // The hospital fields are set on the object returned by getUser_2().clone(),
                    // not on the user object itself. Their values come from the preference keys
                    // written in onActivityResult, and yyid falls back to "0" when the key is
                    // absent.
                    try {
                        //Clone一个个人对象
                        Gravida entity = MyApplication.getInstance().getUser_2().clone();
                        //把这个对象的医院ID设过去
                        entity.setHospitalID(Long.parseLong(PreferencesUtils.getString(oThis, "yyid", "0")));
                        //把这个对象的visitURL设过去
                        entity.setHospitalHost(PreferencesUtils.getString(oThis, "visiturl"));
                        //把这个对象的医院代码设过去
                        entity.setHospitalCode(PreferencesUtils.getString(oThis, "yydm"));
                        //把这个对象的医院名称设过去
                        entity.setHospitalName(PreferencesUtils.getString(oThis, "yymc"));
                        // qzjhost is stored only by the result-code-2 branch of onActivityResult.
                        entity.setHospitalGate(PreferencesUtils.getString(oThis, "qzjhost"));
                        //开始请求
                        req(entity, URLUtils.URLXGYFZL);
                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, the stack trace is printed and no request is sent.
                        e.printStackTrace();
                    }
                } else {
                    MessageUtils.showMsgDialog(oThis, "请选择医院！");
                }
            }
        });
    }

    /**
     * 请求入住医院
     */
    //请求入住医院,把这个对象和URL传过去
    private void req(Gravida entity, String url) {
        //hashMap
        Map<String, String> map = new HashMap<>();
        //gravidaJson,JSONObject这个entity
        map.put("gravidaJson", JSON.toJSONString(entity));
        //实例化异步任务,传这个hashMap,和这个URL过去
        UpdateTask task = new UpdateTask(map, url);
        //UpdateTask这个任务执行参数传空
        task.execute();
    }

    /**
     * 复写它父类修改个人资料的异步任务
     */
    //修改个人资料的异步类
    private class UpdateTask extends BaseAsyncTask {
        /**
         * Receives a map whose single gravidaJson entry holds the serialised copy, and passes it
         * with the target URL to BaseAsyncTask.
         */
        public UpdateTask(Map<String, String> map, String url) {
            super(map, url);
        }

        //开始异步之前要做的事情
        @Override
        protected void onPreExecute() {
            // The progress dialog opens before the base pre-execute step and is closed first in
            // onPostExecute, on both the success and the failure paths.
            openProDialog("保存中");
            super.onPreExecute();
        }

        //异步结束之后要做的事情
        @Override
        protected void onPostExecute(JSONObject json) {
            closeProDialog();
            if (json != null) {
                // A success value of 0 means the record was saved; any other value shows the
                // server's err text in a dialog.
                int success = json.getIntValue("success");
                //success==0成功
                if (success == 0) {
                    // The first element of the data array is taken as the updated user; it is
                    // written as a string under "user" in sp only when it is non-empty.
                    String user = json.getJSONArray("data").get(0).toString();
                    if (!TextUtils.isEmpty(user)) {
                        //保存user
                        sp.edit().putString("user", user).commit();
                    }
                    Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                    // Notifies bus subscribers that the hospital changed, then returns RESULT_OK
                    // with the launching intent to the caller before closing.
                    BusProvider.getBus().post(new BusEvent("ON_SELECT_HOSPITAL"));
                    setResult(Activity.RESULT_OK, getIntent());
                    oThis.finish();
                    AnimUtils.inRightOutleft(oThis);
                } else {//error
                    String message = json.getString("err");
                    MessageUtils.showMsgDialog(oThis, message);
                }
            } else {
                // A null json, meaning no usable reply, is reported as a connection failure.
                Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(json);
        }
    }

    /**
     * 自带的回调
     */
    //返回 dzbm dzmc qzjhost yyid yymc yydm visiturl
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Branches on the child's result code. 1 carries a district (dzbm, dzmc); 2 carries a
        // hospital (yydm, yymc, yyid, visiturl, qzjhost). Any other code, such as a cancelled
        // child, changes nothing.
        switch (resultCode) {
            case 1:
                hospitalselect_dqmc.setText(intent.getStringExtra("dzmc"));
                PreferencesUtils.putString(oThis, "dzbm", intent.getStringExtra("dzbm"));
                PreferencesUtils.putString(oThis, "dzmc", intent.getStringExtra("dzmc"));
                System.out.println("dzmc=" + intent.getStringExtra("dzmc"));
                // A new district voids the earlier hospital, so its label and the yydm, yymc, yyid
                // and visiturl keys are blanked.
                hospitalselect_yymc.setText("");
                PreferencesUtils.putString(oThis, "yydm", "");
                PreferencesUtils.putString(oThis, "yymc", "");
                PreferencesUtils.putString(oThis, "yyid", "");
                PreferencesUtils.putString(oThis, "visiturl", "");
                break;
            case 2:
                hospitalselect_yymc.setText(intent.getStringExtra("yymc"));
                PreferencesUtils.putString(oThis, "yydm", intent.getStringExtra("yydm"));
                System.out.println("yymc=" + intent.getStringExtra("yymc"));
                PreferencesUtils.putString(oThis, "yymc", intent.getStringExtra("yymc"));
                PreferencesUtils.putString(oThis, "yyid", intent.getStringExtra("yyid"));
                PreferencesUtils.putString(oThis, "visiturl", intent.getStringExtra("visiturl"));
                PreferencesUtils.putString(oThis, "qzjhost", intent.getStringExtra("qzjhost"));
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    //点击返回键是触发
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed here; repeat events from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            oThis.finish();
            AnimUtils.inRightOutleft(oThis);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
