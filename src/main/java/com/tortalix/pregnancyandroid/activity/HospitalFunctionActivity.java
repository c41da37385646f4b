/*
 * An Android screen that acts as a hub for hospital features and shows a header card for the
 * member currently chosen as the patient. On start it asks the server for the member list tied to
 * the user's hospital code and mobile number, and the first entry becomes the current member. Bus
 * events can later replace that member, and every change is redrawn by refreshPatientView. Most
 * buttons run the same checks in order: logged in, hospital bound, member chosen, then often card
 * bound. Only when all pass does the screen open a web page on the user's hospital host, passing
 * the member as encoded JSON.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.http.Callback;
import com.tortalix.pregnancyandroid.http.Client;
import com.tortalix.pregnancyandroid.http.response.MemberResponse;
import com.tortalix.pregnancyandroid.model.Member;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.event.AfterMemberDeleted;
import com.tortalix.pregnancyandroid.otto.event.AfterPatientCardCreated;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ParseUtils;
import com.tortalix.pregnancyandroid.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Relies on BaseActivity for oThis, the progress dialog helpers and the layout hook, and for
 * calling init once the layout is in place.
 */
public class HospitalFunctionActivity extends BaseActivity {


    /**
     * Entry point that other screens should use instead of building an Intent by hand. There are
     * three outcomes: a logged-out user goes to LoginActivity, a logged-in user whose
     * getYxtMemberID is null goes to CompleteMemberActivity, and only a user who has that id opens
     * this screen.
     */
    public static void startActivity(Context context) {
        if (MyApplication.getInstance().isLogin()) {
            if (MyApplication.getInstance().getUser_2().getYxtMemberID() == null) {
                CompleteMemberActivity.startActivity(context);
            } else {
                Intent intent = new Intent(context, HospitalFunctionActivity.class);
                context.startActivity(intent);
            }
        } else {
            LoginActivity.startActivity(context);
        }
    }

    /**
     * Filled by ButterKnife from the layout, so it may only be used from init onward.
     */
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    /**
     * Tells BaseActivity which layout to inflate for this screen.
     */
    @Override
    protected int layoutResId() {
        return R.layout.hospitalfunction;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The super call comes first so the base setup is done before the bound title view is
        // touched.
        super.init(savedInstanceState);
        tvActionTitle.setText("线上医院");
        // The dialog opened here is closed inside getList's callback, in both the success path and
        // the error path.
        openProDialog("");
        // Until this request answers, member stays null, so taps made before then get the
        // member-not-chosen dialog.
        getList(MyApplication.getInstance().getUser_2().getHospitalCode(), MyApplication.getInstance().getUser_2().getMobile());

    }

    @OnClick(R.id.tv_action_return)
    void onClick() {
        finish();
    }


    /**
     * Five buttons share one gate and differ only in the page path and the title. The checks run
     * in a fixed order and the first one that fails shows its dialog and stops: not logged in, no
     * hospital ID, no member, and member without patid.
     */
    @OnClick({R.id.yycj, R.id.dtgh, R.id.zjjf, R.id.yyls, R.id.ghls})
    void onClickAppoint(View view) {
        switch (view.getId()) {
            case R.id.yycj:
            case R.id.dtgh:
            case R.id.zjjf:
            case R.id.yyls:
            case R.id.ghls:
                //先判断是否登录
                if (!MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(oThis, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Passing null as the last argument means the dialog's other button has no
                    // action. The positive button leads to HospitalActivity so the user can bind a
                    // hospital.
                    if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                        MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(oThis, HospitalActivity.class));
                            }
                        }, null);
                    } else if (member == null) {
                        // A null member here means getList found no members, or none has been
                        // chosen yet, so the user is sent to pick one.
                        MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(oThis, MemberListActivity.class));
                            }
                        }, null);
                    } else if (member.getPatid() == null) {
                        // The member is passed along so the card list screen knows whom to bind a
                        // card to. After a bind, the AfterPatientCardCreated or
                        // ON_BIND_PATIENT_CARD event updates member here.
                        MessageUtils.showMsgDialogClick(oThis, "", "就诊人尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(oThis, PatientCardListActivity.class)
                                        .putExtra("member", member));
                            }
                        }, null);
                    } else {
                        // One Intent is shared by all five branches. Each branch adds the same
                        // titleShow and refreshShow flags along with its own url and title.
                        Intent intent = new Intent(oThis, WebActivity.class);
                        // The outer case list accepts only these five ids, so exactly one inner
                        // case always matches.
                        switch (view.getId()) {
                            case R.id.yycj:
                                // The URL is getHospitalHost plus a fixed relative path, so the
                                // host must end with a slash. With a host of H/ the result is
                                // H/yxt/yyghkspb.html?userinfo= followed by the encoded member
                                // JSON. Uri.encode escapes the braces, quotes and commas of the
                                // JSON so that they cannot break the query string.
                                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/yyghkspb.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                                intent.putExtra("title", "预约产检");
                                intent.putExtra("titleShow", true);
                                intent.putExtra("refreshShow", true);
                                startActivity(intent);
                                break;
                            case R.id.dtgh:
                                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/dtghkspb.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                                intent.putExtra("title", "当天挂号");
                                intent.putExtra("titleShow", true);
                                intent.putExtra("refreshShow", true);
                                startActivity(intent);
                                break;
                            case R.id.zjjf:
                                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/cfcx.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                                intent.putExtra("title", "诊间缴费");
                                intent.putExtra("titleShow", true);
                                intent.putExtra("refreshShow", true);
                                startActivity(intent);
                                break;
                            case R.id.yyls:
                                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/yyyxx.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                                intent.putExtra("title", "预约历史");
                                intent.putExtra("titleShow", true);
                                intent.putExtra("refreshShow", true);
                                startActivity(intent);
                                break;
                            case R.id.ghls:
                                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/yghxx.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                                intent.putExtra("title", "挂号历史");
                                intent.putExtra("titleShow", true);
                                intent.putExtra("refreshShow", true);
                                startActivity(intent);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Unlike the other feature buttons, this one checks only login. It opens its search screen
     * even when no hospital or member is bound.
     */
    @OnClick({R.id.rljy})
    void onClickRLJY() {
        //先判断是否登录
        if (!MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(oThis, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(oThis, SearchELJYReportActivity.class);
            startActivity(intent);

        }


    }

    /**
     * This runs the hospital and member checks but skips the patid check. A member without a bound
     * card therefore still reaches the inpatient page, and the page gets userinfo without card
     * data.
     */
    @OnClick({R.id.zyxx})
    void onClickZYXX() {
        //先判断是否登录
        if (!MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(oThis, LoginActivity.class);
            startActivity(intent);
        } else {
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, HospitalActivity.class));
                    }
                }, null);
            } else if (member == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, MemberListActivity.class));
                    }
                }, null);
            } else {
                Intent intent = new Intent(oThis, WebActivity.class);
                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/zybrxx.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                intent.putExtra("title", "住院信息");
                intent.putExtra("titleShow", true);
                intent.putExtra("refreshShow", true);
                startActivity(intent);
            }
        }


    }

    /**
     * This uses the same four-step gate as onClickAppoint and opens a single page on success.
     */
    @OnClick({R.id.jzpj})
    void onClickJZPJ() {
        //先判断是否登录
        if (!MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(oThis, LoginActivity.class);
            startActivity(intent);
        } else {
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, HospitalActivity.class));
                    }
                }, null);
            } else if (member == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, MemberListActivity.class));
                    }
                }, null);
            } else if (member.getPatid() == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "就诊人尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, PatientCardListActivity.class)
                                .putExtra("member", member));
                    }
                }, null);
            } else {
                Intent intent = new Intent(oThis, WebActivity.class);
                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/jzpjjl.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                intent.putExtra("title", "就诊评价");
                intent.putExtra("titleShow", true);
                intent.putExtra("refreshShow", true);
                startActivity(intent);
            }
        }


    }

    /**
     * This is the same four-step gate, ending at the jcbgsy page on the hospital host.
     */
    @OnClick({R.id.jcbg})
    void onClickJCBG() {
        //先判断是否登录
        if (!MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(oThis, LoginActivity.class);
            startActivity(intent);
        } else {
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, HospitalActivity.class));
                    }
                }, null);
            } else if (member == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, MemberListActivity.class));
                    }
                }, null);
            } else if (member.getPatid() == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "就诊人尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, PatientCardListActivity.class)
                                .putExtra("member", member));
                    }
                }, null);
            } else {
                Intent intent = new Intent(oThis, WebActivity.class);
                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/jcbgsy.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                intent.putExtra("title", "检查报告");
                intent.putExtra("titleShow", true);
                intent.putExtra("refreshShow", true);
                startActivity(intent);
            }
        }


    }

    /**
     * This is the same four-step gate, ending at the jybgsy page on the hospital host.
     */
    @OnClick({R.id.jybg})
    void onClickJYBG() {
        //先判断是否登录
        if (!MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(oThis, LoginActivity.class);
            startActivity(intent);
        } else {
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, HospitalActivity.class));
                    }
                }, null);
            } else if (member == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, MemberListActivity.class));
                    }
                }, null);
            } else if (member.getPatid() == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "就诊人尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, PatientCardListActivity.class)
                                .putExtra("member", member));
                    }
                }, null);
            } else {
                Intent intent = new Intent(oThis, WebActivity.class);
                intent.putExtra("url", MyApplication.getInstance().getUser_2().getHospitalHost() + "yxt/jybgsy.html?userinfo=" + Uri.encode(JSON.toJSONString(member)));
                intent.putExtra("title", "检验报告");
                intent.putExtra("titleShow", true);
                intent.putExtra("refreshShow", true);
                startActivity(intent);
            }
        }


    }

    /**
     * This handler is for the header card itself. When a member already exists it goes straight to
     * MemberListActivity to switch members. The dialog appears only when the hospital is unbound
     * or no member is set, and a logged-out tap opens login.
     */
    @OnClick(R.id.rl_select_patient)
    void onClickSelectPatient() {
        if (MyApplication.getInstance().isLogin()) {
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, HospitalActivity.class));
                    }
                }, null);
            } else if (member == null) {
                MessageUtils.showMsgDialogClick(oThis, "", "您的登陆账号尚未绑定产检医院的就诊信息，绑定后才能使用医院功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(oThis, MemberListActivity.class));
                    }
                }, null);
            } else {
                // Picking a member on that screen is expected to come back through an
                // ON_SELECT_MEMBER bus event, which onBusEvent uses to replace member.
                startActivity(new Intent(oThis, MemberListActivity.class));
            }

        } else {
            startActivity(new Intent(oThis, LoginActivity.class));
        }
    }

    /**
     * This holds the current patient and is null when none is known. getList's callback and the
     * three bus handlers write it, and every click handler reads it to decide which dialog or page
     * to show.
     */
    private Member member;

    /**
     * This handles generic events by their code string. Selecting a member or binding a patient
     * card carries the new Member as the event data. Logging in or binding a pregnancy card
     * instead rebuilds the member from the stored user through ParseUtils, because those events
     * carry no member.
     */
    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        if (busEvent.getCode().equals("ON_SELECT_MEMBER") || busEvent.getCode().equals("ON_BIND_PATIENT_CARD")) {
            // The cast assumes these two codes always carry a Member in getData. Any other type
            // would throw a ClassCastException here.
            member = (Member) busEvent.getData();
            refreshPatientView(member);
        } else if (busEvent.getCode().equals("ON_LOG_IN") || busEvent.getCode().equals("ON_BIND_GRAVIDA_CARD")) {
            member = ParseUtils.parseMember(MyApplication.getInstance().getUser_2());
            refreshPatientView(member);
        }
    }

    /**
     * This reacts only when the deleted member is the one being shown. It then reloads the list
     * from the server, so the first remaining member becomes current, or member becomes null if
     * the list is now empty.
     */
    @Subscribe
    public void onBusEvent(AfterMemberDeleted afterMemberDeleted) {
        // The null check on member is needed because deletions can happen while no member is set,
        // and calling getId on a null member would throw.
        if (member != null && afterMemberDeleted.member.getId().equals(member.getId())) {
            openProDialog("");
            getList(MyApplication.getInstance().getUser_2().getHospitalCode(), MyApplication.getInstance().getUser_2().getMobile());
        }
    }

    @Subscribe
    public void onBusEvent(AfterPatientCardCreated afterPatientCardCreated) {
        // A card created for some other member is ignored, which keeps the header showing the
        // current choice.
        if (member != null && afterPatientCardCreated.member.getId().equals(member.getId())) {
            // The event's copy replaces the field because it carries the new patid and card
            // fields, which then make the card and record rows visible.
            member = afterPatientCardCreated.member;
            refreshPatientView(member);
        }
    }

    /**
     * This binds the views inside the rl_select_patient header card, namely the empty message, the
     * unbound label, the name, the phone and the card rows.
     */
    static class ViewHolder {
        @BindView(R.id.tv_empty)
        TextView tvEmpty;
        @BindView(R.id.tv_unbind)
        TextView tvUnbind;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.rl_card)
        RelativeLayout rlCard;
        @BindView(R.id.tv_card_no)
        TextView tvCardNo;
        @BindView(R.id.tv_record_no)
        TextView tvRecordNo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void refreshPatientView(Member member) {
        // A new holder is built and bound on every refresh. That works because the holder only
        // looks up views that already exist inside the header container.
        HospitalFunctionActivity.ViewHolder viewHolder = new HospitalFunctionActivity.ViewHolder(findViewById(R.id.rl_select_patient));
        // There are four display states. Logged out and no member both show only the empty text,
        // each with its own message. A member with a patid shows the card number and record
        // number, and a member without one shows only the unbound label.
        if (!MyApplication.getInstance().isLogin()) {
            viewHolder.tvEmpty.setText("还未登录，点击登录");
            viewHolder.rlCard.setVisibility(View.GONE);
            viewHolder.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            if (member == null) {
                viewHolder.tvEmpty.setText("还未选择就诊人");
                viewHolder.rlCard.setVisibility(View.GONE);
                viewHolder.tvEmpty.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlCard.setVisibility(View.VISIBLE);
                viewHolder.tvEmpty.setVisibility(View.GONE);
                viewHolder.tvName.setText(member.getName());
                viewHolder.tvMobile.setText(member.getLxdh());
                // The card number and record number are shown only when patid is set, which
                // matches the patid check the click handlers use before opening pages.
                if (member.getPatid() != null) {
                    viewHolder.tvCardNo.setText("就诊卡：" + member.getCardno());
                    viewHolder.tvRecordNo.setText("病历号：" + member.getBlh());
                    viewHolder.tvUnbind.setVisibility(View.GONE);
                    viewHolder.tvCardNo.setVisibility(View.VISIBLE);
                    viewHolder.tvRecordNo.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvUnbind.setVisibility(View.VISIBLE);
                    viewHolder.tvCardNo.setVisibility(View.GONE);
                    viewHolder.tvRecordNo.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * unit is the hospital code. The request's answer arrives through the callback below, and
     * member is set only after the server reports success.
     */
    private void getList(String unit, String mobile) {
        Callback callback = new Callback() {
            @Override
            public void onSuccess(String result) {
                closeProDialog();
                MemberResponse memberResponse = JSON.parseObject(result, MemberResponse.class);
                // A success value of 0 means the request succeeded. Any other value leaves member
                // and the header unchanged and only shows the server's err text.
                if (memberResponse.success == 0) {
                    // An empty list clears member. Otherwise only the first entry is kept. For
                    // example, a data list of [A, B] makes A current and B is ignored until the
                    // user picks it from MemberListActivity.
                    if (memberResponse.data.isEmpty()) {
                        member = null;
                    } else {
                        member = memberResponse.data.get(0);
                    }
                    refreshPatientView(member);
                } else {
                    ToastUtils.showToast(oThis, memberResponse.err);
                }
            }

            @Override
            public void onError(String error) {
                // On a connection failure member keeps its previous value. The dialog is still
                // closed so the screen does not stay blocked.
                closeProDialog();
                ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("hospitalCode", unit);
        params.put("mobile", mobile);
        Client.getInstance().getMemberList(unit, mobile, callback);
    }
}
