/*
 * Shows a read-only health-card screen for the current user, filled from one server inquiry.
 * initView sets the title and the card number stored on the user, then req sends the user's id,
 * hospital id and card number to the inquiry URL through an inner asynchronous task. The task's
 * onPostExecute parses the reply's "data" array and keeps its first record in mHealthCarddMessage.
 * It then calls seteMessage to copy that record's fields into the bound TextViews, or shows a
 * dialog or toast on failure. The progress dialog opened by req is closed at the end of
 * onPostExecute, and finishing this screen opens MainActivity first.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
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
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.HealthCardMessage;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthCardActivity extends BaseActivity {
    @BindView(R.id.iv_action_left)
    ImageView ivActionLeft;
    @BindView(R.id.tv_action_left)
    TextView tvActionLeft;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;
    @BindView(R.id.ll_action_right)
    LinearLayout llActionRight;
    @BindView(R.id.tv_health_card_no)
    TextView tvHealthCardNo;
    @BindView(R.id.tv_gravida_name)
    TextView tvGravidaName;
    @BindView(R.id.tv_gravida_birthday)
    TextView tvGravidaBirthday;
    @BindView(R.id.tv_gravida_moblie)
    TextView tvGravidaMoblie;
    @BindView(R.id.tv_gravida_work_unit)
    TextView tvGravidaWorkUnit;
    @BindView(R.id.tv_gravida_work_unit_tel)
    TextView tvGravidaWorkUnitTel;
    @BindView(R.id.tv_gravida_id_type)
    TextView tvGravidaIdType;
    @BindView(R.id.tv_gravida_id_no)
    TextView tvGravidaIdNo;
    @BindView(R.id.tv_gravida_nationality)
    TextView tvGravidaNationality;
    @BindView(R.id.tv_gravida_zu)
    TextView tvGravidaZu;
    @BindView(R.id.tv_gravida_marital_status)
    TextView tvGravidaMaritalStatus;
    @BindView(R.id.tv_gravida_edu_degree)
    TextView tvGravidaEduDegree;
    @BindView(R.id.tv_gravida_job)
    TextView tvGravidaJob;
    @BindView(R.id.tv_gravida_household_city)
    TextView tvGravidaHouseholdCity;
    @BindView(R.id.tv_gravida_household_type)
    TextView tvGravidaHouseholdType;
    @BindView(R.id.tv_gravida_household_belong)
    TextView tvGravidaHouseholdBelong;
    @BindView(R.id.tv_gravida_live_address)
    TextView tvGravidaLiveAddress;
    @BindView(R.id.tv_gravida_rest_address)
    TextView tvGravidaRestAddress;
    @BindView(R.id.tv_husband_name)
    TextView tvHusbandName;
    @BindView(R.id.tv_husband_birthday)
    TextView tvHusbandBirthday;
    @BindView(R.id.tv_husband_moblie)
    TextView tvHusbandMoblie;
    @BindView(R.id.tv_husband_work_unit)
    TextView tvHusbandWorkUnit;
    @BindView(R.id.tv_husband_work_unit_tel)
    TextView tvHusbandWorkUnitTel;
    @BindView(R.id.tv_husband_id_type)
    TextView tvHusbandIdType;
    @BindView(R.id.tv_husband_id_no)
    TextView tvHusbandIdNo;
    @BindView(R.id.tv_husband_nationality)
    TextView tvHusbandNationality;
    @BindView(R.id.tv_husband_zu)
    TextView tvHusbandZu;
    @BindView(R.id.tv_husband_marital_status)
    TextView tvHusbandMaritalStatus;
    @BindView(R.id.tv_husband_edu_degree)
    TextView tvHusbandEduDegree;
    @BindView(R.id.tv_husband_job)
    TextView tvHusbandJob;
    @BindView(R.id.tv_husband_household_city)
    TextView tvHusbandHouseholdCity;
    @BindView(R.id.tv_husband_household_type)
    TextView tvHusbandHouseholdType;
    @BindView(R.id.tv_husband_household_belong)
    TextView tvHusbandHouseholdBelong;
    @BindView(R.id.tv_husband_live_address)
    TextView tvHusbandLiveAddress;
    @BindView(R.id.tv_last_menstrual)
    TextView tvLastMenstrual;
    @BindView(R.id.tv_menstrual_cycle)
    TextView tvMenstrualCycle;
    @BindView(R.id.tv_due_date)
    TextView tvDueDate;
    @BindView(R.id.tv_first_pregnancy_test_week)
    TextView tvFirstPregnancyTestWeek;
    @BindView(R.id.tv_menarche)
    TextView tvMenarche;
    @BindView(R.id.tv_pregnancy_count)
    TextView tvPregnancyCount;
    @BindView(R.id.tv_pregnancy_early_status)
    TextView tvPregnancyEarlyStatus;
    @BindView(R.id.tv_abnormal_pregnancy_history)
    TextView tvAbnormalPregnancyHistory;
    /**
     * Holds the first record of the latest successful reply and stays null until then; seteMessage
     * reads it without a null check, so it must only run after the task has set this field.
     */
    private HealthCardMessage mHealthCarddMessage;


    @Override
    protected int layoutResId() {
        return R.layout.activity_health_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        tvActionTitle.setText("保健卡信息");
        // The card number comes from the locally stored user and appears at once, before any
        // reply; getUser_2 must return a user here and again in req, or the call throws.
        tvHealthCardNo.setText(application.getUser_2().getHealthCardIdNo());
        // Only the card number is filled at this point; every other field keeps its layout text
        // until the reply arrives.
        req(URLUtils.URL_INQUIRY_HEALTH_CARD);
    }

    private void req(String url) {
        // The dialog opened here is closed only by closeProDialog at the end of the task's
        // onPostExecute.
        openProDialog("");
        Map<String, String> map = new HashMap<>();
        Gravida gravida = application.getUser_2();
        // Concatenating with "" turns the id into text whatever its type, e.g. an id of 42 is sent
        // as "42".
        map.put("gravidaID", "" + gravida.getId());
        map.put("hospitalID", "" + gravida.getInternalHospitalID());
        // The card number goes in unchanged; a HashMap accepts a null value if the user has no
        // card number.
        map.put("idCardNo", gravida.getHealthCardIdNo());
        // The task is a non-static inner class, so its callback can write mHealthCarddMessage and
        // call seteMessage on this activity.
        new HealthCardInquiryTask(map, url).execute();
    }

    /**
     * Copies the stored record into the views one field at a time on the UI thread, being called
     * only from onPostExecute after a non-empty list was parsed.
     */
    public void seteMessage() {
        tvGravidaName.setText(mHealthCarddMessage.getName());
        tvGravidaBirthday.setText(mHealthCarddMessage.getBirthday());
        tvGravidaMoblie.setText(mHealthCarddMessage.getPhone());
        tvGravidaWorkUnit.setText(mHealthCarddMessage.getWorkUnit());
        tvGravidaWorkUnitTel.setText(mHealthCarddMessage.getUnitTel());
        tvGravidaIdType.setText(mHealthCarddMessage.getCardTypeName());
        tvGravidaIdNo.setText(mHealthCarddMessage.getHealthCardIdNo());
        tvGravidaNationality.setText(mHealthCarddMessage.getCountryName());
        tvGravidaZu.setText(mHealthCarddMessage.getNationName());
        tvGravidaMaritalStatus.setText(mHealthCarddMessage.getMate());
        tvGravidaEduDegree.setText(mHealthCarddMessage.getDegreeName());
        tvGravidaJob.setText(mHealthCarddMessage.getProfessionName());
        tvGravidaHouseholdCity.setText(mHealthCarddMessage.getHjApanageName());
        tvGravidaHouseholdType.setText(mHealthCarddMessage.getHjTypeName());
        tvGravidaHouseholdBelong.setText(mHealthCarddMessage.getHkRegionName());
        tvGravidaLiveAddress.setText(mHealthCarddMessage.getXzAddr());
        tvGravidaRestAddress.setText(mHealthCarddMessage.getXyaddr());
        tvHusbandName.setText(mHealthCarddMessage.getHname());
        tvHusbandBirthday.setText(mHealthCarddMessage.getHbirthday());
        tvHusbandMoblie.setText(mHealthCarddMessage.getHphone());
        tvHusbandWorkUnit.setText(mHealthCarddMessage.getHworkUnit());
        tvHusbandWorkUnitTel.setText(mHealthCarddMessage.getHunitTel());
        tvHusbandIdType.setText(mHealthCarddMessage.getHcardTypeName());
        tvHusbandNationality.setText(mHealthCarddMessage.getHcountryName());
        tvHusbandZu.setText(mHealthCarddMessage.getHnationName());
        tvHusbandEduDegree.setText(mHealthCarddMessage.getHdegreeName());
        tvHusbandJob.setText(mHealthCarddMessage.getHprofessionName());
        tvHusbandHouseholdCity.setText(mHealthCarddMessage.getHhjApanageName());
        tvHusbandHouseholdType.setText(mHealthCarddMessage.getHhjTypeName());
        tvHusbandHouseholdBelong.setText(mHealthCarddMessage.getHhkRegionName());
        tvHusbandLiveAddress.setText(mHealthCarddMessage.getHxzAddr());
        tvLastMenstrual.setText(mHealthCarddMessage.getLastMenses());
        tvMenstrualCycle.setText(mHealthCarddMessage.getYjWeek());
        // The due-date view is emptied rather than filled from the record.
        tvDueDate.setText("");
        tvFirstPregnancyTestWeek.setText(mHealthCarddMessage.getCzYzWeek());
        tvMenarche.setText(mHealthCarddMessage.getCcAge());
        tvPregnancyCount.setText(mHealthCarddMessage.getYcNum());
        tvPregnancyEarlyStatus.setText(mHealthCarddMessage.getYzqqksName());
        tvAbnormalPregnancyHistory.setText(mHealthCarddMessage.getYcycsName());
    }

    /**
     * Every call to finish on this activity, including the one from onClickBack, first starts
     * MainActivity, so leaving this screen always lands on the main screen.
     */
    @Override
    public void finish() {
        startActivity(new Intent(this, MainActivity.class));
        super.finish();
    }

    @OnClick(R.id.iv_action_left)
    public void onClick() {
    }

    /**
     * 查询保健卡信息
     */
    private class HealthCardInquiryTask extends BaseAsyncTask {

        /**
         * Hands the parameter map and URL to BaseAsyncTask, which performs the request and passes
         * the parsed JSON reply to onPostExecute.
         */
        public HealthCardInquiryTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // A null result skips every message and the base callback; only the progress dialog is
            // closed.
            if (result != null) {
                Integer success = result.getInteger("success");
                // Only a success code of exactly 0 counts as success; a missing code or any other
                // value, e.g. 1, shows the connection toast even though the server did answer.
                if (success != null && success == 0) {
                    try {
                        String data = result.getString("data");
                        // The "data" string must be a JSON array of HealthCardMessage objects; a
                        // malformed string throws into the catch below, which shows the same
                        // failure dialog.
                        List<HealthCardMessage> list = JSON.parseArray(data, HealthCardMessage.class);
                        if (list != null && list.size() > 0) {
                            // Only the first entry is displayed, and any further entries in the
                            // array are ignored.
                            mHealthCarddMessage = list.get(0);
                            seteMessage();
                        } else {
                            MessageUtils.showMsgDialog(oThis, "获取保健卡信息失败！");
                        }
                    } catch (Exception e) {
                        Log.e(e.getMessage());
                        MessageUtils.showMsgDialog(oThis, "获取保健卡信息失败！");
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // The base class callback runs after this handling, and only for a non-null
                // result.
                super.onPostExecute(result);
            }
            // Sits outside the null check so the dialog from req is closed on every outcome,
            // including a null result.
            closeProDialog();
        }
    }
}
