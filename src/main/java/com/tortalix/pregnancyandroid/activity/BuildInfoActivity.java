/*
 * Edits the booklet-unit details of an MCHead record that arrives in the launching Intent under
 * "mcHead", then saves them to the server. init copies the record into the form. The date row and
 * the insurance row open wheel pickers in one shared popup, and each picker writes its choice
 * straight into its TextView. The save button checks the form, copies it into a clone or a new
 * MCHead, and posts it as JSON through an async task. On a success code of 0 the activity keeps
 * the server's record, posts an ON_HCRESP_UPDATE bus event carrying the whole response, and
 * finishes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.HCResp;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.view.MyPopupWindow;
import com.tortalix.pregnancyandroid.view.MyWheelView;
import com.tortalix.pregnancyandroid.view.WheelViewStringArray;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BuildInfoActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.et_build_institution)
    EditText etBuildInstitution;
    @BindView(R.id.tv_build_date)
    TextView tvBuildDate;
    @BindView(R.id.et_doctor_mobile)
    EditText etDoctorMobile;
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.et_after_preg_address)
    EditText etAfterPregAddress;
    @BindView(R.id.et_after_preg_mobile)
    EditText etAfterPregMobile;
    @BindView(R.id.tv_insurance_type)
    TextView tvInsuranceType;

    /**
     * Record passed in by the caller. It is null when none was passed, which makes saving build a
     * new MCHead. A successful save replaces it with the server's record.
     */
    private MCHead    mcHead;
    /**
     * The date picker and the insurance picker share this one popup, and each picker dismisses an
     * open popup before it replaces it.
     */
    private MyPopupWindow myPopupWindow = null;

    /**
     * The six labels offered by the insurance wheel. The chosen text is stored as MaInsuranceType
     * exactly as shown.
     */
    String[] insuranceTypes = new String[]{"自费", "医疗保险", "公费医疗", "生育保险", "新农合", "商业保险"};

    @Override
    protected int layoutResId() {
        return R.layout.activity_build_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionRight.setText("保存");
        tvActionTitle.setText("建册单位信息");
        // When no extra was passed this is null, so the form stays blank.
        mcHead = (MCHead) getIntent().getSerializableExtra("mcHead");
        if (mcHead != null) {
            etBuildInstitution.setText(TextUtils.isEmpty(mcHead.getOrganization()) ? "" : mcHead.getOrganization());
            // Keeps only the first ten characters, the yyyy-MM-dd part of the yyyy-MM-dd HH:mm:ss
            // value that saveData writes, so a non-empty stored date is expected to be at least
            // that long.
            tvBuildDate.setText(TextUtils.isEmpty(mcHead.getBuildDate()) ? "" : mcHead.getBuildDate().substring(0, 10));
            etDoctorMobile.setText(TextUtils.isEmpty(mcHead.getDoctor()) ? "" : mcHead.getDoctor());
            etHospital.setText(TextUtils.isEmpty(mcHead.getHospitalName()) ? "" : mcHead.getHospitalName());
            etAfterPregAddress.setText(TextUtils.isEmpty(mcHead.getMaAfterPregnancyAddress()) ? "" : mcHead.getMaAfterPregnancyAddress());
            etAfterPregMobile.setText(TextUtils.isEmpty(mcHead.getMaAfterPregnancyPhone()) ? "" : mcHead.getMaAfterPregnancyPhone());
            tvInsuranceType.setText(TextUtils.isEmpty(mcHead.getMaInsuranceType()) ? "" : mcHead.getMaInsuranceType());
        }
    }

    /**
     * One handler serves all four clickable views, and the binder routes each of them here.
     */
    @OnClick({R.id.tv_action_right, R.id.ll_action_left, R.id.rl_build_date, R.id.rl_insurance_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                this.finish();
                break;
            case R.id.tv_action_right:
                saveData();
                break;
            case R.id.rl_build_date:
                showTimeSelect(tvBuildDate);
                break;
            case R.id.rl_insurance_type:
                showYiBaoType(view);
                break;
            default:
                break;
        }
    }

    /**
     * Refuses to save only when every field is blank. A non-empty date must not be later than now.
     * All edits go into a clone, or a new record when none was passed, so mcHead keeps what was
     * loaded until the server answers.
     */
    private void saveData() {
        if (TextUtils.isEmpty(etBuildInstitution.getText().toString()) && TextUtils.isEmpty(etDoctorMobile.getText().toString())
                && TextUtils.isEmpty(etHospital.getText().toString()) && TextUtils.isEmpty(etAfterPregAddress.getText().toString())
                && TextUtils.isEmpty(etAfterPregMobile.getText().toString()) && TextUtils.isEmpty(tvInsuranceType.getText().toString())
                && TextUtils.isEmpty(tvBuildDate.getText().toString())) {
            MessageUtils.showMsgDialogClick(oThis, "", "未输入任何信息不能保存", null);
        } else if(!TextUtils.isEmpty(tvBuildDate.getText().toString()) && MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd,tvBuildDate.getText().toString()).after(new Date())){
            Toast.makeText(oThis,"建册日期不能在今天之后",Toast.LENGTH_SHORT).show();
        } else {
            MCHead m = null;
            try {
                // Cloning leaves mcHead unchanged if the request fails. If the clone throws,
                // nothing is sent and no progress dialog opens.
                m = mcHead != null ? mcHead.clone() : new MCHead();
                m.setOrganization(etBuildInstitution.getText().toString());
                m.setDoctor(etDoctorMobile.getText().toString());
                m.setHospitalName(etHospital.getText().toString());
                m.setMaAfterPregnancyAddress(etAfterPregAddress.getText().toString());
                m.setMaAfterPregnancyPhone(etAfterPregMobile.getText().toString());
                m.setMaInsuranceType(tvInsuranceType.getText().toString());
                // An empty date is sent as "" rather than left at the cloned value, so clearing
                // the field clears it on the server.
                if(TextUtils.isEmpty(tvBuildDate.getText().toString())) {
                    m.setBuildDate("");
                }else{
                    // Converts the picked day back to the full date-time pattern that init later
                    // cuts down to ten characters.
                    m.setBuildDate(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd,tvBuildDate.getText().toString())));
                }
                // Opened before the request. The task's onPostExecute closes it on every outcome.
                openProDialog("");
                reqSave(m, URLUtils.URL_HC_SAVE_HEAD);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * While the wheel scrolls, each settled date is written into the target view at once. Because
     * of this, confirming only closes the popup, and cancelling must clear the text it already
     * set.
     */
    private void showTimeSelect(final TextView view) {
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }
        MyWheelView wheelView = new MyWheelView(this, new MyWheelView.CallBack() {
            @Override
            public void onScrollFinished(Date date) {
                view.setText(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, date));
            }
        });

        myPopupWindow = new MyPopupWindow(this, view, wheelView.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                myPopupWindow.dismiss();
                view.setText("");
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
            }
        });
    }

    /**
     * Works like the date picker: each selection is written into tvInsuranceType at once,
     * cancelling blanks it, and confirming just closes the popup. The popup is anchored to the
     * tapped row.
     */
    private void showYiBaoType(View view) {
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }
        WheelViewStringArray wv = new WheelViewStringArray(oThis, insuranceTypes, new WheelViewStringArray.BackDateImpl() {
            @Override
            public void BackDateStr(String text) {
                tvInsuranceType.setText(text);
            }
        });
        myPopupWindow = new MyPopupWindow(oThis, view, wv.getView(), new MyPopupWindow.BackListenImpl() {
            @Override
            public void Cancle() {
                myPopupWindow.dismiss();
                tvInsuranceType.setText("");
            }

            @Override
            public void BtnSure() {
                myPopupWindow.dismiss();
            }
        });
    }

    /**
     * Sends the whole record as one form field named cardJson. A success code of 0 means data
     * holds a JSON array of HCResp, and only the first entry is used.
     */
    void reqSave(MCHead mcHead, String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cardJson", JSON.toJSONString(mcHead));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // Closes the dialog before branching, so it goes away on success, on a server
                // error and on a null reply alike.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        HCResp hcResp = JSON.parseArray(jsonObject.getString("data"), HCResp.class).get(0);
                        // Keeps the server's copy of the record as the activity's current record
                        // before the screen closes.
                        BuildInfoActivity.this.mcHead = hcResp.getBasic();
                        // Other listeners on the bus receive the full response under this event
                        // name and can refresh from it.
                        BusProvider.getBus().post(new BusEvent("ON_HCRESP_UPDATE",hcResp));
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // For any non-zero success code, the server's err text is shown and the
                        // screen stays open for another try.
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

}
