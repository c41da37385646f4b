/*
 * Collects a real name and an ID card number to join a maternal health management program and
 * submits them to the server. The HighRisk record passed in the "highRisk" extra is cloned, filled
 * with the current user's id and the entered values, and sent as JSON. Both fields start from the
 * stored user profile. The submit button is enabled only while both fields are filled and the ID
 * passes StringUtil.isIDCard; a stricter check runs on submit. A successful join posts an
 * "ON_JOIN_HIGH_RISK" bus event, which HighRiskJoinActivity listens for.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.HighRisk;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.Map;

public class HighRiskInputActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Program record received from the launching screen; it serves as the template for the copy
     * that is submitted.
     */
    private HighRisk highRisk;

    @Override
    protected int layoutResId() {
        return R.layout.activity_high_risk_input;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("孕产妇健康管理");
        etIdCardNo.addTextChangedListener(new TextWatcher() {
            // Lets the automatic check character be appended only once each time the number grows
            // to 17 characters from a shorter length, so deleting the appended x does not make it
            // reappear.
            boolean flag = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The flag is re-armed only when the text was shorter than 17 characters before
                // the change; editing from 18 down to 17 leaves it off.
                if (s.length() < 17) {
                    flag = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 17 characters, StringUtil.getLastIDCardX is asked for the final
                // character. Only an 'x' result is appended automatically; any other result leaves
                // the number for the user to finish.
                if (flag && s.length() == 17) {
                    String subAfter = s.toString();
                    char lastChar = StringUtil.getLastIDCardX(subAfter);
                    if (lastChar == 'x') {
                        // setText re-enters this watcher with 18 characters, which matches no
                        // branch; the cursor is then moved to the end so typing continues after
                        // the x.
                        etIdCardNo.setText(subAfter + lastChar);
                        etIdCardNo.setSelection(etIdCardNo.getText().toString().length());
                        flag = false;
                    }
                }
            }
        });
        highRisk = (HighRisk) getIntent().getSerializableExtra("highRisk");
        // Prefills from the stored user only where a value exists, so empty profile fields leave
        // the inputs blank.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getName())) {
            etName.setText(MyApplication.getInstance().getUser_2().getName());
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getIdNo())) {
            etIdCardNo.setText(MyApplication.getInstance().getUser_2().getIdNo());
        }
        etIdCardNo.requestFocus();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    /**
     * Runs on every text change in either field through the bindings; it needs both a non-empty
     * name and a number that isIDCard accepts.
     */
    @OnTextChanged(value = {R.id.et_name, R.id.et_id_card_no},
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setBtnEnabled() {
        if (!TextUtils.isEmpty(etName.getText().toString())
                && !TextUtils.isEmpty(etIdCardNo.getText().toString())
                && StringUtil.isIDCard(etIdCardNo.getText().toString())) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // A logged-out user is sent to LoginActivity and nothing is submitted.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            MessageUtils.showMsgDialogClick(oThis, "", "真实姓名不能为空", null);
            return;
        }
        if (TextUtils.isEmpty(etIdCardNo.getText().toString())) {
            MessageUtils.showMsgDialogClick(oThis, "", "身份证号不能为空", null);
            return;
        }
        // The button state rests on isIDCard alone, so this isReallyIDCard check can still reject
        // a number that enabled the button.
        if (!StringUtil.isReallyIDCard(etIdCardNo.getText().toString())) {
            MessageUtils.showMsgDialogClick(oThis, "", "非法的身份证号", null);
            return;
        }
        HighRisk h = null;
        try {
            // Working on a clone leaves the intent's record unchanged. If cloning fails, the stack
            // trace is printed, no dialog opens and no request is sent.
            h = (HighRisk) highRisk.clone();
            h.setGravidaID(MyApplication.getInstance().getUser_2().getId());
            h.setHospitalID(highRisk.getHospitalID());
            h.setName(etName.getText().toString());
            h.setIdCardNo(etIdCardNo.getText().toString());
            // The dialog opens only when the request is about to go out; reqJoin closes it in its
            // callback.
            openProDialog("");
            reqJoin(h, URLUtils.URL_JOIN_HIGH_RISK);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    void reqJoin(HighRisk highRisk, String url) {
        Map<String, String> map = new HashMap<>();
        // The whole record is sent as a single "riskJson" form value.
        map.put("riskJson", JSON.toJSONString(highRisk));
        BaseAsyncTask task = new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        HighRisk risk = JSON.parseArray(jsonObject.getString("data"), HighRisk.class).get(0);
                        // Tapping the confirmation dialog closes this screen.
                        MessageUtils.showMsgDialogClick(oThis, "", "您已成功加入！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        // Posted at once, while the dialog is still showing, so the join screen
                        // underneath can finish itself.
                        BusProvider.getBus().post(new BusEvent("ON_JOIN_HIGH_RISK"));
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        task.execute();
    }


}
