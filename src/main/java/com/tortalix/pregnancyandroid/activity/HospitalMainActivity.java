/*
 * Shows the logged-in user's card-binding screen and drives the lookup that leads either to
 * binding an existing patient card or to creating one. onStart calls initInfo, which reads the
 * current user from MyApplication, masks the mobile and ID numbers, and shows either the
 * bound-card panels (jzxx, userinfo) or the query panels (ylxx, cxinfo), depending on whether the
 * user has a patient ID. onClickRebind switches to the query panels by hand, and onClickBind sends
 * the mobile number and the xm text through req. req's result opens TiecardActivity with the
 * matching members or offers CreatePatientCardActivity, and an AfterPatientCardCreated event later
 * opens TiecardActivity with the single new member. Hospital selection goes through
 * HospitalActivity under request code 100, which onActivityResult handles.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Member;
import com.tortalix.pregnancyandroid.otto.event.AfterPatientCardCreated;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ParseUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalMainActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;


    /**
     * Shows the hospital name; tapping it opens hospital selection through onClickHospital.
     */
    @BindView(R.id.cjyy)
    TextView cjyy;
    @BindView(R.id.jzxx)
    TextView jzxx;
    @BindView(R.id.ylxx)
    TextView ylxx;
    /**
     * userinfo is shown together with jzxx and cxinfo together with ylxx; every branch below flips
     * both pairs at once, so only one pair is visible.
     */
    @BindView(R.id.userinfo)
    ScrollView userinfo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sjh)
    TextView sjh;
    @BindView(R.id.sfzh)
    TextView sfzh;
    @BindView(R.id.blh)
    TextView blh;
    @BindView(R.id.bdlx)
    TextView bdlx;
    @BindView(R.id.kh)
    TextView kh;
    @BindView(R.id.savebutton)
    Button savebutton;
    @BindView(R.id.cxinfo)
    ScrollView cxinfo;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.xm)
    EditText xm;
    @BindView(R.id.savebtn)
    Button savebtn;

    @Override
    protected int layoutResId() {
        return R.layout.hospitalmain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("绑卡");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running this in onStart rather than in init means the user data is read again each time
        // the screen returns to the foreground.
        initInfo();
    }

    private void initInfo() {
        // When no one is logged in, nothing is filled in and every view keeps its layout default.
        if (MyApplication.getInstance().isLogin()) {
            //初始化姓名 医院 电话
            if (!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getHospitalName())) {
                cjyy.setText(MyApplication.getInstance().getUser_2().getHospitalName());
            }
            String sjhString = MyApplication.getInstance().getUser_2().getMobile();
            // The mobile string must have at least 11 characters or substring throws; for example
            // 12345678901 is shown as 123****8901, keeping the first 3 and the characters at index
            // 7 to 10.
            String sjh1 = sjhString.substring(0, 3);
            String sjh2 = sjhString.substring(7, 11);
            sjh.setText(sjh1 + "****" + sjh2);
            phone.setText(sjh1 + "****" + sjh2);
            //判断是否有就诊信息
            if (MyApplication.getInstance().getUser_2().getPatientID() != null) {
                jzxx.setVisibility(View.VISIBLE);
                userinfo.setVisibility(View.VISIBLE);
                ylxx.setVisibility(View.GONE);
                cxinfo.setVisibility(View.GONE);
                name.setText(MyApplication.getInstance().getUser_2().getPatientName());
                xm.setText(MyApplication.getInstance().getUser_2().getPatientName());

                String sfzhString = MyApplication.getInstance().getUser_2().getPatientIdno();
                // The ID is masked only when it has at least 17 characters, and otherwise the
                // layout text stays; for example ABCDEFGHIJKLMNOPQR becomes ABCD************PQ,
                // keeping indexes 0 to 3 and 15 to 16 and dropping anything from index 17 on.
                if (sfzhString != null && sfzhString.length() >= 17) {
                    String sfzh1 = sfzhString.substring(0, 4);
                    String sfzh2 = sfzhString.substring(15, 17);
                    sfzh.setText(sfzh1 + "************" + sfzh2);
                }
                // Null or empty values are skipped, so the label keeps its layout text instead of
                // going blank.
                if (MyApplication.getInstance().getUser_2().getMedicalNo() != null && !MyApplication.getInstance().getUser_2().getMedicalNo().equals("")) {
                    blh.setText(MyApplication.getInstance().getUser_2().getMedicalNo());
                }
                if (MyApplication.getInstance().getUser_2().getCardTypeDis() != null && !MyApplication.getInstance().getUser_2().getCardTypeDis().equals("")) {
                    bdlx.setText(MyApplication.getInstance().getUser_2().getCardTypeDis());
                }
                if (MyApplication.getInstance().getUser_2().getCardNo() != null && !MyApplication.getInstance().getUser_2().getCardNo().equals("")) {
                    kh.setText(MyApplication.getInstance().getUser_2().getCardNo());
                }

            } else {
                jzxx.setVisibility(View.GONE);
                userinfo.setVisibility(View.GONE);
                ylxx.setVisibility(View.VISIBLE);
                cxinfo.setVisibility(View.VISIBLE);
                // With no binding yet, the input is prefilled with the account name so the user
                // can query straight away.
                xm.setText(MyApplication.getInstance().getUser_2().getName());
            }
        }

    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        // The transition animation is applied after finish so it plays as the screen closes.
        oThis.finish();
        AnimUtils.inRightOutleft(oThis);
    }

    @OnClick(R.id.cjyy)
    void onClickHospital() {
        Intent intent = new Intent(oThis, HospitalActivity.class);
        // Request code 100 is the one onActivityResult acts on.
        startActivityForResult(intent, 100);
        AnimUtils.inRightOutleft(oThis);
    }

    /**
     * 换绑
     */
    @OnClick(R.id.savebutton)
    void onClickRebind() {
        // Only the visibility changes here; the bound-card data stays in its views, and initInfo
        // restores the bound-card panels on the next onStart.
        jzxx.setVisibility(View.GONE);
        userinfo.setVisibility(View.GONE);
        ylxx.setVisibility(View.VISIBLE);
        cxinfo.setVisibility(View.VISIBLE);
    }

    /**
     * 查询并建卡绑卡
     */
    @OnClick(R.id.savebtn)
    void onClickBind() {
        // The query is sent only when the xm input has text; otherwise a centred toast asks for it
        // and no dialog is opened.
        if (StringUtil.isEmpty(xm.getText().toString())) {
            MessageUtils.showMsgToastCenter(oThis, "请输入姓名");
        } else {
            openProDialog("查询中。。。");
            // The hospital host comes from the visiturl preference and idNo is sent empty, so the
            // lookup uses only the mobile number and the typed name. The progress dialog opened
            // here is closed in req's onPostExecute.
            req(PreferencesUtils.getString(oThis, "visiturl"), MyApplication.getInstance().getUser_2().getMobile(), xm.getText().toString(), "", URLUtils.URLPATIENTCARDS);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // 4 is KeyEvent.KEYCODE_BACK; checking for a repeat count of zero acts only on the first
        // event of a held key and mirrors onClickBack, including its animation.
        if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
            oThis.finish();
            AnimUtils.inRightOutleft(oThis);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onStart, so this preference value replaces the hospital name that
        // initInfo set, and it becomes empty when yymc has never been saved.
        cjyy.setText(PreferencesUtils.getString(oThis, "yymc", ""));
    }

    /**
     * Packs the four lookup fields into a map for BaseAsyncTask and handles the JSON reply in
     * onPostExecute.
     */
    void req(String hospitalHost, String mobile, String name, String idNo, String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("hospitalHost", hospitalHost);
        map.put("mobile", mobile);
        map.put("name", name);
        map.put("idNo", idNo);
        new com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject ret) {
                // The dialog is closed before any branch, so it also closes when the request
                // fails.
                closeProDialog();
                super.onPostExecute(ret);
                if (ret != null) {
                    //成功
                    if ((ret.getInteger("success") == 0)) {
                        List<Member> list = JSON.parseArray(ret.getString("data"), Member.class);
                        // A successful reply with no members is treated like the not-found error
                        // below and offers self-service card creation.
                        if (list.size() > 0) {
                            //绑卡界面
                            Intent intent = new Intent(oThis, TiecardActivity.class);
                            Bundle bundle = new Bundle();
                            // The same three keys (sjh, xm, members) are built in onBusEvent, so
                            // TiecardActivity receives one shape whether the members came from the
                            // lookup or from a new card.
                            bundle.putString("sjh", MyApplication.getInstance().getUser_2().getMobile());
                            bundle.putString("xm", xm.getText().toString());
                            bundle.putSerializable("members", (Serializable) list);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            AnimUtils.inRightOutleft(oThis);
                        } else {
                            //自建卡
                            MessageUtils.showMsgDialogClick(oThis, "", "没有找到病人信息，是否自助建卡？",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Status 0 and a Member built from the current user
                                            // start CreatePatientCardActivity; the dialog's second
                                            // listener is null.
                                            Member member = ParseUtils.parseMember(MyApplication.getInstance().getUser_2());
                                            startActivity(new Intent(oThis, CreatePatientCardActivity.class)
                                                    .putExtra("member", member).putExtra("status", 0));
                                        }
                                    }, null);
                        }
                    } else if (ret.getInteger("success") == 1001 && "没有找到病人信息！".equals(ret.getString("err"))) {
                        //自建卡
                        MessageUtils.showMsgDialogClick(oThis, "", "没有找到病人信息，是否自助建卡？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Member member = ParseUtils.parseMember(MyApplication.getInstance().getUser_2());
                                        startActivity(new Intent(oThis, CreatePatientCardActivity.class)
                                                .putExtra("member", member).putExtra("status", 0));
                                    }
                                }, null);
                    } else {
                        // Code 1001 opens the creation dialog only when err matches the exact
                        // not-found text; every other failure shows the server's err message.
                        ToastUtils.showToast(oThis, ret.getString("err"));
                    }

                } else {
                    // A null reply is treated as a connection failure.
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; results that are cancelled or have other request codes are
        // ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 100:
                    jzxx.setVisibility(View.GONE);
                    userinfo.setVisibility(View.GONE);
                    ylxx.setVisibility(View.VISIBLE);
                    cxinfo.setVisibility(View.VISIBLE);
                    // After a hospital is chosen, this screen closes itself once the query panels
                    // have been switched on.
                    finish();
                    break;
            }
        }
    }

    @Subscribe
    public void onBusEvent(AfterPatientCardCreated bus) {
        // The new card is wrapped in a one-element list so TiecardActivity gets the same members
        // extra as after a successful lookup, with sjh and xm taken from the current user and the
        // input.
        Member member = bus.member;
        List<Member> list = new ArrayList<>();
        list.add(member);
        Intent intent = new Intent(oThis, TiecardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sjh", MyApplication.getInstance().getUser_2().getMobile());
        bundle.putString("xm", xm.getText().toString());
        bundle.putSerializable("members", (Serializable) list);
        intent.putExtras(bundle);
        startActivity(intent);
        AnimUtils.inRightOutleft(oThis);
    }
}
