/*
 * Edits the mother's basic details of the MCHead record passed in the launching intent under
 * "mcHead", fills the form from it, and sends a copy with the edited values to the save URL. init
 * sets the titles, installs the ID-number listeners, then fills the fields. onClick either
 * finishes, validates and saves, or opens a date wheel popup. After a successful reply the
 * activity keeps the returned record, posts it on the shared bus as "ON_HCRESP_UPDATE" and closes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.Map;

public class MotherBasicInfoActivity extends BaseActivity {

    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;
    @BindView(R.id.et_mobil)
    EditText etMobil;
    @BindView(R.id.et_work_company)
    EditText etWorkCompany;
    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;
    @BindView(R.id.et_nation)
    EditText etNation;
    @BindView(R.id.et_profession)
    EditText etProfession;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_hukou)
    EditText etHukou;

    /**
     * Kept between taps so that a second tap on the birth-date row, while the popup is showing,
     * dismisses it instead of opening another.
     */
    private MyPopupWindow myPopupWindow = null;//div类型弹出框

    /**
     * Record received from the intent; saveData edits a clone of it, and reqSave replaces it with
     * the server's returned basic record only after a successful save.
     */
    private MCHead mcHead;

    @Override
    protected int layoutResId() {
        return R.layout.activity_mother_basic_info;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionRight.setText("保存");
        tvActionTitle.setText("母亲基本信息");
        // The listeners are installed before the fields are filled, so the ID-number setText below
        // also passes through the text watcher.
        etCardListener();


        mcHead= (MCHead) getIntent().getSerializableExtra("mcHead");
        if(mcHead!=null){
            etName.setText(TextUtils.isEmpty(mcHead.getMaName())?"":mcHead.getMaName());
            // Only the first 10 characters, the date part, are shown; saveData later reads them
            // back with the yyyy_MM_dd pattern, so any non-empty stored birthday must be at least
            // 10 characters long.
            tvBirthDate.setText(TextUtils.isEmpty(mcHead.getMaBirthday())?"":mcHead.getMaBirthday().substring(0,10));
            etMobil.setText(TextUtils.isEmpty(mcHead.getMaMobile())?"":mcHead.getMaMobile());
            etWorkCompany.setText(TextUtils.isEmpty(mcHead.getMaCompany())?"":mcHead.getMaCompany());
            etIdCardNo.setText(TextUtils.isEmpty(mcHead.getMaIdCardNo())?"":mcHead.getMaIdCardNo());
            etNation.setText(TextUtils.isEmpty(mcHead.getMaNational())?"":mcHead.getMaNational());
            etProfession.setText(TextUtils.isEmpty(mcHead.getMaProfession())?"":mcHead.getMaProfession());
            etAddress.setText(TextUtils.isEmpty(mcHead.getMaAddress())?"":mcHead.getMaAddress());
            etHukou.setText(TextUtils.isEmpty(mcHead.getMaLocation())?"":mcHead.getMaLocation());
        }
    }

    private void etCardListener() {
        //身份证尾号是X的监听处理
        etIdCardNo.addTextChangedListener(new TextWatcher() {
            // Length from the previous afterTextChanged call, used to tell typing from deletion so
            // the check character is added only while the text grows.
            private int lastLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String idcard = editable.toString();
                boolean grew = idcard.length() > lastLength;
                lastLength = idcard.length();
                Log.d(idcard);
                // The cursor is moved to the end on every change, including after the programmatic
                // setText calls, so typing always continues at the end.
                etIdCardNo.setSelection(idcard.length());
                // When the text grows to 17 characters the check character is appended only when
                // it is 'x'. The setText below re-enters this watcher with 18 characters, so this
                // branch does not repeat.
                if (editable.length()==17 && grew){
                    // Only an 'x' result is appended; for any other character the 17 digits stay
                    // as they are for the user to finish.
                    char lastChar= StringUtil.getLastIDCardX(idcard);
                    if(lastChar=='x'){
                        etIdCardNo.setText(idcard+lastChar);
                    }
                }
            }
        });
        etIdCardNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(i==KeyEvent.KEYCODE_DEL && keyEvent.getAction()==KeyEvent.ACTION_DOWN){
                    // The character before the cursor is removed by hand here instead of by the
                    // default key handling.
                    int index=etIdCardNo.getSelectionStart();
                    Editable editable=etIdCardNo.getText();
                    // With the cursor at position 0 nothing is removed, yet the key is still
                    // consumed below, so the delete key does nothing there.
                    if(index!=0){
                        // Deleting anywhere in a number that contains 'x' also drops its last
                        // character.
                        editable.delete(index-1,index);//删除光标前面的一个字符
                        String idcard= editable.toString();
                        if(idcard.contains("x")){idcard=idcard.substring(0,idcard.length()-1);}
                        // Example: an 18-character number ending in 'x', with one digit deleted
                        // mid-way, becomes 17 characters still containing 'x', then 16 after the
                        // substring. The setText re-runs the watcher with a shorter text, so grew
                        // is false and no 'x' is re-added.
                        etIdCardNo.setText(idcard);
                    }
                }
                // Delete is consumed here; every other key goes on to the default key handling.
                return i==KeyEvent.KEYCODE_DEL;
            }
        });
    }

    @OnClick({R.id.ll_action_left, R.id.tv_action_right, R.id.rl_birth_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.tv_action_right:
                saveData();
                break;
            case R.id.rl_birth_date:
                showTimeSelect(tvBirthDate);
                break;
        }
    }

    private void saveData() {
        // Checks run in order: name, birth date, ID number, mobile, then birth date not after now.
        // Only the first failure is shown as a toast, and nothing is sent.
        if(TextUtils.isEmpty(etName.getText().toString())){
            Toast.makeText(oThis, "请输入姓名", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(tvBirthDate.getText().toString())){
            Toast.makeText(oThis, "请输入出生日期", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(etIdCardNo.getText().toString())){
            Toast.makeText(oThis, "请输入身份证号", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(etMobil.getText().toString())){
            Toast.makeText(oThis, "请输入手机号", Toast.LENGTH_SHORT).show();
        }else if(MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd,tvBirthDate.getText().toString()).after(new Date())){
            Toast.makeText(oThis, "生日不能在今天之后", Toast.LENGTH_SHORT).show();
        }else{
            try {
                // Edits go on a clone, so the held mcHead stays unchanged if the request fails.
                MCHead m = mcHead.clone();
                m.setMaName(etName.getText().toString());
                m.setMaMobile(etMobil.getText().toString());
                m.setMaCompany(etWorkCompany.getText().toString());
                m.setMaIdCardNo(etIdCardNo.getText().toString());
                m.setMaNational(etNation.getText().toString());
                m.setMaProfession(etProfession.getText().toString());
                m.setMaAddress(etAddress.getText().toString());
                m.setMaLocation(etHukou.getText().toString());
                // An empty date has already been rejected above, so the else branch runs here,
                // rewriting the shown yyyy_MM_dd date in the yyyy_MM_dd_HH_mm_ss pattern.
                if(TextUtils.isEmpty(tvBirthDate.getText().toString())){
                    m.setMaBirthday("");
                }else{
                    m.setMaBirthday(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd,tvBirthDate.getText().toString())));
                }
                // The progress dialog opened here is closed at the start of reqSave's
                // onPostExecute, whatever the result.
                openProDialog("");
                reqSave(m,URLUtils.URL_HC_SAVE_HEAD);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Toggles the popup. Each open builds a new wheel and popup, and the wheel writes the date
     * into the view whenever scrolling stops, so the field already holds the choice before
     * confirm. Cancel clears it; confirm only closes.
     */
    private void showTimeSelect(TextView view) {
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        } else {
            MyWheelView wheelView = new MyWheelView(this, new MyWheelView.CallBack() {
                @Override
                public void onScrollFinished(Date date) {
                    view.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd,date));
                }
            });
            myPopupWindow = new MyPopupWindow(MotherBasicInfoActivity.this, view, wheelView.getView(), new MyPopupWindow.BackListenImpl() {
                @Override
                public void Cancle() {//取消
                    myPopupWindow.dismiss();
                    view.setText("");
                }
                @Override
                public void BtnSure() {//确定
                    myPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Sends the record as fastjson text in the form field "cardJson". In onPostExecute a null
     * result is shown as a connection failure. A "success" of 0 takes the first element of the
     * "data" array as the HCResp. Any other value shows the server's "err" text and keeps the
     * screen open.
     */
    void reqSave(MCHead mcHead,String url){
        Map<String, String> initdata = new HashMap<>();
        initdata.put("cardJson", JSON.toJSONString(mcHead));
        BaseAsyncTask asyncTask = new BaseAsyncTask(initdata, url) {
            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject resultData) {
                closeProDialog();
                super.onPostExecute(resultData);
                if (resultData != null) {
                    if (resultData.getInteger("success")==0) {//refresh
                        HCResp r= JSON.parseArray(resultData.getString("data"),HCResp.class).get(0);
                        MotherBasicInfoActivity.this.mcHead=r.getBasic();//save
                        BusProvider.getBus().post(new BusEvent("ON_HCRESP_UPDATE",r));
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(oThis, resultData.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
            }
        };
        asyncTask.execute();
    }

}
