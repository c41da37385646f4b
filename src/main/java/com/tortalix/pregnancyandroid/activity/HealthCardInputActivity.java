/*
 * A hub screen for filling in a health-card archive. On creation it fetches a reference record,
 * each row tap opens one of five sub-forms, and an upload sends the collected data once every
 * sub-form is marked done. Every sub-form is opened through startNewAct, which hands it the
 * fetched GetHealthCareBasicMessage or, if the fetch has not succeeded, offers to repeat it.
 * onResume reads five completion flags from shared preferences, labels the finished rows and gates
 * the upload button. A successful upload stores the returned Gravida as the current user, posts a
 * bus event and closes the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.GetHealthCareBasicMessage;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.PregnantMemberBasicInfo;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.SPKEYS;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保健卡档案
 */
public class HealthCardInputActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.rl_pregnant_base_info)
    RelativeLayout rlPregnantBaseInfo;
    @BindView(R.id.rl_husband_base_info)
    RelativeLayout rlHusbandBaseInfo;
    @BindView(R.id.rl_husband_household_info)
    RelativeLayout rlHusbandHouseholdInfo;
    @BindView(R.id.rl_check_base_info)
    RelativeLayout rlCheckBaseInfo;
    @BindView(R.id.tv_basic_info)
    TextView tvBasicInfo;
    @BindView(R.id.tv_check_base)
    TextView tvCheckBase;
    /**
     * Starts as an empty instance and is replaced in onResume whenever preferences hold basic-info
     * JSON; submitArchivesReq reads only its ID card number from it.
     */
    private PregnantMemberBasicInfo memberBasicInfo = new PregnantMemberBasicInfo();
    /**
     * Set only by a successful req response with a non-empty list; while it stays null, every row
     * tap shows the retry dialog instead of opening a form.
     */
    private GetHealthCareBasicMessage messageList;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.rl_hospital)
    RelativeLayout rlHospital;
    @BindView(R.id.btn_upload_archives)
    Button btnUploadArchives;
    @BindView(R.id.tv_household_info)
    TextView tvHouseholdInfo;
    @BindView(R.id.tv_husband_basic_info)
    TextView tvHusbandBasicInfo;
    @BindView(R.id.tv_husband_household)
    TextView tvHusbandHousehold;
    @BindView(R.id.rl_pregnant_household_info)
    RelativeLayout rlPregnantHouseholdInfo;

    @Override
    protected int layoutResId() {
        return R.layout.activity_health_card_input;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("填写保健卡档案");
        // The hospital shown here comes from the current user, the same Gravida whose internal
        // hospital ID is later sent with the upload.
        tvHospital.setText(application.getUser_2().getHospitalName());
    }

    /**
     * Shows the progress dialog that req's callback closes, so it is safe to call again from the
     * retry dialog.
     */
    private void initData() {
        openProDialog("");
        req(URLUtils.URLXJBJKXX);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference fetch runs once per creation, not on every resume, so returning from a
        // sub-form does not refetch it.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each sub-form is expected to set its own flag; all default to false, so a fresh install
        // shows every row as unfinished.
        boolean isPregnantBasicOk = sp.getBoolean(SPKEYS.pregnantBasicInfoOver, false);
        boolean isPregnantHouseOk = sp.getBoolean(SPKEYS.pregnantHouseInfoOver, false);
        boolean isHusbandBasicOk = sp.getBoolean(SPKEYS.husbandBasicInfoOver, false);
        boolean isHusbandHouseOk = sp.getBoolean(SPKEYS.husbandHouseInfoOver, false);
        boolean isCheckBasicOk = sp.getBoolean(SPKEYS.womanCheckInfoOver, false);
        if (isPregnantBasicOk) {
            tvBasicInfo.setText("已完成");
            tvBasicInfo.setTextColor(getResources().getColor(R.color.red_bg));
        }
        if (isPregnantHouseOk) {
            tvHouseholdInfo.setText("已完成");
            tvHouseholdInfo.setTextColor(getResources().getColor(R.color.red_bg));
        }
        if (isHusbandBasicOk) {
            tvHusbandBasicInfo.setText("已完成");
            tvHusbandBasicInfo.setTextColor(getResources().getColor(R.color.red_bg));
        }
        if (isHusbandHouseOk) {
            tvHusbandHousehold.setText("已完成");
            tvHusbandHousehold.setTextColor(getResources().getColor(R.color.red_bg));
        }
        if (isCheckBasicOk) {
            tvCheckBase.setText("已完成");
            tvCheckBase.setTextColor(getResources().getColor(R.color.red_bg));
        }

        // An empty MchOption disables the upload regardless of the flags, and is checked before
        // them. For example, with all five flags true but MchOption empty, the button stays gray
        // and unclickable.
        if (TextUtils.isEmpty(application.getUser_2().getMchOption())) {
            btnUploadArchives.setClickable(false);
            btnUploadArchives.setBackgroundResource(R.drawable.bg_btn_submit_gray);
        } else {
            // All five flags must be true. If four are done and the check-info flag is false, the
            // gray background and unclickable state are applied.
            if (isPregnantBasicOk && isPregnantHouseOk && isHusbandBasicOk && isHusbandHouseOk && isCheckBasicOk) {
                btnUploadArchives.setClickable(true);
                btnUploadArchives.setBackgroundResource(R.drawable.bg_btn_submit_pink);
            } else {
                btnUploadArchives.setClickable(false);
                btnUploadArchives.setBackgroundResource(R.drawable.bg_btn_submit_gray);
            }
        }
        // Rereading on every resume picks up an ID card number the basic-info sub-form may have
        // just saved, so the upload sends the latest value.
        String spStr = sp.getString(SPKEYS.pregnantBasicInfo, "");
        if (StringUtil.isNotEmpty(spStr)) {
            memberBasicInfo = JSON.parseObject(spStr, PregnantMemberBasicInfo.class);
        }

    }

    /**
     * The fetched record travels as the "message" extra, so each sub-form receives the same shared
     * reference data.
     */
    private void startNewAct(Intent intent) {
        if (messageList != null) {
            intent.putExtra("message", messageList);
            startActivity(intent);
        } else {
            // Tapping confirm reruns initData; the user must tap the row again after the fetch
            // succeeds.
            MessageUtils.showMsgDialogClick(oThis, "获取参数失败,是否重新获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

    @OnClick({R.id.btn_upload_archives, R.id.rl_hospital, R.id.rl_pregnant_base_info, R.id.rl_pregnant_household_info,
            R.id.rl_husband_base_info, R.id.rl_husband_household_info, R.id.rl_check_base_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pregnant_base_info: //孕妇基本信息
                Intent intent = new Intent(oThis, PregnantWomanBasicActivity.class);
                startNewAct(intent);
                break;
            case R.id.rl_pregnant_household_info://孕妇户籍信息
                Intent intent2 = new Intent(oThis, PregnantWomanHouseIdActivity.class);
                startNewAct(intent2);
                break;
            case R.id.rl_husband_base_info: //丈夫基本信息
                Intent intent3 = new Intent(oThis, HusbandBasicActivity.class);
                startNewAct(intent3);
                break;
            case R.id.rl_husband_household_info:
                Intent intent4 = new Intent(oThis, HusbandHouseIdActivity.class);
                startNewAct(intent4);
                break;

            case R.id.rl_check_base_info:
                Intent intent5 = new Intent(oThis, CheckBasicActivity.class);
                startNewAct(intent5);
                break;
            // Reaching this case requires the button to be clickable, which onResume allows only
            // when every flag is set and MchOption is non-empty.
            case R.id.btn_upload_archives:
                submitArchivesReq(URLUtils.URL_SUBMIT_ARCHIVES_MARRY);
                break;
            default:
                break;
        }
    }

    /**
     * 提交保健卡基本信息
     */
    private void submitArchivesReq(String url) {
        // The dialog opened here is closed first thing in the callback, before the result is
        // inspected, so it closes on failure as well as success.
        openProDialog("");
        Map<String, String> map = new HashMap<>();
        // The basic-info JSON is sent unchanged as marryJson, while the ID card number comes from
        // the parsed copy held in memberBasicInfo.
        String dataJson = sp.getString(SPKEYS.pregnantBasicInfo, "");
        Log.d(dataJson);
        Gravida gravida = application.getUser_2();

        // Concatenating with an empty string turns numeric IDs into the strings the map requires;
        // the same is done for the gravida ID.
        String hospitalId = "" + gravida.getInternalHospitalID();
        map.put("hospitalID", hospitalId);
        map.put("idCardNo", memberBasicInfo.getWcardId());
        map.put("gravidaID", "" + gravida.getId());
        map.put("marryJson", dataJson);

        BaseAsyncTask baseAsyncTask = new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject resultObject) {
                closeProDialog();
                super.onPostExecute(resultObject);
                // A null result is treated as a connection failure; the screen stays open so the
                // user can retry.
                if (resultObject == null) {
                    ToastUtils.showToast(HealthCardInputActivity.this.oThis, "服务器连接失败,请重试！！");
                } else {
                    int success = resultObject.getInteger("success");
                    // A success value of 0 means the server accepted the archive; any other value
                    // shows the server's err text.
                    if (success == 0) {
                        List<Gravida> list = (List<Gravida>) JSONObject.parseArray(resultObject.getString("data"), Gravida.class);
                        Gravida gravida = list.get(0);
                        // The first returned Gravida overwrites the stored "user" entry, so later
                        // screens see the updated record.
                        sp.edit().putString("user", JSONObject.toJSONString(gravida)).commit();
                        ToastUtils.showToast(HealthCardInputActivity.this.oThis, "成功提交保健卡信息！");
                        // Other screens subscribed to the bus learn of the new card through this
                        // event before this screen finishes.
                        BusProvider.getBus().post(new BusEvent("ON_CREATE_HEALTH_CARD"));
                        finish();
                    } else {
                        ToastUtils.showToast(HealthCardInputActivity.this.oThis, resultObject.getString("err"));
                    }
                }
            }
        };
        baseAsyncTask.execute();
    }

    //初始化
    private void req(String url) {
        // Sends no parameters; the response's data field is parsed as a list of
        // GetHealthCareBasicMessage.
        Map<String, String> map = new HashMap<>();
        BaseAsyncTask baseAsyncTask = new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject resultObject) {
                closeProDialog();
                super.onPostExecute(resultObject);
                if (resultObject == null) {
                    ToastUtils.showToast(HealthCardInputActivity.this.oThis, "服务器连接失败,请重试！！");
                } else {
                    int success = resultObject.getInteger("success");
                    if (success == 0) {
                        String data = resultObject.getString("data");
                        List<GetHealthCareBasicMessage> list = JSON.parseArray(data, GetHealthCareBasicMessage.class);
                        // An empty list leaves messageList unchanged, so sub-forms still cannot be
                        // opened and the retry dialog appears.
                        if (!list.isEmpty()) {
                            messageList = list.get(0);
                        }
                    } else {
                        ToastUtils.showToast(HealthCardInputActivity.this.oThis, resultObject.getString("err"));
                    }
                }
            }
        };
        baseAsyncTask.execute();
    }
}
