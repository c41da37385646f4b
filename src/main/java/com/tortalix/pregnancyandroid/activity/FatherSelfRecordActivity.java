/*
 * Collects the father's self-record (marriage age, planned pregnancy age, height, weight, body
 * state, examination result, disease name) and saves it to the server. init fills the fields from
 * the MCHead in the Intent, the height and weight watchers keep the body-state label in step with
 * the computed BMI, and a wheel picker sets the examination result, showing the disease-name row
 * when the first option is chosen. saveData validates and clones the record before reqSave posts
 * it, and a successful reply is broadcast on the Otto bus before the screen closes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.HCResp;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.BMIUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.WheelViewStringArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FatherSelfRecordActivity extends BaseActivity {

    @BindView(R.id.et_marry_age)
    EditText etMarryAge;
    @BindView(R.id.et_pregnancy_age)
    EditText etPregnancyAge;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.tv_body_state)
    TextView tvBodyState;
    @BindView(R.id.tv_examination)
    TextView tvExamination;
    @BindView(R.id.et_disease_name)
    EditText etDiseaseName;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.rl_disease_name)
    RelativeLayout rlDiseaseName;

    // 体检结果选择器
    private MyPopupWindow myPopupWindow = null;

    private MCHead mcHead;
    /**
     * options[0] is the examination choice that requires a disease name; saveData and showSelect
     * both compare against it.
     */
    private String[] options = new String[]{"疾病", "健康"};

    @Override
    protected int layoutResId() {
        return R.layout.activity_mother_self_record;
    }

    //region 初始化页面
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionRight.setText("保存");
        tvActionTitle.setText("备孕爸爸自我记录");
        // Without a "mcHead" extra all fields stay blank.
        mcHead = (MCHead) getIntent().getSerializableExtra("mcHead");
        if (mcHead != null) {
            etMarryAge.setText(TextUtils.isEmpty(mcHead.getBaMarryAge()) ? "" : mcHead.getBaMarryAge());
            etPregnancyAge.setText(TextUtils.isEmpty(mcHead.getBaPregnancyAge()) ? "" : mcHead.getBaPregnancyAge());
            etHeight.setText(TextUtils.isEmpty(mcHead.getBaHeight()) ? "" : mcHead.getBaHeight());
            etWeight.setText(TextUtils.isEmpty(mcHead.getBaWeight()) ? "" : mcHead.getBaWeight());
            tvBodyState.setText(TextUtils.isEmpty(mcHead.getBaBodyState()) ? "" : mcHead.getBaBodyState());
            tvExamination.setText(TextUtils.isEmpty(mcHead.getBaExamination()) ? "" : mcHead.getBaExamination());
            etDiseaseName.setText(TextUtils.isEmpty(mcHead.getBaDisease()) ? "" : mcHead.getBaDisease());
        }

    }
    //endregion

    //region 事件监听


    @OnClick({R.id.ll_action_left, R.id.tv_action_right, R.id.rl_examination})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.tv_action_right:
                saveData();
                break;
            case R.id.rl_examination:
                showSelect(tvExamination);
                break;
        }
    }

    @OnTextChanged(value = {R.id.et_height, R.id.et_weight}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged() {
        if (!TextUtils.isEmpty(etHeight.getText().toString())
                && !TextUtils.isEmpty(etWeight.getText().toString())) {
            // Both values are read as whole numbers and passed to BMIUtil.bmi in
            // height-then-weight order, and the result replaces the body-state label.
            int height = Integer.parseInt(etHeight.getText().toString());
            int weight = Integer.parseInt(etWeight.getText().toString());
            tvBodyState.setText(BMIUtil.weightState(BMIUtil.bmi(height, weight)));
        }
    }

    //endregion


    //region 自定义方法

    private void saveData() {
        // Checks run in order and only the first failure is shown; height, weight and body state
        // may be empty.
        if (TextUtils.isEmpty(etMarryAge.getText().toString())) {
            Toast.makeText(oThis, "请输入结婚年龄", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etPregnancyAge.getText().toString())) {
            Toast.makeText(oThis, "请输入计划怀孕年龄", Toast.LENGTH_SHORT).show();
        } else if (options[0].equals(tvExamination.getText().toString())
                && TextUtils.isEmpty(etDiseaseName.getText().toString())) {
            Toast.makeText(oThis, "请输入疾病名称", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Edits go onto a clone so mcHead keeps its loaded values if the request fails.
                MCHead saveHead = mcHead.clone();
                saveHead.setBaMarryAge(etMarryAge.getText().toString());
                saveHead.setBaPregnancyAge(etPregnancyAge.getText().toString());
                saveHead.setBaHeight(etHeight.getText().toString());
                saveHead.setBaWeight(etWeight.getText().toString());
                saveHead.setBaBodyState(tvBodyState.getText().toString());
                saveHead.setBaExamination(tvExamination.getText().toString());
                saveHead.setBaDisease(etDiseaseName.getText().toString());

                this.openProDialog("");
                reqSave(saveHead, URLUtils.URL_HC_SAVE_HEAD);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A tap while the picker is open closes it; otherwise a new wheel over options and a new popup
     * are built.
     */
    private void showSelect(final TextView view) {
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        } else {
            WheelViewStringArray bookCate1 = new WheelViewStringArray(this, options, new WheelViewStringArray.BackDateImpl() {
                @Override
                public void BackDateStr(String dateStr) {
                    // The chosen string is written into the examination view as soon as the wheel
                    // reports it.
                    view.setText(dateStr);
                }
            });
            myPopupWindow = new MyPopupWindow(this, view, bookCate1.getView(), new MyPopupWindow.BackListenImpl() {

                @Override
                public void Cancle() {
                    // Cancel clears the examination result and hides the disease-name row.
                    myPopupWindow.dismiss();
                    view.setText("");
                    rlDiseaseName.setVisibility(View.GONE);
                }

                @Override
                public void BtnSure() {


                    myPopupWindow.dismiss();
                    // Confirm shows and focuses the disease-name row for options[0]; for any other
                    // choice the disease name is cleared before the row is hidden, so an old name
                    // is not saved with a healthy result.
                    if (view.getText().equals(options[0])) {
                        rlDiseaseName.setVisibility(View.VISIBLE);
                        etDiseaseName.requestFocus();
                    } else {
                        etDiseaseName.setText("");
                        rlDiseaseName.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    //endregion

    //region 保存 请求

    void reqSave(final MCHead saveHead, String url) {
        Map<String, String> params = new HashMap<>();
        // The whole record is sent as one JSON string under the "cardJson" key.
        params.put("cardJson", JSON.toJSONString(saveHead));
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A "success" value of 0 means saved; otherwise the server's "err" text is
                    // shown and the screen stays open.
                    if (jsonObject.getInteger("success") == 0) {
                        List<HCResp> hcRespList = JSON.parseArray(jsonObject.getString("data"), HCResp.class);
                        HCResp hcResp = hcRespList.get(0);
                        // The server's copy of the first returned record replaces mcHead before
                        // the update is posted on the bus under "ON_HCRESP_UPDATE".
                        mcHead = hcResp.getBasic();
                        BusProvider.getBus().post(new BusEvent("ON_HCRESP_UPDATE", hcResp));
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    //endregion
}
