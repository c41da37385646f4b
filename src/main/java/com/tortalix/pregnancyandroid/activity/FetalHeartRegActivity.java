/*
 * Shows a form prefilled from the application's current user, lets the user correct name, ID
 * number, mobile and birthday, and posts the edited record to the server. The four text watchers
 * call setSubmitStatus on every edit. That method greys or lights the confirm button using the
 * same format checks that saveGravida repeats before sending. The two pickers share the single
 * myPopupWindow field, and the agreement flag is changed both by the checkbox row and by bus
 * events. A successful save returns RESULT_OK and closes the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.GetHealthCareBasicMessage;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.GravidaData;
import com.tortalix.pregnancyandroid.model.HealthCareBasicBean;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyCommonView;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetalHeartRegActivity extends BaseActivity {

    /**
     * This field holds the popup currently shown by this screen. Both pickers
     * close it before showing their own.
     */
    private MyPopupWindow myPopupWindow = null;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.et_fetal_heart_name)
    EditText etName;
    @BindView(R.id.et_fetal_heart_sfzh)
    EditText etSfzh;
    @BindView(R.id.tv_fetal_heart_date)
    TextView tvDate;
    @BindView(R.id.et_fetal_heart_mobile)
    TextView etMobile;
    @BindView(R.id.et_fetal_heart_lxrname)
    EditText etlxrName;
    @BindView(R.id.tv_fetal_heart_counter)
    TextView tvCounter;
    @BindView(R.id.et_fetal_heart_lxrmobile)
    EditText etlxrMobile;
    @BindView(R.id.im_check)
    ImageView imCheck;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.btn_fetal_heart_confirm)
    Button btnConfirm;

    /**
     * Relationship options shown by the counter picker; filled by setReValue in init and indexed
     * by the position the picker reports.
     */
    private List<HealthCareBasicBean> counter = new ArrayList<>();
    /**
     * Code and name of the last relationship picked; written only by the picker callback in
     * clickShowWindows.
     */
    private String counterCode, counterName;
    private List<GetHealthCareBasicMessage> getHealthCareBasicMessages = new ArrayList<>();
    private GravidaData gravidaData = new GravidaData();
    /**
     * Replaced in init by the application's current user; saveGravida builds its request from a
     * clone of the application's user, not from this field.
     */
    private Gravida gravida = new Gravida();
    /**
     * Agreement checkbox state; it starts true, and saveGravida refuses to send while it is false.
     */
    private boolean flag = true;

    @Override
    protected int layoutResId() {
        return R.layout.activity_fetal_heart_reg;
    }


    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("确认孕妇信息");
        String strs = "《胎心判读协议》";
        SpannableStringBuilder style = new SpannableStringBuilder(strs);
        // The span covers positions 1 to length-1, so for this 8-character string only the six
        // characters between the two brackets are coloured and the brackets keep the default
        // colour.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                        .text_pink2)), 1, strs.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字
        tvXieyi.setText(style);
        setReValue();
        // The watchers are attached before the fields are filled below, so each setText call
        // already runs setSubmitStatus and the button starts in the right state for the prefilled
        // data.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setSubmitStatus();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etSfzh.addTextChangedListener(new TextWatcher() {
            // Length seen on the previous change, used to tell typing forward from deleting.
            private int lastLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sfzh = editable.toString();
                boolean grew = sfzh.length() > lastLength;
                lastLength = sfzh.length();
                Log.d(sfzh);
                // The check character is computed only when the text grows to 17 characters, and is
                // appended only when it is 'x'. The new 18-character text re-enters this watcher but
                // no longer matches 17, so it stops there; deleting the 'x' leaves it deleted.
                if (editable.length() == 17 && grew) {
                    char id = StringUtil.getLastIDCardX(sfzh);
                    if (id == 'x') {
                        etSfzh.setText(sfzh + id);
                    }
                }

            }
        });
        tvDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setSubmitStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Only name, mobile, ID and birthday are prefilled; the contact mobile is cleared, and
        // since it has no watcher it never affects the button.
        gravida = application.getUser_2();
        etName.setText(gravida.getName());
        etMobile.setText(gravida.getMobile());
        // lastLength starts at 0, so a stored ID of exactly 17 characters counts as growth here
        // and can get its check character appended during this setText.
        etSfzh.setText(gravida.getIdNo());
        etlxrMobile.setText("");
        // Keeps the first ten characters, the length of a yyyy-MM-dd date; a non-empty stored
        // birthday is assumed to have at least ten characters.
        if (!TextUtils.isEmpty(gravida.getBirthday())) {
            tvDate.setText(gravida.getBirthday().substring(0, 10));
        }
        etName.requestFocus();
        // Puts the cursor after the prefilled name rather than at its start.
        if (!TextUtils.isEmpty(etName.getText().toString()))
            etName.setSelection(etName.getText().length());
    }


    @OnClick({R.id.tv_fetal_heart_date, R.id.tv_fetal_heart_counter, R
            .id.rel_check, R.id.btn_fetal_heart_confirm, R.id.tv_xieyi})
    public void OnClick(View v) {
        // Date and counter open pickers, the check row flips the agreement flag, the agreement
        // link opens the agreement screen, and confirm runs the validated save.
        switch (v.getId()) {
            case R.id.tv_fetal_heart_date:
                showTimeSelect(tvDate);
                break;
            case R.id.tv_fetal_heart_counter:
                clickShowWindows(tvCounter, counter);
                break;
            case R.id.rel_check:
                // The image and flag are flipped together so they always agree; onBusEvent keeps
                // the same pairing.
                if (flag) {
                    imCheck.setImageResource(R.drawable.check_unselected);
                    flag = false;

                } else {
                    imCheck.setImageResource(R.drawable.check_selected);
                    flag = true;
                }
                break;
            case R.id.tv_xieyi:
                // Passes the uMLicense extra this screen received on to the agreement screen
                // unchanged.
                Intent intent = new Intent(oThis, FetalHeartAgreementActivity.class)
                        .putExtra("uMLicense", getIntent().getSerializableExtra
                                ("uMLicense"));
                startActivity(intent);
                AnimUtils.InDownOutDown(oThis);
                break;
            case R.id.btn_fetal_heart_confirm:
                saveGravida(URLUtils.URL_SAVE_GRAVIDA);
                break;
        }
    }


    private String converBasic(String strInput) {
        StringBuffer result = new StringBuffer();
        String codeCN = "";
        if (strInput.equals("") || strInput == null) {
        } else {
            for (int i = 0; i < strInput.length(); i++) {
                result.append("\\u" + Integer.toString(strInput.charAt(i), 16));
            }
            codeCN = result.toString();
        }
        return codeCN;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty name, empty
     * ID, empty mobile, empty birthday, ID format, mobile format, then the agreement flag. Only
     * when all of them pass is the request built and sent, with a progress dialog shown until the
     * reply arrives.
     */
    private void saveGravida(String url) {
        String name = etName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            Toast.makeText(oThis, "姓名不能为空！", Toast
                    .LENGTH_SHORT).show();
        } else {
            String sfzh = etSfzh.getText().toString().trim();
            if (StringUtil.isEmpty(sfzh)) {
                Toast.makeText(oThis, "身份证不能为空！", Toast
                        .LENGTH_SHORT).show();
            } else {
                String mobile = etMobile.getText().toString().trim();
                if (StringUtil.isEmpty(mobile)) {
                    Toast.makeText(oThis, "手机号不能为空！", Toast
                            .LENGTH_SHORT).show();
                } else {
                    String birthday = tvDate.getText().toString().trim();
                    if (StringUtil.isEmpty(birthday)) {
                        Toast.makeText(oThis, "生日不能为空！", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        boolean cardIsOver = StringUtil.isIDCard(sfzh);
                        boolean mobilIsOver = StringUtil.isMobile(mobile);
                        if (!cardIsOver) {
                            Toast.makeText(oThis, "请输入正确的身份证号！", Toast
                                    .LENGTH_SHORT).show();
                        } else if (!mobilIsOver) {
                            Toast.makeText(oThis, "请输入正确的手机号码！", Toast
                                    .LENGTH_SHORT).show();
                        } else if (!flag) {
                            Toast.makeText(oThis, "请勾选用户协议", Toast
                                    .LENGTH_SHORT)
                                    .show();
                        } else {
                            try {
                                // The edits go onto the object returned by clone(). This local
                                // variable shadows the field of the same name. The hospital and
                                // gravida ids below are still read from the application's user.
                                Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                                gravida.setMobile
                                        (mobile);
                                gravida.setName
                                        (name);
                                gravida.setIdNo
                                        (sfzh);
                                gravida.setBirthday
                                        (birthday);
                                Map<String, String> map = new HashMap<>();
                                // The server receives the whole record as JSON under gravidaJson,
                                // plus the two ids converted to strings by concatenation.
                                map.put("gravidaJson", JSON.toJSONString(gravida));
                                map.put("yxtHospitalID", application.getUser_2().getHospitalID() +
                                        "");
                                map.put("gravidaID", application.getUser_2().getId() + "");
                                openProDialog("");
                                new BaseAsyncTask(map, url) {
                                    @Override
                                    protected void onPostExecute(JSONObject result) {
                                        // The dialog is closed before anything else, so it goes
                                        // away on every outcome, including both failure toasts.
                                        closeProDialog();
                                        super.onPostExecute(result);
                                        if (result != null) {
                                            // A success value of 0 means saved and returns
                                            // RESULT_OK to the caller; any other value shows the
                                            // server's err text, and a null result is reported as
                                            // a connection failure.
                                            if (result.getInteger("success") == 0) {
                                                setResult(RESULT_OK);
                                                finish();
                                            } else {
                                                Toast.makeText(oThis, result.getString("err"),
                                                        Toast
                                                                .LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(oThis, "服务器连接失败,请重试！",
                                                    Toast
                                                            .LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes any open popup, lists the names from list in a MyCommonView and opens it anchored to
     * view. On a pick, the name is written into view and the popup is closed. Code and name are
     * then read from counter at the same position, which lines up because OnClick passes counter
     * as list.
     */
    private void clickShowWindows(final View view, List<HealthCareBasicBean> list) {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }

        final String[] arrays = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrays[i] = list.get(i).getName();
        }
        MyCommonView commonView = new MyCommonView(this, arrays, new
                MyCommonView.BackComImpl() {
                    @Override
                    public void BackData(int pos, String data) {
                        ((TextView) view).setText(data);
                        myPopupWindow.dismiss();
                        myPopupWindow = null;
                        counterCode = counter.get(pos).getCode();
                        counterName = counter.get(pos).getName();
                    }
                });
        // The new popup is stored in the field so the next open can close it.
        myPopupWindow = new MyPopupWindow(this, view, commonView.initView());
    }

    /**
     * Builds the seven relationship options with codes 20 to 26, each id equal to its code. It is
     * called once from init; another call would append the seven again and show duplicates in the
     * picker.
     */
    public void setReValue() {
        HealthCareBasicBean basicBean = new HealthCareBasicBean();
        basicBean.setId("20");
        basicBean.setCode("20");
        basicBean.setName("本    人");
        counter.add(basicBean);

        basicBean = new HealthCareBasicBean();
        basicBean.setId("21");
        basicBean.setCode("21");
        basicBean.setName("丈    夫");
        counter.add(basicBean);

        basicBean = new HealthCareBasicBean();
        basicBean.setId("22");
        basicBean.setCode("22");
        basicBean.setName("父    女");
        counter.add(basicBean);

        basicBean = new HealthCareBasicBean();
        basicBean.setId("23");
        basicBean.setCode("23");
        basicBean.setName("母    女");
        counter.add(basicBean);

        basicBean = new HealthCareBasicBean();
        basicBean.setId("24");
        basicBean.setCode("24");
        basicBean.setName("家    人");
        counter.add(basicBean);

        basicBean = new HealthCareBasicBean();
        basicBean.setId("25");
        basicBean.setCode("25");
        basicBean.setName("亲    戚");
        counter.add(basicBean);

        basicBean = new HealthCareBasicBean();
        basicBean.setId("26");
        basicBean.setCode("26");
        basicBean.setName("朋  友");
        counter.add(basicBean);

    }

    /**
     * Unlike clickShowWindows, a click while any popup is open only closes it, so opening the
     * wheel then takes a second click. Each finished scroll writes the date into view at once, so
     * Cancel and OK both just close the popup and the last scrolled date stays.
     */
    private void showTimeSelect(final TextView view) {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
            myPopupWindow = null;
        } else {
            MyWheelView wheelView = new MyWheelView(this, new
                    MyWheelView.CallBack() {
                        @Override
                        public void onScrollFinished(Date date) {
                            view.setText(MyTimeUtil.DateToStr(MyTimeUtil
                                    .yyyy_MM_dd, date));
                        }
                    });
            myPopupWindow = new MyPopupWindow(this, view, wheelView.getView(),
                    new MyPopupWindow.BackListenImpl() {
                        @Override
                        public void Cancle() {
                            myPopupWindow.dismiss();
                            myPopupWindow = null;
                        }

                        @Override
                        public void BtnSure() {
                            myPopupWindow.dismiss();
                            myPopupWindow = null;
                        }
                    });
        }
    }


    //检查是否点亮提交按钮
    private void setSubmitStatus() {
        // Lights the button only when name and birthday are non-empty and the ID and mobile pass
        // the same format checks saveGravida uses; the contact fields and the agreement flag play
        // no part.
        String name = etName.getText().toString().trim();
        String sfzh = etSfzh.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String birthday = tvDate.getText().toString().trim();
        boolean nameIsOver = StringUtil.isNotEmpty(name);
        boolean cardIsOver = StringUtil.isIDCard(sfzh);
        boolean mobilIsOver = StringUtil.isMobile(mobile);
        boolean birthdayIsOver = StringUtil.isNotEmpty(birthday);
        if (nameIsOver && cardIsOver && mobilIsOver && birthdayIsOver) {
            btnConfirm.setClickable(true);
            btnConfirm.setBackgroundResource(R.drawable.bg_btn_submit_pink);
        } else {
            // Making the grey button unclickable is what blocks taps, since its click listener
            // stays attached.
            btnConfirm.setClickable(false);
            btnConfirm.setBackgroundResource(R.drawable.bg_btn_submit_gray);
        }
    }

    //收到消息
    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Codes other than these two leave the checkbox untouched; image and flag change together,
        // as in the check row.
        if (event.getCode().equals("ON_DISAGREE_FETAL")) {
            imCheck.setImageResource(R.drawable.check_unselected);
            flag = false;
        } else if (event.getCode().equals("ON_AGREE_FETAL")) {
            imCheck.setImageResource(R.drawable.check_selected);
            flag = true;
        }

    }
}
