/*
 * Edits the pre-pregnancy self-record part of the MCHead from the intent: marriage age, planned
 * pregnancy age, height, weight, body state, examination result and disease name. Changes to
 * height or weight recompute the body state through BMIUtil. The examination row opens a
 * two-option wheel popup, and its confirm button shows or hides the disease-name row. Saving
 * validates the form, clones the record with the form values and posts it. On success it stores
 * the reply, broadcasts "ON_HCRESP_UPDATE" and closes.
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
import java.util.Map;

public class MotherSelfRecordActivity extends BaseActivity {

    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.et_marry_age)
    EditText etMarryAge;
    @BindView(R.id.et_pregnancy_age)    EditText etPregnancyAge; @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.tv_body_state)
    TextView tvBodyState;
    @BindView(R.id.tv_examination)
    TextView tvExamination;
    @BindView(R.id.et_disease_name)
    EditText etDiseaseName;
    @BindView(R.id.rl_disease_name)
    RelativeLayout rlDiseaseName;

    private MyPopupWindow myPopupWindow=null;
    /**
     * Index 0 is the choice that requires a disease name, both in saveData and in the popup's
     * confirm handler. Reordering the array changes which choice opens the disease row.
     */
    private String[]examinationOptions={"疾病","健康"};
    /**
     * Record from the intent. saveData sends a clone, and reqSave replaces it with the returned
     * basic record only after a successful save.
     */
    private MCHead mcHead;

    @Override
    protected int layoutResId() {
        return R.layout.activity_mother_self_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionRight.setText("保存");
        tvActionTitle.setText("备孕妈妈自我记录");

        mcHead= (MCHead) getIntent().getSerializableExtra("mcHead");
        if(mcHead!=null){
            etMarryAge.setText(TextUtils.isEmpty(mcHead.getMaMarryAge())?"":mcHead.getMaMarryAge());
            etPregnancyAge.setText(TextUtils.isEmpty(mcHead.getMaPregnancyAge())?"":mcHead.getMaPregnancyAge());
            etHeight.setText(TextUtils.isEmpty(mcHead.getMaHeight())?"":mcHead.getMaHeight());
            etWeight.setText(TextUtils.isEmpty(mcHead.getMaWeight())?"":mcHead.getMaWeight());
            tvBodyState.setText(TextUtils.isEmpty(mcHead.getMaBodyState())?"":mcHead.getMaBodyState());
            tvExamination.setText(TextUtils.isEmpty(mcHead.getMaExamination())?"":mcHead.getMaExamination());
            etDiseaseName.setText(TextUtils.isEmpty(mcHead.getMaDisease())?"":mcHead.getMaDisease());
        }
    }

    @OnTextChanged(value = {R.id.et_height, R.id.et_weight},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged() {
        // Recomputes only when both fields are non-empty. Both texts are parsed as whole numbers
        // and passed to BMIUtil.bmi as height then weight, and the band text from weightState
        // replaces the current body state.
        if(!TextUtils.isEmpty(etHeight.getText().toString())&&!TextUtils.isEmpty(etWeight.getText().toString())){
            int height=Integer.parseInt(etHeight.getText().toString());
            int weight=Integer.parseInt(etWeight.getText().toString());
            tvBodyState.setText(BMIUtil.weightState(BMIUtil.bmi(height,weight)));
        }
    }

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

    private void saveData() {
        // Checks run in order: marriage age, planned pregnancy age, then disease name, which is
        // required only when the examination shows the first option. Height, weight and body state
        // are not required.
        if(TextUtils.isEmpty(etMarryAge.getText().toString())){
            Toast.makeText(oThis, "请输入结婚年龄", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(etPregnancyAge.getText().toString())){
            Toast.makeText(oThis, "请输入计划怀孕年龄", Toast.LENGTH_SHORT).show();
        }else if(examinationOptions[0].equals(tvExamination.getText().toString())&&TextUtils.isEmpty(etDiseaseName.getText().toString())){
            Toast.makeText(oThis, "请输入疾病名称", Toast.LENGTH_SHORT).show();
        }else{
            try {
                // The clone keeps the held mcHead unchanged until the server confirms the save.
                MCHead m = mcHead.clone();
                m.setMaMarryAge(etMarryAge.getText().toString());
                m.setMaPregnancyAge(etPregnancyAge.getText().toString());
                m.setMaHeight(etHeight.getText().toString());
                m.setMaWeight(etWeight.getText().toString());
                m.setMaBodyState(tvBodyState.getText().toString());
                m.setMaExamination(tvExamination.getText().toString());
                m.setMaDisease(etDiseaseName.getText().toString());
                // The progress dialog is closed at the start of reqSave's onPostExecute; if
                // cloning fails, no dialog opens and nothing is sent.
                openProDialog("");
                reqSave(m,URLUtils.URL_HC_SAVE_HEAD);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the popup. Each open builds a new wheel over examinationOptions, and every selection
     * is written straight into the view through BackDateStr, so the field holds the choice before
     * confirm.
     */
    private void showSelect(TextView view) {
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        } else {
            WheelViewStringArray wheelView = new WheelViewStringArray(this,examinationOptions,
                    new WheelViewStringArray.BackDateImpl() {
                        @Override
                        public void BackDateStr(String date) {
                            view.setText(date);
                        }
                    });
            myPopupWindow = new MyPopupWindow(MotherSelfRecordActivity.this, view, wheelView.getView(), new MyPopupWindow.BackListenImpl() {
                @Override
                public void Cancle() {//取消
                    // Cancel clears the examination and the disease name and hides the disease
                    // row, so saveData no longer asks for a disease.
                    myPopupWindow.dismiss();
                    view.setText("");
                    etDiseaseName.setText("");
                    rlDiseaseName.setVisibility(View.GONE);
                }
                @Override
                public void BtnSure() {//确定
                    myPopupWindow.dismiss();
                    // Confirming the first option reveals the disease row and focuses it. Any
                    // other choice empties the disease name, so a stale value is never saved.
                    if(view.getText().equals(examinationOptions[0])){
                        rlDiseaseName.setVisibility(View.VISIBLE);
                        etDiseaseName.requestFocus();
                    }else{
                        etDiseaseName.setText("");
                        rlDiseaseName.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Same reply handling as the basic-info screen. A null result means the connection failed. A
     * "success" of 0 stores the first HCResp from "data", posts it on the bus and closes. Any
     * other value shows the server's "err" text.
     */
    void reqSave(MCHead mcHead, String url){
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
                        MotherSelfRecordActivity.this.mcHead=r.getBasic();//save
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
