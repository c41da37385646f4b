/*
 * Shows the hospitals of one city and saves the tapped hospital onto the user's gravida record on
 * the server. reqHospital fills the list using a city code taken from the intent or from the
 * stored "dzbm" preference. A tap copies the current user, sets four hospital fields, and sends
 * the result through req. On success, the returned user JSON is stored under "user",
 * ON_SELECT_HOSPITAL is posted on the bus so the city picker closes, and this screen finishes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.HospitalInfoAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Area;
import com.tortalix.pregnancyandroid.model.CheckCitySecondInfo;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.HospitalInfo;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择产检治疗医院
 */

public class SelectHospitalActivity extends BaseActivity {

    @BindView(R.id.hostitalsel_list)
    ListView hostitalselList;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.hostitalsel;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("选择产检医院");
        hostitalselList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the HospitalInfoAdapter installed by reqHospital.
                HospitalInfo hospitalInfo = (HospitalInfo) parent.getItemAtPosition(position);
                try {
                    // The hospital fields are set on the object returned by clone(), not on the
                    // one getUser_2 returns. The stored user changes only when the server's reply
                    // arrives.
                    Gravida gravida = MyApplication.getInstance().getUser_2().clone();
                    gravida.setHospitalCode(hospitalInfo.yydm);
                    gravida.setHospitalHost(hospitalInfo.visiturl);
                    gravida.setHospitalID(hospitalInfo.id);
                    gravida.setHospitalName(hospitalInfo.yymc);
                    openProDialog("");
                    req(gravida, URLUtils.URLXGYFZL);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        // The city comes as "area" (SelectCity), "cityMsg" (CheckCitySelect) or the stored "dzbm"
        // (SelectProvince). Its code is sent as the cityCode for the hospital query.
        Area area = (Area) getIntent().getSerializableExtra("area");
        CheckCitySecondInfo cityMsg = (CheckCitySecondInfo) getIntent().getSerializableExtra("cityMsg");
        openProDialog("");
        // Extras take priority: "area" is used first, then "cityMsg". The "dzbm" preference is
        // used only when neither extra is present.
        reqHospital(area != null ? area.dzbm : cityMsg != null ? cityMsg.getDzbm() : PreferencesUtils.getString(oThis, "dzbm"), URLUtils.URLFINDYXTYYXXK);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    private void reqHospital(String cityCode, String url) {
        Map<String, String> map = new HashMap<>();
        // The code is sent under "cityCode", and the reply's "data" array becomes the list rows.
        map.put("cityCode", cityCode);
        BaseAsyncTask baseAsyncTask = new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (null != result) {
                    if (result.getInteger("success") == 0) {
                        String str = result.getString("data");
                        List<HospitalInfo> list = JSON.parseArray(str, HospitalInfo.class);
                        hostitalselList.setAdapter(new HospitalInfoAdapter(oThis, list));
                    } else {
                        ToastUtils.showToast(oThis, result.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        };
        baseAsyncTask.execute();
    }

    private void req(Gravida gravida, String url) {
        Map<String, String> map = new HashMap<>();
        // The whole edited record is sent as one JSON string under "gravidaJson".
        map.put("gravidaJson", JSON.toJSONString(gravida));
        BaseAsyncTask baseAsyncTask = new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (null != result) {
                    if (result.getInteger("success") == 0) {
                        // The first element of the reply's "data" array is taken as the saved
                        // user. It replaces "user" only when non-empty, and commit() writes it
                        // synchronously.
                        String str = result.getJSONArray("data").get(0).toString();
                        if (!TextUtils.isEmpty(str))
                            sp.edit().putString("user", str).commit();
                        Toast.makeText(oThis, "保存成功", Toast.LENGTH_SHORT).show();
                        // SelectCityActivity listens for this code and finishes, so going back
                        // skips the city picker.
                        BusProvider.getBus().post(new BusEvent("ON_SELECT_HOSPITAL"));
                        finish();
                    } else {
                        // Save errors appear in a dialog, whereas hospital-list errors appear as a
                        // toast.
                        MessageUtils.showMsgDialog(oThis, result.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        };
        baseAsyncTask.execute();
    }

}
