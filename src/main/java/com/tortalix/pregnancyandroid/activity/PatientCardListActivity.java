/*
 * Lists the patient cards found at the user's hospital for a family member and opens the binding
 * screen for the card tapped. On start it shows the hospital name, adds a header row, and requests
 * the cards by the member's phone and name. Tapping a card when logged out goes to login; when
 * logged in it passes the member and the card on. The screen closes when a card is bound or
 * created, as signalled by bus events, and refreshes the hospital name when gravida info changes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.PatientCardAdapter2;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Member;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.event.AfterPatientCardCreated;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientCardListActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.empty)
    View empty;

    /**
     * Read from the intent in init and passed to the binding and creation screens.
     */
    private Member member;

    @Override
    protected int layoutResId() {
        return R.layout.activity_patient_card_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("就诊卡管理");
        if(!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getHospitalName())){
            tvHospitalName.setText(MyApplication.getInstance().getUser_2().getHospitalName());
        }
        // The header is added before any adapter is set, since older ListView versions reject
        // addHeaderView after setAdapter.
        View header = View.inflate(oThis, R.layout.header_view_lv_patient_card, null);
        lv.addHeaderView(header);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!MyApplication.getInstance().isLogin()){
                    startActivity(new Intent(oThis, LoginActivity.class));
                }else{
                    Member patientCard = (Member)parent.getItemAtPosition(position);
                    // The header row has no data object, so a tap on it gives null and is ignored.
                    if(patientCard == null){
                        return;
                    }
                    startActivity(new Intent(oThis,PatientCardBindActivity.class)
                            .putExtra("member",member)
                            .putExtra("patientCard",patientCard));
                }
            }
        });
        member = (Member) getIntent().getSerializableExtra("member");

        openProDialog("");
        // The hospital host comes from the stored "visiturl" preference; the ID number is sent as
        // an empty string, so the search goes by phone and name.
        req(PreferencesUtils.getString(oThis, "visiturl"),member.getLxdh(),member.getName(),"", URLUtils.URLPATIENTCARDS);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        finish();
    }

    @OnClick(R.id.tv_create)
    void onClickCreate(){
        startActivity(new Intent(oThis,CreatePatientCardActivity.class)
                .putExtra("member",member)
                .putExtra("status",1));
    }

    void req(String hospitalHost,String mobile,String name,String idNo,String url){
        Map<String,String> map=new HashMap<>();
        map.put("hospitalHost",hospitalHost);
        map.put("mobile",mobile);
        map.put("name",name);
        map.put("idNo",idNo);
        BaseAsyncTask baseAsyncTask=new BaseAsyncTask(map,url){
            @Override
            protected void onPostExecute(JSONObject result) {
                // The progress dialog closes on every outcome, including a null result.
                closeProDialog();
                super.onPostExecute(result);
                if(result!=null){
                    if(result.getInteger("success")==0){
                        List<Member> list= JSON.parseArray(result.getString("data"),Member.class);

                        lv.setAdapter(new PatientCardAdapter2(oThis,list));

                        // The empty view is set only after a response, so the placeholder does not
                        // appear during loading; every branch sets it.
                        lv.setEmptyView(empty);
                    }else{
                        ToastUtils.showToast(oThis, result.getString("err"));
                        lv.setEmptyView(empty);
                    }
                }else{
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                    lv.setEmptyView(empty);
                }
            }
        };
        baseAsyncTask.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent){
        // "ON_BIND_PATIENT_CARD" is posted by PatientCardBindActivity after a successful bind, so
        // this list closes as well.
        if (busEvent.getCode().equals("ON_BIND_PATIENT_CARD")) {
            finish();
        }else  if(busEvent.getCode().equals("ON_GRAVIDA_INFO_CHANGED")){
            // Refreshes the hospital name only when the new one is non-empty, keeping the old text
            // otherwise.
            if(!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getHospitalName())){
                tvHospitalName.setText(MyApplication.getInstance().getUser_2().getHospitalName());
            }
        }
    }

    @Subscribe
    public void onBusEvent(AfterPatientCardCreated afterPatientCardCreated){
        // Finishes whenever a card is created, since the list shown may no longer be current.
        finish();
    }
}
