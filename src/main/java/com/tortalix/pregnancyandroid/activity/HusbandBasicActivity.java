/*
 * Edits the husband's part of a stored member record and writes it back to SharedPreferences.
 * initView takes the choice lists from the "message" extra, loads the saved record as JSON, fixes
 * its card type to the resident ID card and fills each field that is not empty. Text inputs are
 * copied into mMemberBasicInfo only when saving. The list pickers and the date wheel write into it
 * as soon as a value is chosen, through setMessage or the wheel callback. Both the back item and
 * the save item run saveData, which stores the record and a completeness flag and then finishes.
 * The ID number field has a watcher that may append a computed check character, and a delete-key
 * handler of its own.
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

/**
 * Function：丈夫基本信息
 */
public class HusbandBasicActivity extends BaseActivity {

    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.et_pregnancy_woman_name)
    EditText tvPregnancyWomanName;
    @BindView(R.id.et_marriage_status)
    TextView etMarriageStatus;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;

    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.et_mobil)
    EditText etMobil;
    @BindView(R.id.et_work_company)
    EditText etWorkCompany;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_credential_no)
    EditText etCredentialNo;
    @BindView(R.id.rl_marriage_status)
    RelativeLayout rlMarriageStatus;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.rl_nation)
    RelativeLayout rlNation;
    @BindView(R.id.rl_education)
    RelativeLayout rlEducation;
    @BindView(R.id.rl_profession)
    RelativeLayout rlProfession;
    /**
     * One popup reference per screen. It lets a popup still open be dismissed before another is
     * built.
     */
    private MyPopupWindow myPopupWindow = null;
    /**
     * Set only when the "message" extra is present; otherwise the six lists below stay null.
     */
    private GetHealthCareBasicMessage messageList;
    private List<HealthCareBasicBean> shenfenzhengjianleibie;
    private List<HealthCareBasicBean> hunyinzhuangkuang;
    private List<HealthCareBasicBean> country;
    private List<HealthCareBasicBean> minzu;
    private List<HealthCareBasicBean> wenhuachengdu;
    private List<HealthCareBasicBean> zhiye;
    /**
     * Starts empty and is replaced by the saved record when one exists. saveData serializes the
     * whole object, so fields loaded from the record that this screen never edits are written back
     * unchanged.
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

    @Override
    public void initView() {
        super.initView();

        tvActionTitle.setText("丈夫基本信息");
        tvActionRight.setText("保存");
        // The watcher is attached before any saved ID number is set, so the setText below also
        // runs through it; a saved 17-character number can get an x appended there.
        etCardListener();

        // The marriage status row is hidden because this screen never edits that value.
        rlMarriageStatus.setVisibility(View.GONE);

        if (getIntent() != null && getIntent().hasExtra("message")) {
            messageList = (GetHealthCareBasicMessage) getIntent().getSerializableExtra("message");
            shenfenzhengjianleibie = messageList.getShenfenzhengjianleibie();
            hunyinzhuangkuang = messageList.getHunyinzhuangkuang();
            country = messageList.getCountry();
            minzu = messageList.getMinzu();
            wenhuachengdu = messageList.getWenhuachengdu();
            zhiye = messageList.getZhiye();
        }


        //获取本地保存孕妇的基本信息
        String data = sp.getString(SPKEYS.pregnantBasicInfo, "");
        if (!TextUtils.isEmpty(data)) {
            // The stored record sits under the pregnantBasicInfo key, and this screen reads and
            // writes only the husband getters and setters used below.
            mMemberBasicInfo = JSON.parseObject(data, PregnantMemberBasicInfo.class);
            String cardType = "居民身份证";
            mMemberBasicInfo.setHcaname(cardType);
            // The card type is forced to the fixed resident ID card name on each load. hcaid takes
            // the code of the list entry with that name, or the last one if several match, and
            // keeps its old value if none does.
            for (int i = 0; i < shenfenzhengjianleibie.size(); i++) {
                if (shenfenzhengjianleibie.get(i).getName().equals(cardType)) {
                    mMemberBasicInfo.setHcaid(shenfenzhengjianleibie.get(i).getCode());                  //证件类别ID
                }
            }


            // An empty saved value leaves the view's layout text in place instead of blanking it.
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHname())) {
                tvPregnancyWomanName.setText(mMemberBasicInfo.getHname());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHbirthday())) {                        //出生日期
                tvBirthDate.setText(mMemberBasicInfo.getHbirthday());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHphone())) {
                etMobil.setText(mMemberBasicInfo.getHphone());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHworkUnit())) {
                etWorkCompany.setText(mMemberBasicInfo.getHworkUnit());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHunitTel())) {
                etCompanyPhone.setText(mMemberBasicInfo.getHunitTel());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHcardId())) {
                etCredentialNo.setText(mMemberBasicInfo.getHcardId());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHconame())) {
                tvCountry.setText(mMemberBasicInfo.getHconame());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHnaname())) {
                tvNation.setText(mMemberBasicInfo.getHnaname());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHdename())) {
                tvEducation.setText(mMemberBasicInfo.getHdename());
            }
            if (!TextUtils.isEmpty(mMemberBasicInfo.getHprname())) {
                tvProfession.setText(mMemberBasicInfo.getHprname());
            }
        } else if (shenfenzhengjianleibie != null) {
            // 首次填写时证件类别同样固定为居民身份证
            setMessage(1, 0);
        }
    }


    private void etCardListener() {
        etCredentialNo.addTextChangedListener(new TextWatcher() {
            // Length after the previous change. It tells typing from deletion, so the check
            // character is added only while the text grows.
            private int lastLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String cardNumber = editable.toString();
                boolean grew = cardNumber.length() > lastLength;
                lastLength = cardNumber.length();
                // Keeps the cursor at the end after every change, including the setText calls made
                // here and in the key listener.
                etCredentialNo.setSelection(cardNumber.length());
                // When the text grows to 17 characters the check character is computed, and it is
                // appended only when it is 'x'. The resulting setText re-enters this watcher at
                // length 18, so it does not loop.
                if (editable.length() == 17 && grew) {
                    //拿出用户填写的身份证号码的前17位，然后根据算法算出第18位
                    char c = StringUtil.getLastIDCardX(cardNumber);
                    if (c == 'x') {
                        etCredentialNo.setText(cardNumber + c);
                    }
                }
            }
        });


        //用此方法监听键盘的删除键
        etCredentialNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (keyCode == 67 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//delete
                    // Removes the character before the cursor by hand, then drops the last
                    // character as well if a lowercase x remains anywhere. Example: with 18
                    // characters ending in x and the cursor after the tenth, one press removes the
                    // tenth character and the x, leaving 16. The setText then re-enters the
                    // watcher with shorter text, so nothing is appended.
                    int index = etCredentialNo.getSelectionStart();
                    Editable editable = etCredentialNo.getText();
                    // With the cursor at position 0 there is nothing before it, so the key is
                    // consumed and nothing changes.
                    if (index != 0) {
                        editable.delete(index - 1, index);
                        String text = editable.toString();
                        if (text.contains("x")) {
                            text = text.substring(0, text.length() - 1);
                        }
                        etCredentialNo.setText(text);
                    }

                }
                // Only the delete key's events are consumed; other keys pass through.
                return keyCode == 67;
            }
        });
    }


    @OnClick({2131755383, 2131755776, 2131755430, 2131755778, 2131755780, 2131755427, 2131755224, 2131755229})
    public void onClick(View view) {
        // Back and save both go through saveData, so leaving by the left action item always stores
        // the record. The four list rows pass the type codes that setMessage maps to country,
        // nation, education and profession.
        switch (view.getId()) {
            case R.id.ll_action_left://返回
                saveData();
                break;
            case R.id.tv_action_right://保存
                saveData();
                break;
            case R.id.rl_birth_date://出生日期
                showTimeSelect(tvBirthDate);
                break;


            case R.id.rl_profession://职业
                clickShowWindows(5, tvProfession, zhiye);
                break;
            case R.id.rl_nation://民族
                clickShowWindows(3, tvNation, minzu);
                break;
            case R.id.rl_country://国籍
                clickShowWindows(2, tvCountry, country);
                break;
            case R.id.rl_education://文化程度
                clickShowWindows(4, tvEducation, wenhuachengdu);
                break;
            default:
                break;
        }
    }


    /**
     * 将输入框内容写入丈夫基本信息
     */
    private void setInfo() {
        // Only the five free-text inputs are copied here, because picker and date values are
        // already in the record from setMessage and the wheel callback.
        mMemberBasicInfo.setHname(tvPregnancyWomanName.getText().toString());
        mMemberBasicInfo.setHphone(etMobil.getText().toString());
        mMemberBasicInfo.setHworkUnit(etWorkCompany.getText().toString());
        mMemberBasicInfo.setHunitTel(etCompanyPhone.getText().toString());
        mMemberBasicInfo.setHcardId(etCredentialNo.getText().toString());
    }


    /**
     * 保存丈夫基本信息
     */
    private void saveData() {
        setInfo();
        // setInfo must run first so the typed text is in the JSON and is seen by isWriteOver.
        String data = JSON.toJSON(mMemberBasicInfo).toString();
        boolean isOk = isWriteOver();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SPKEYS.pregnantBasicInfo, data);   //保存丈夫基本信息
        // The flag is recomputed on every save, so clearing a field turns it back to false; commit
        // writes synchronously before finish.
        editor.putBoolean(SPKEYS.husbandBasicInfoOver, isOk);  //丈夫基本信息填写是否全
        editor.commit();
        finish();
    }

    /**
     * 是否填写完整
     */
    private boolean isWriteOver() {
        // Eleven display fields must all be non-empty; the code ids stored next to them are not
        // checked.
        if (TextUtils.isEmpty(mMemberBasicInfo.getHname()) || TextUtils.isEmpty(mMemberBasicInfo.getHbirthday())
                || TextUtils.isEmpty(mMemberBasicInfo.getHphone()) || TextUtils.isEmpty(mMemberBasicInfo.getHworkUnit())
                || TextUtils.isEmpty(mMemberBasicInfo.getHunitTel()) || TextUtils.isEmpty(mMemberBasicInfo.getHcaname())
                || TextUtils.isEmpty(mMemberBasicInfo.getHcardId()) || TextUtils.isEmpty(mMemberBasicInfo.getHconame())
                || TextUtils.isEmpty(mMemberBasicInfo.getHnaname()) || TextUtils.isEmpty(mMemberBasicInfo.getHdename())
                || TextUtils.isEmpty(mMemberBasicInfo.getHprname())) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 点击弹出pop
     */
    private void clickShowWindows(final int type, final View view, final List<HealthCareBasicBean> list) {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }
        // Names are copied in list order, so the pos handed back by the callback indexes the same
        // list that setMessage reads for this type.
        String[] arrays = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i).getName();
        }
        MyCommonView commonView = new MyCommonView(this, arrays, new MyCommonView.BackComImpl() {
            @Override
            public void BackData(int pos, String data) {
                ((TextView) view).setText(data);
                // The popup is dismissed and its reference cleared, so the next date click opens
                // the wheel.
                myPopupWindow.dismiss();
                myPopupWindow = null;
                // Writes the chosen name and its code into the record; the text view was already
                // set above.
                setMessage(type, pos);
            }
        });
        myPopupWindow = new MyPopupWindow(this, view, commonView.initView());
    }


    private void setMessage(int type, int position) {
        switch (type) {
            // Type 1 ignores position and always applies the fixed card type, the same way
            // initView does.
            case 1://证件类别
                String cardType = "居民身份证";
                mMemberBasicInfo.setHcaname(cardType);
                for (int i = 0; i < shenfenzhengjianleibie.size(); i++) {
                    if (shenfenzhengjianleibie.get(i).getName().equals(cardType)) {
                        mMemberBasicInfo.setHcaid(shenfenzhengjianleibie.get(i).getCode());                  //证件类别ID
                    }
                }
                break;
            case 2://国籍
                // Name and code come from the same entry, so the stored pair stays consistent.
                mMemberBasicInfo.setHconame(country.get(position).getName());
                mMemberBasicInfo.setHcoid(country.get(position).getCode());
                break;
            case 3://民族
                mMemberBasicInfo.setHnaname(minzu.get(position).getName());
                mMemberBasicInfo.setHnaid(minzu.get(position).getCode());

                break;
            case 4://文化程度
                mMemberBasicInfo.setHdename(wenhuachengdu.get(position).getName());
                mMemberBasicInfo.setHdeid(wenhuachengdu.get(position).getCode());
                break;
            case 5://职业
                mMemberBasicInfo.setHprname(zhiye.get(position).getName());
                mMemberBasicInfo.setHprid(zhiye.get(position).getCode());
                break;

            default:
                break;
        }
    }

    private void showTimeSelect(final View view) {
        // Works as a toggle: if any popup is open, this click only closes it, and the wheel opens
        // on the next click.
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        } else {
            //点击以后加载wheelview 实现滚轮效果
            MyWheelView wheelView = new MyWheelView(this, new MyWheelView.CallBack() {
                @Override
                public void onScrollFinished(Date date) {
                    ((TextView) view).setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date));
                    mMemberBasicInfo.setHbirthday(((TextView) view).getText().toString());
                }
            });
            myPopupWindow = new MyPopupWindow(this, view, wheelView.getView(), new MyPopupWindow.BackListenImpl() {
                @Override
                public void Cancle() {
                    myPopupWindow.dismiss();
                    myPopupWindow = null;
                    ((TextView) view).setText("");
                    mMemberBasicInfo.setHbirthday("");
                }

                @Override
                public void BtnSure() {
                    // Confirm keeps whatever date the last scroll set. The reference is cleared,
                    // so the next date click opens the wheel again.
                    myPopupWindow.dismiss();
                    myPopupWindow = null;
                }
            });
        }
    }
}
