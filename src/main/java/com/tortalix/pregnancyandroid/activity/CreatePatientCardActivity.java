/*
 * Self-service patient card form: it collects name, gender, birth date, contact address, mobile
 * number and ID number, and sends them with the current user's hospital to the build-files URL. A
 * "member" extra prefills the form and locks each field it fills, and a "status" extra is passed
 * on unchanged in the request. Gender and birth date come from wheel pickers shown in one shared
 * popup field. Submitting first requires login, then validates the fields in order. On success the
 * first member returned is posted on the bus as AfterPatientCardCreated and the screen finishes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Member;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.otto.event.AfterPatientCardCreated;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;
import com.tortalix.pregnancyandroid.view.WheelViewStringArray;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 功能： 自助建卡
* */
public class CreatePatientCardActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;
    @BindView(R.id.et_lxdz)
    EditText etLxdz;
    @BindView(R.id.et_mobile_no)
    EditText etMobileNo;
    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;

    /**
     * Shared by the gender and birth-date pickers; a popup still showing is dismissed before
     * either opens a new one.
     */
    private MyPopupWindow myPopupWindow = null;
    /**
     * Order of choices in the gender wheel; at submit these exact strings map to xb 1 and 2.
     */
    String[] genders = {"男", "女"};
    private Member member;

    @Override
    protected int layoutResId() {
        return R.layout.activity_create_patient_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("自助建卡");
        etIdCardNo.addTextChangedListener(new TextWatcher() {
            // Guards the automatic 'x' so it is appended once each time the text reaches 17
            // characters; it is re-armed only when a change starts from fewer than 17.
            private boolean flag = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Example: typing the 17th character starts from 16, so flag is true; the setText
                // that appends 'x' starts from 17, so flag stays false and the 18-character result
                // is left alone. Deleting the 'x' does not bring it back unless the text first
                // drops below 17 characters.
                if (s.length() < 17) {
                    flag = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // append the check character 'x' once 17 digits are entered
                if (s.length() == 17 && flag) {
                    // Only an 'x' check character is filled in; any other check character must be
                    // typed by the user.
                    char c = StringUtil.getLastIDCardX(s.toString());
                    if (c == 'x') {
                        etIdCardNo.setText(s.toString() + c);
                        // Puts the caret after the appended character, since setText replaces the
                        // whole text.
                        etIdCardNo.setSelection(etIdCardNo.getText().toString().length());
                        flag = false;
                    }
                }
            }
        });
        // When no member is passed, the form starts blank and a new Member is built at submit.
        member = (Member) getIntent().getSerializableExtra("member");
        // Defaults to 0 and is only sent as the "status" request field.
        status = getIntent().getIntExtra("status", 0);
        if (member != null) {
            if (!TextUtils.isEmpty(member.getName())) {
                etName.setText(member.getName());
                // Prefilled values are locked and greyed, so the passed member's name, ID number,
                // phone and gender cannot be changed here.
                etName.setEnabled(false);
                etName.setTextColor(getResources().getColor(R.color.text_gray2));
            }
            if (!TextUtils.isEmpty(member.getCertno())) {
                etIdCardNo.setText(member.getCertno());
                etIdCardNo.setEnabled(false);
                etIdCardNo.setTextColor(getResources().getColor(R.color.text_gray2));
            }
            if (!TextUtils.isEmpty(member.getLxdh())) {
                etMobileNo.setText(member.getLxdh());
                etMobileNo.setEnabled(false);
                etMobileNo.setTextColor(getResources().getColor(R.color.text_gray2));
            }
            if (!TextUtils.isEmpty(member.getXbDis())) {
                tvGender.setText(member.getXbDis());
                // Disabling the row stops the gender picker from being opened for a prefilled
                // gender.
                rlGender.setEnabled(false);
                tvGender.setTextColor(getResources().getColor(R.color.text_gray2));
            }
        }
    }

    private int status;

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.rl_gender)
    void onClickGender(View view) {
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }
        // The wheel writes each selected value straight into the gender label through Callback.
        WheelViewStringArray wv = new WheelViewStringArray(oThis, genders, new Callback());
        myPopupWindow = new MyPopupWindow(oThis, view, wv.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                myPopupWindow.dismiss();
                tvGender.setText("");
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
            }
        });
    }

    /**
     * Receives the wheel's current string and shows it as the chosen gender.
     */
    private class Callback implements WheelViewStringArray.BackDateImpl {

        @Override
        public void BackDateStr(String str) {
            tvGender.setText(str);
        }
    }

    @OnClick(R.id.rl_birth_date)
    void onClickBirth(View view) {
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }
        MyWheelView wheelView = new MyWheelView(oThis, new MyWheelView.CallBack() {
            @Override
            public void onScrollFinished(Date date) {
                // Stored in the yyyy_MM_dd pattern, which onClickSubmit parses back with the same
                // pattern.
                tvBirthDate.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date));
            }
        });

        myPopupWindow = new MyPopupWindow(oThis, view, wheelView.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                myPopupWindow.dismiss();
                // Clearing the field after dismiss lets the next picker skip the dismiss step.
                myPopupWindow = null;
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
                myPopupWindow = null;
            }
        });
    }

    @OnClick(R.id.tv_submit)
    void onClickSubmit() {
        // Without login the user goes to the login screen and the form is kept as it is.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
        } else {
            // Checks run in this order; the first failing one shows its toast and nothing is sent.
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写真实姓名");
            } else if (TextUtils.isEmpty(etIdCardNo.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写证件号码");
            } else if (TextUtils.isEmpty(etMobileNo.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写手机号");
            } else if (!StringUtil.isMobile(etMobileNo.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写正确的手机号");
            } else if (TextUtils.isEmpty(tvBirthDate.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写出生日期");
            } else if (TextUtils.isEmpty(tvGender.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写性别");
            } else if (TextUtils.isEmpty(etLxdz.getText().toString().trim())) {
                ToastUtils.showToast(oThis, "请填写联系地址");
            } else {
                try {
                    // Cloning a passed member carries its id and other fields into the request
                    // without changing the object received in the intent.
                    Member member = this.member == null ? new Member() : this.member.clone();
                    member.setName(etName.getText().toString().trim());
                    // The same name goes into both fields, but only setName gets the trimmed text.
                    member.setHzxm(etName.getText().toString());
                    // Gender text is compared with the same literals as the genders array: "男"
                    // gives xb 1 and "女" gives 2. Any other prefilled text leaves the cloned xb as
                    // it was.
                    if (tvGender.getText().equals("男")) {
                        member.setXbDis("男");
                        member.setXb(1);
                    } else if (tvGender.getText().equals("女")) {
                        member.setXbDis("女");
                        member.setXb(2);
                    }
                    member.setLxdh(etMobileNo.getText().toString());
                    // The ID number is sent both as sfzh and as certno.
                    member.setSfzh(etIdCardNo.getText().toString());
                    member.setCertno(etIdCardNo.getText().toString());
                    member.setLxdz(etLxdz.getText().toString());
                    // Reformats the birth date from the yyyy_MM_dd display pattern to the yyyyMMdd
                    // pattern used in the request.
                    member.setBirth(MyTimeUtil.DateToStr(MyTimeUtil.yyyyMMdd, MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, tvBirthDate.getText().toString())));
                    // Hospital name, code and host come from the current user rather than from the
                    // form.
                    member.setYymc(MyApplication.getInstance().getUser_2().getHospitalName());
                    member.setYydm(MyApplication.getInstance().getUser_2().getHospitalCode());
                    // The family member id is copied from the member's own id, which for a new
                    // Member is whatever the model holds by default.
                    member.setJtcyid(member.getId());
                    openProDialog("");
                    // An empty verification code is sent, and status is the value read from the
                    // intent.
                    req(member, "", MyApplication.getInstance().getUser_2().getHospitalHost(), status, URLUtils.URL_BUILD_FILES);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the member as JSON together with the code, hospital host and status; the result is
     * handled on the UI thread in onPostExecute.
     */
    private void req(Member member, String verificationCode, String hospitalHost, int status, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("member", JSON.toJSONString(member));
        map.put("verificationCode", verificationCode);
        map.put("hospitalHost", hospitalHost);
        map.put("status", String.valueOf(status));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // The dialog opened in onClickSubmit is closed first so it goes away on success,
                // error and connection failure alike.
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {

                        List<Member> list = JSON.parseArray(result.getString("data"), Member.class);
                        AfterPatientCardCreated afterPatientCardCreated = new AfterPatientCardCreated();
                        afterPatientCardCreated.member = list.get(0);
                        // Listeners get the server's version of the member before this screen
                        // closes; only the first element of "data" is used.
                        BusProvider.getBus().post(afterPatientCardCreated);
                        finish();
                    } else {
                        ToastUtils.showToast(oThis, result.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }

}
