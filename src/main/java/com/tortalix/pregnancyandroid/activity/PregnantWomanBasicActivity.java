/*
 * Activity screen where the user enters or edits one pregnant-woman basic-info record and stores
 * it as JSON in SharedPreferences. initView loads the dictionary lists from the "message" extra,
 * then restores any saved record into the views. Picker popups and the date wheel write names and
 * codes into mMemberBasicInfo as soon as a value is chosen. Typed text is copied in only by
 * setInfo during saveData. saveData then stores the JSON and a completion flag and finishes. All
 * popups share the single myPopupWindow slot.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.GetHealthCareBasicMessage;
import com.tortalix.pregnancyandroid.model.HealthCareBasicBean;
import com.tortalix.pregnancyandroid.model.PregnantMemberBasicInfo;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.SPKEYS;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.view.MyCommonView;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;

import java.util.Date;
import java.util.List;

public class PregnantWomanBasicActivity extends BaseActivity {

    @BindView(R.id.et_pregnancy_woman_name)
    EditText tvPregnancyWomanName;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;
    @BindView(R.id.et_mobil)
    EditText etMobil;
    @BindView(R.id.et_work_company)
    EditText etWorkCompany;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_credential_no)
    EditText etCredentialNo;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.rl_nation)
    RelativeLayout rlNation;
    @BindView(R.id.et_marriage_status)
    TextView etMarriageStatus;
    @BindView(R.id.rl_marriage_status)
    RelativeLayout rlMarriageStatus;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.rl_education)
    RelativeLayout rlEducation;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.rl_profession)
    RelativeLayout rlProfession;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.rl_birth_date)
    RelativeLayout rlBirthDate;

    /**
     * Single slot for whichever popup is open, shared by the dictionary pickers and the date
     * wheel. Each opener dismisses and nulls it first, and each popup callback nulls it after
     * dismissing, so at most one popup is referenced at a time.
     */
    private MyPopupWindow myPopupWindow = null;

    /**
     * These lists are filled from the "message" extra in initView and stay null without it, in
     * which case clickShowWindows throws NullPointerException and onClick shows a toast. Picker
     * positions index straight into them in setMessage.
     */
    private List<HealthCareBasicBean> shenfenzhengjianleibie;
    private List<HealthCareBasicBean> hunyinzhuangkuang;
    private List<HealthCareBasicBean> country;
    private List<HealthCareBasicBean> minzu;
    private List<HealthCareBasicBean> wenhuachengdu;
    private List<HealthCareBasicBean> zhiye;
    private GetHealthCareBasicMessage messageList;
    /**
     * Created up front so pickers and the date wheel can write into it before anything is saved;
     * initView may replace it with the object parsed from saved JSON.
     */
    private PregnantMemberBasicInfo mMemberBasicInfo = new PregnantMemberBasicInfo();


    @Override
    protected int layoutResId() {
        return R.layout.activity_pregnat_woman_basic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //对身份证输入检测
    private void etCardListener() {
        etCredentialNo.addTextChangedListener(new TextWatcher() {
            // Length seen on the previous afterTextChanged call, used to tell growth from
            // shrinking.
            private int lastLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入之后
                String str = s.toString();
                // Example: typing the 17th character takes the length from 16 to 17, so grew is
                // true; deleting the trailing character of an 18-character value also lands on 17
                // but with grew false, so no check character is re-appended.
                boolean grew = str.length() > lastLength;
                lastLength = str.length();
                // Moves the cursor to the end after every change, including changes made by
                // setText here and in the key listener.
                etCredentialNo.setSelection(str.length());
                // Only a computed lowercase 'x' is appended when the text grows to 17 characters; a
                // digit check character is left for the user to type. The setText re-enters this
                // watcher at 18 characters, so the append does not repeat.
                if (s.length() == 17 && grew) {
                    char iDCardX = StringUtil.getLastIDCardX(str);
                    if (iDCardX == 'x') {
                        etCredentialNo.setText(str + iDCardX);
                    }
                }

            }
        });
        // Returns true for every KEYCODE_DEL event, down and up, so the default deletion never
        // runs and only the code below removes text.
        etCredentialNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = etCredentialNo.getSelectionStart();
                    Editable text = etCredentialNo.getText();
                    // With the cursor at position 0 there is nothing before it, so the key is
                    // consumed without any change.
                    if (!(selectionStart == 0)) {
                        text.delete(selectionStart - 1, selectionStart);
                        String textStr = text.toString();
                        // If an x remains anywhere after removing the character before the cursor,
                        // the last character is dropped as well. Example: with the cursor after
                        // the 5th character of an 18-character value ending in x, one press
                        // removes that character and the trailing x, leaving 16 characters.
                        if (textStr.contains("x")) {
                            textStr = textStr.substring(0, textStr.length() - 1);
                        }
                        // setText re-runs afterTextChanged; the length shrank, so nothing is
                        // appended and the cursor moves to the end.
                        etCredentialNo.setText(textStr);
                    }
                }
                return keyCode == KeyEvent.KEYCODE_DEL;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        tvActionRight.setText("保存");
        tvActionTitle.setText("孕妇基本信息");

        // Installed before the saved card number is restored below, so that restore also passes
        // through the watcher. A 17-character saved value counts as growth from 0 and can get an x
        // appended.
        etCardListener();

        String pregnantBasicInfo = "";

        // Both the dictionary lists and the saved record are loaded only inside this check.
        if (getIntent() != null) {
            if (getIntent().hasExtra("message")) {
                messageList = (GetHealthCareBasicMessage) getIntent().getSerializableExtra("message");
                shenfenzhengjianleibie = messageList.getShenfenzhengjianleibie();
                hunyinzhuangkuang = messageList.getHunyinzhuangkuang();
                country = messageList.getCountry();
                minzu = messageList.getMinzu();
                wenhuachengdu = messageList.getWenhuachengdu();
                zhiye = messageList.getZhiye();

                // The card type defaults to this name. Its code is looked up in the list by exact
                // name match, with the last match winning, and wcaid stays unset if nothing
                // matches.
                String wcaname = "居民身份证";//身份证件类别（字典:身份证件类别）
                mMemberBasicInfo.setWcaname(wcaname);
                for (int i = 0; i < shenfenzhengjianleibie.size(); i++) {
                    if (shenfenzhengjianleibie.get(i).getName().equals(wcaname)) {
                        mMemberBasicInfo.setWcaid(shenfenzhengjianleibie.get(i).getCode());
                    }
                }
            }

            pregnantBasicInfo = sp.getString(SPKEYS.pregnantBasicInfo, "");
        }
        // A saved record replaces the whole object, so the default card type set above survives
        // only if the saved JSON carries it.
        if (!TextUtils.isEmpty(pregnantBasicInfo)) {
            mMemberBasicInfo = JSON.parseObject(pregnantBasicInfo, PregnantMemberBasicInfo.class);
        }

        //恢复已保存的数据并在页面中回显
        if (!TextUtils.isEmpty(pregnantBasicInfo)) {
            mMemberBasicInfo = JSON.parseObject(pregnantBasicInfo, PregnantMemberBasicInfo.class);

            // Only non-empty saved values are written back, so empty ones leave the layout's text
            // in place. Picker fields show their saved names, while their codes stay in
            // mMemberBasicInfo for the next save.
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWname())){
                tvPregnancyWomanName.setText(mMemberBasicInfo.getWname());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWbirthday())){
                tvBirthDate.setText(mMemberBasicInfo.getWbirthday());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWphone())){
                etMobil.setText(mMemberBasicInfo.getWphone());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWworkUnit())){
                etWorkCompany.setText(mMemberBasicInfo.getWworkUnit());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWunitTel())){
                etCompanyPhone.setText(mMemberBasicInfo.getWunitTel());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWcardId())){
                etCredentialNo.setText(mMemberBasicInfo.getWcardId());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWconame())){
                tvCountry.setText(mMemberBasicInfo.getWconame());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWnaname())){
                tvNation.setText(mMemberBasicInfo.getWnaname());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getMate())){
                etMarriageStatus.setText(mMemberBasicInfo.getMate());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWdename())){
                tvEducation.setText(mMemberBasicInfo.getWdename());
            }
            if(!TextUtils.isEmpty(mMemberBasicInfo.getWprname())){
                tvProfession.setText(mMemberBasicInfo.getWprname());
            }
        }
    }

    @OnClick({R.id.rl_birth_date, R.id.rl_profession, R.id.rl_nation, R.id.rl_country, R.id.et_marriage_status, R.id.rl_education, R.id.ll_action_left, R.id.tv_action_right})
    public void onClick(View view) {
        try {
            // Both the left action button and the save button take the same path: they persist the
            // current input and finish.
            switch (view.getId()) {
                case R.id.rl_profession://职业
                    clickShowWindows(5, tvProfession, zhiye);
                    break;
                case R.id.rl_nation://民族
                    clickShowWindows(3, tvNation, minzu);
                    break;
                case R.id.ll_action_left://返回
                case R.id.tv_action_right://保存
                    saveData();
                    break;
                case R.id.rl_country://国家
                    clickShowWindows(2, tvCountry, country);
                    break;
                // The clicked view itself is passed, since the TextView bound to
                // et_marriage_status is the click target and receives the chosen text.
                case R.id.et_marriage_status://婚姻状况
                    clickShowWindows(0, view, hunyinzhuangkuang);
                    break;
                case R.id.rl_education://文化程度
                    clickShowWindows(4, tvEducation, wenhuachengdu);

                    break;
                case R.id.rl_birth_date://出生日期
                    showTimeSelect(tvBirthDate);
                    break;
                default:
                    break;
            }
        } catch (NullPointerException e) {
            Toast.makeText(oThis, "数据为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将录入的数据更新到实体中
     */
    private void setInfo() {
        // Only the five free-text fields are copied here; picker and date values were stored on
        // selection. A cleared field is saved as an empty string, which isWriteOver treats as
        // missing.
        mMemberBasicInfo.setWname(tvPregnancyWomanName.getText().toString());
        mMemberBasicInfo.setWphone(etMobil.getText().toString());
        mMemberBasicInfo.setWworkUnit(etWorkCompany.getText().toString());
        mMemberBasicInfo.setWunitTel(etCompanyPhone.getText().toString());
        mMemberBasicInfo.setWcardId(etCredentialNo.getText().toString());
    }

    /**
     * 保存数据
     */
    private void saveData() {

        // Must run first so both the JSON and the completion flag reflect the latest typed text.
        setInfo();

        String jsonStr = JSON.toJSON(mMemberBasicInfo).toString();
        boolean isOver = isWriteOver();

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SPKEYS.pregnantBasicInfo, jsonStr);
        editor.putBoolean(SPKEYS.pregnantBasicInfoOver, isOver);
        // commit writes synchronously, so both values are stored before finish closes the screen.
        editor.commit();
        Toast.makeText(oThis, "保存成功!", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 判断是否已经完成
     */
    private boolean isWriteOver() {
        // Eleven fields must be non-empty, and TextUtils.isEmpty counts null as empty. The mate
        // value set by picker type 0 is not part of the check, so it does not affect the flag.
        if (
            !TextUtils.isEmpty(mMemberBasicInfo.getWname()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWbirthday()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWphone()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWworkUnit()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWunitTel()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWcaname()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWcardId()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWconame()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWnaname()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWdename()) &&
                !TextUtils.isEmpty(mMemberBasicInfo.getWprname())
            ) {
            return true;
        }
        return false;
    }


    private void clickShowWindows(final int type, final View view, List<HealthCareBasicBean> list) {

        // Closes any open popup, picker or date wheel, before building a new one.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        // Names are copied in list order, so the picker position equals the list index that
        // setMessage reads; an empty list gives an empty picker.
        String[] str = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            str[i] = list.get(i).getName();

        }
        MyCommonView pickerView = new MyCommonView(PregnantWomanBasicActivity.this, str, new MyCommonView.BackComImpl() {
            // Shows the chosen name on the given view, closes the popup, then stores the selection
            // for this type through setMessage.
            @Override
            public void BackData(int postion, String data) {
                ((TextView) view).setText(data);
                myPopupWindow.dismiss();
                myPopupWindow = null;
                setMessage(type, postion);
            }
        });
        myPopupWindow = new MyPopupWindow(PregnantWomanBasicActivity.this, view, pickerView.initView());
    }

    /**
     * 根据type选值set数据类型
     *
     * @param type
     * @param index
     */
    private void setMessage(int type, int index) {

        // Each case reads the same index from one dictionary list. Case 0 stores only the name;
        // the others store name and code.
        switch (type) {
            case 0://婚姻状况
                mMemberBasicInfo.setMate(hunyinzhuangkuang.get(index).getName()); //只保存name，不保存code
                break;
            case 1://身份证件类别
                mMemberBasicInfo.setWcaname(shenfenzhengjianleibie.get(index).getName());
                mMemberBasicInfo.setWcaid(shenfenzhengjianleibie.get(index).getCode());
                break;
            case 2://国家
                mMemberBasicInfo.setWconame(country.get(index).getName());
                mMemberBasicInfo.setWcoid(country.get(index).getCode());
                break;
            case 3://民族
                mMemberBasicInfo.setWnaname(minzu.get(index).getName());
                mMemberBasicInfo.setWnaid(minzu.get(index).getCode());
                break;
            case 4://文化程度
                mMemberBasicInfo.setWdename(wenhuachengdu.get(index).getName());
                mMemberBasicInfo.setWdeid(wenhuachengdu.get(index).getCode());
                break;
            case 5://职业
                mMemberBasicInfo.setWprname(zhiye.get(index).getName());
                mMemberBasicInfo.setWprid(zhiye.get(index).getCode());
                break;
            default:
                break;
        }
    }

    //选择时间
    private void showTimeSelect(final TextView view) {
        // Acts as a toggle: if any popup is open, including a picker, this tap only closes it, and
        // a second tap opens the date wheel.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        } else {
            MyWheelView wheelView = new MyWheelView(this, new MyWheelView.CallBack() {

                @Override
                public void onScrollFinished(Date date) {
                    view.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date));
                    mMemberBasicInfo.setWbirthday(view.getText().toString());
                }


            });
            myPopupWindow = new MyPopupWindow(this, view, wheelView.getView(), new MyPopupWindow.BackListenImpl() {

                @Override
                public void Cancle() {
                    myPopupWindow.dismiss();
                    myPopupWindow = null;
                    view.setText("");
                    mMemberBasicInfo.setWbirthday("");
                }

                @Override
                public void BtnSure() {
                    myPopupWindow.dismiss();
                    myPopupWindow = null;
                }
            });
        }
    }

}
