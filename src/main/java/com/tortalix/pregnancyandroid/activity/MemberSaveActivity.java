/*
 * Collects a new member's name, mobile, gender and ID number, checks the name and mobile, and
 * sends the member as JSON through BaseAsyncTask to URL_SAVE_MEMBER. Gender is picked from a wheel
 * shown in MyPopupWindow. The ID field may append a character automatically once 17 characters are
 * typed. On success it posts ON_SAVE_MEMBER, which makes MemberListActivity reload, and then it
 * closes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.WheelViewStringArray;

import java.util.HashMap;
import java.util.Map;

public class MemberSaveActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;
    @BindView(R.id.et_mobile_no)
    EditText etMobileNo;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Only one popup is kept. It lives in a field so its own cancel and confirm callbacks can
     * dismiss it.
     */
    private MyPopupWindow myPopupWindow = null;
    /**
     * Submit maps these labels to codes, 男 to 1 and 女 to 2; any other text in tvGender leaves both
     * unset.
     */
    String[] genders = {"男", "女"};

    @Override
    protected int layoutResId() {
        return R.layout.activity_member_save;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("新增就诊人");
        etIdCardNo.addTextChangedListener(new TextWatcher() {
            // Allows one automatic append each time the text passes from under 17 characters to
            // 17. This stops the append from coming back after the user deletes it.
            boolean flag = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the edit. The flag is re-armed only when that text was
                // shorter than 17 characters.
                if (s.length() < 17) {
                    flag = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: the 17th character is typed, so the old length was 16, flag is true and
                // the new length is 17. If getLastIDCardX returns 'x', setText makes 18
                // characters, and its nested callback sees length 18 and does nothing. flag then
                // turns false. If the user deletes the x, the length is back at 17 but flag is
                // false, so nothing is appended again.
                if (s.length() == 17 && flag) {
                    char lastChar = StringUtil.getLastIDCardX(s.toString());
                    if (lastChar == 'x') {
                        etIdCardNo.setText(s.toString() + lastChar);
                        // setText puts the cursor back at the start, so it is moved to the end of
                        // the text.
                        etIdCardNo.setSelection(etIdCardNo.getText().toString().length());
                        flag = false;
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_gender)
    void onClickGender(View v) {
        // Any popup still open is dismissed before a new one replaces the field, so two never
        // stack.
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }
        WheelViewStringArray wv = new WheelViewStringArray(oThis, genders, new WheelViewStringArray.BackDateImpl() {
            @Override
            public void BackDateStr(String str) {
                tvGender.setText(str);
            }
        });

        myPopupWindow = new MyPopupWindow(oThis, v, wv.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                myPopupWindow.dismiss();
                // Cancel clears the chosen gender, and a later submit then sets neither xb nor
                // xbDis.
                tvGender.setText("");
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
            }
        });

    }

    @OnClick(R.id.tv_submit)
    void onClickSubmit() {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
        } else {
            // Checks run in order: name present, mobile present, then mobile format. The first
            // failure shows a toast and stops. The ID number and gender are not checked.
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写真实姓名");
            } else if (TextUtils.isEmpty(etMobileNo.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写手机号");

            } else if (!StringUtil.isMobile(etMobileNo.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写正确的手机号");
            } else {
                Member member = new Member();
                member.setName(etName.getText().toString().trim());
                // setName gets the trimmed name; setHzxm gets the text as typed.
                member.setHzxm(etName.getText().toString());
                if (tvGender.getText().equals("男")) {
                    member.setXbDis("男");
                    member.setXb(1);
                } else if (tvGender.getText().equals("女")) {
                    member.setXbDis("女");
                    member.setXb(2);
                }

                member.setLxdh(etMobileNo.getText().toString());
                member.setSfzh(etIdCardNo.getText().toString());
                member.setCertno(etIdCardNo.getText().toString());
                member.setHzgx(10);
                // dlzh is the logged-in user's mobile, the same value MemberListActivity uses to
                // fetch the list and sends when deleting.
                member.setDlzh(MyApplication.getInstance().getUser_2().getMobile());
                req(member, URLUtils.URL_SAVE_MEMBER);
            }
        }
    }

    private void req(Member member, final String url) {
        Map<String, String> param = new HashMap<String, String>();
        // The whole Member is serialized by fastjson into one string under the single key member.
        param.put("member", JSON.toJSONString(member));
        new BaseAsyncTask(param, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // A success value of 0 posts ON_SAVE_MEMBER and closes the screen. Otherwise
                    // the form stays filled and the server's err text is shown.
                    if (result.getInteger("success") == 0) {
                        BusProvider.getBus().post(new BusEvent("ON_SAVE_MEMBER"));
                        finish();
                    } else
                        ToastUtils.showToast(oThis, result.getString("err"));
                } else
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
            }
        }.execute();
    }
}
