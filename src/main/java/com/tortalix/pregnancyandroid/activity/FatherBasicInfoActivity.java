/*
 * Collects the father's basic details (name, birth date, mobile, employer, ID card number,
 * nationality, profession), starting from an MCHead passed in through the Intent, and saves them
 * to the server. init fills the fields and installs the ID-card listeners, onClick sends taps to
 * saveData or the date picker, and saveData validates a clone of mcHead before reqSave posts it. A
 * successful response replaces mcHead, broadcasts the result on the Otto bus and closes the
 * screen, so other screens refresh without this activity returning a result.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.HCResp;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FatherBasicInfoActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobil)
    EditText etMobil;
    @BindView(R.id.et_work_company)
    EditText etWorkCompany;
    @BindView(R.id.et_nation)
    EditText etNation;
    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;

    @BindView(R.id.et_profession)
    EditText etProfession;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;

    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    /**
     * The record being edited; it is left unchanged until the server confirms the save, and every
     * save starts from a clone of it.
     */
    private MCHead mcHead;

    // 时间选择器
    private MyPopupWindow myPopupWindow = null;


    @Override
    protected int layoutResId() {
        return R.layout.activity_father_basic_info;
    }

    //region 初始化页面
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionRight.setText("保存");
        tvActionTitle.setText("父亲基本信息");
        etCardListener();
        // When no "mcHead" extra is present the fields stay blank.
        mcHead = (MCHead) getIntent().getSerializableExtra("mcHead");
        if (mcHead != null) {
            etName.setText(TextUtils.isEmpty(mcHead.getBaName()) ? "" : mcHead.getBaName());
            // Only the first 10 characters are shown, so a stored value such as "1990-05-12
            // 00:00:00" appears as "1990-05-12"; a non-empty birthday must therefore have at least
            // 10 characters.
            tvBirthDate.setText(TextUtils.isEmpty(mcHead.getBaBirthday()) ? "" : mcHead.getBaBirthday().substring(0, 10));
            etMobil.setText(TextUtils.isEmpty(mcHead.getBaMobile()) ? "" : mcHead.getBaMobile());
            etWorkCompany.setText(TextUtils.isEmpty(mcHead.getBaCompany()) ? "" : mcHead.getBaCompany());
            etIdCardNo.setText(TextUtils.isEmpty(mcHead.getBaIdCardNo()) ? "" : mcHead.getBaIdCardNo());
            etNation.setText(TextUtils.isEmpty(mcHead.getBaNational()) ? "" : mcHead.getBaNational());
            etProfession.setText(TextUtils.isEmpty(mcHead.getBaProfession()) ? "" : mcHead.getBaProfession());
        }
    }

    //endregion

    //region 事件监听
    private void etCardListener() {
        etIdCardNo.addTextChangedListener(new TextWatcher() {
            // Length seen on the previous call, kept so the watcher can tell typing from deleting.
            private int lastLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Prevents the auto-append when the text shrinks to 17, for example deleting the
                // 18th character of a full number leaves 17 characters with grew false, so the
                // check digit is not put straight back.
                boolean grew = content.length() > lastLength;
                lastLength = content.length();
                Log.d(content);
                // Keeps the cursor at the end after every change, including the setText calls
                // below, which would otherwise reset it.
                etIdCardNo.setSelection(content.length());//将光标移至文字末尾
                // When the text grows to 17 characters the last character is computed from the
                // first 17. It is appended only when StringUtil returns 'x'. Any other result is
                // left for the user to type. The appended text has 18 characters, so the
                // re-entered watcher does not append again.
                if (editable.length() == 17 && grew) {
                    char flag = StringUtil.getLastIDCardX(content);
                    if (flag == 'x') {
                        etIdCardNo.setText(content + flag);
                    }
                }
            }
        });
        //设置键盘的点击事件
        etIdCardNo.setOnKeyListener(new View.OnKeyListener() {
            // Handles delete here by hand. Delete key events are reported as consumed, other keys
            // are passed on.
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                int selectionStart;
                String content;
                // Only the key-down half of a delete edits the text; the key-up half is just
                // consumed by the return below.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//判断是否是删除按键
                    selectionStart = etIdCardNo.getSelectionStart();
                    Editable editable = etIdCardNo.getText();
                    if (selectionStart != 0) {  //光标所在位置不能为0
                        // Removes the character left of the cursor directly on the Editable, which
                        // fires the text watcher with a shorter length.
                        editable.delete(selectionStart - 1, selectionStart);//清除光标左侧字符
                        content = editable.toString();
                        // Only a lowercase 'x' is checked; when the remaining text still holds
                        // one, its last character is dropped too, so deleting a middle digit of an
                        // 18-character number ending in 'x' leaves 16 characters.
                        if (content.contains("x")) {
                            content = content.substring(0, content.length() - 1);
                        }
                        // Re-setting the text fires the watcher again, which moves the cursor to
                        // the end.
                        etIdCardNo.setText(content);
                    }
                }
                // Returns true for every delete event, down or up, so the EditText's own delete
                // handling never runs and the manual deletion above is the only one.
                return keyCode == KeyEvent.KEYCODE_DEL;
            }
        });
    }


    @OnClick({R.id.ll_action_left, R.id.tv_action_right, R.id.rl_birth_date, R.id.rl_birth_date_tip, R.id.tv_birth_date})
    public void onClick(View view) {
        // The back area closes without saving; the three birth-date views all open the same
        // picker.
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.tv_action_right:
                saveData();
                break;
            case R.id.rl_birth_date:
            case R.id.rl_birth_date_tip:
            case R.id.tv_birth_date:
                showTimeSelect(tvBirthDate);
                break;
        }
    }
    //endregion


    //region 自定义方法


    private void saveData() {
        // Checks run in order and only the first failure is shown; the company, nationality and
        // profession fields are optional.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(oThis, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvBirthDate.getText().toString())) {
            Toast.makeText(oThis, "请输入出生日期", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etIdCardNo.getText().toString())) {
            Toast.makeText(oThis, "请输入身份证号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etMobil.getText().toString())) {
            Toast.makeText(oThis, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd,tvBirthDate.getText().toString()).after(new Date())) {
            Toast.makeText(oThis, "生日不能在今天之后", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Edits go onto a clone so a failed request leaves mcHead as loaded.
                MCHead saveHead = mcHead.clone();
                saveHead.setBaName(etName.getText().toString());
                saveHead.setBaMobile(etMobil.getText().toString());
                saveHead.setBaCompany(etWorkCompany.getText().toString());
                saveHead.setBaIdCardNo(etIdCardNo.getText().toString());
                saveHead.setBaNational(etNation.getText().toString());
                saveHead.setBaProfession(etProfession.getText().toString());

                if (TextUtils.isEmpty(tvBirthDate.getText().toString())) {
                    saveHead.setBaBirthday("");
                } else {
                    // Converts the displayed day back into the longer yyyy_MM_dd_HH_mm_ss form
                    // used by the stored record.
                    saveHead.setBaBirthday(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,
                            MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, tvBirthDate.getText().toString())));

                }
                // The progress dialog opened here is closed in reqSave's onPostExecute.
                this.openProDialog("");
                reqSave(saveHead, URLUtils.URL_HC_SAVE_HEAD);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    private void showTimeSelect(final TextView view) {
        // Acts as a toggle: a tap while the picker is open closes it, otherwise a new wheel and
        // popup are built.
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        } else {
            MyWheelView myWheelView = new MyWheelView(this, new MyWheelView.CallBack() {
                @Override
                public void onScrollFinished(Date obj) {
                    // Each finished scroll writes the date into the view at once, so the value is
                    // already set before any button is pressed.
                    view.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, obj));
                }
            });

            myPopupWindow = new MyPopupWindow(this, view, myWheelView.getView(), new MyPopupWindow.BackListenImpl() {

                @Override
                public void Cancle() {
                    myPopupWindow.dismiss();
                    // Cancel clears the date, which makes saveData reject the form until a date is
                    // picked again.
                    view.setText("");
                }

                @Override
                public void BtnSure() {
                    // Confirm only closes the popup and keeps the last scrolled date.
                    myPopupWindow.dismiss();
                }
            });

        }
    }
    //endregion

    //region 保存 请求

    void reqSave(final MCHead saveHead, String url) {
        // The whole record is sent as one JSON string under the "cardJson" key.
        Map<String, String> params = new HashMap<>();
        params.put("cardJson", JSON.toJSONString(saveHead));
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // The dialog is closed before the result is checked, so it goes away on success,
                // server error and no response alike.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A "success" value of 0 means saved; any other value shows the server's "err"
                    // message and keeps the screen open.
                    if (jsonObject.getInteger("success") == 0) {
                        List<HCResp> hcRespList = JSON.parseArray(jsonObject.getString("data"), HCResp.class);
                        // Only the first element of the returned "data" array is used.
                        HCResp hcResp = hcRespList.get(0);
                        mcHead = hcResp.getBasic();
                        // Posts the response on the Otto bus under "ON_HCRESP_UPDATE" so
                        // subscribers can update their copy of the record.
                        BusProvider.getBus().post(new BusEvent("ON_HCRESP_UPDATE", hcResp));
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null JSONObject means no usable response came back.
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    //endregion

}
