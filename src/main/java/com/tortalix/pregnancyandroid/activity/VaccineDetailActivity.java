/*
 * Shows one vaccine from a plan entry passed in the intent, together with its vaccination status.
 * init reads the planBody and childrenID extras and calls refreshUI. refreshUI parses the entry's
 * originJson into a Vaccine for the description fields, and derives the status, the time line and
 * the submit button's state from the executed and planned dates. Submitting opens
 * VaccineSubmitActivity with the entry, and an ON_COMMIT_VACCINE_PLAN bus event replaces planBody
 * and redraws the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.model.PlanHead;
import com.tortalix.pregnancyandroid.model.Vaccine;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.util.Date;

public class VaccineDetailActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_effect_desc)
    TextView tvEffect;
    @BindView(R.id.tv_contraindication_desc)
    TextView tvContraindication;
    @BindView(R.id.tv_reaction_desc)
    TextView tvReaction;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_submit)
    LinearLayout btnSubmit;
    @BindView(R.id.tv_area_desc)
    TextView tvArea;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;

    /**
     * Current plan entry; onBusEvent replaces it, so the submit handler always uses the latest
     * one.
     */
    private PlanBody planBody;
    private int childrenID;

    @Override
    protected int layoutResId() {
        return R.layout.activity_vaccine_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionRight.setText("疫苗计划");
        // The right action is shown unless the caller passes showIvRight as false.
        tvActionRight.setVisibility(getIntent().getBooleanExtra("showIvRight", true) ? View.VISIBLE : View.GONE);
        planBody = (PlanBody) getIntent().getSerializableExtra("planBody");
        // Falls back to 0 when the caller gives no childrenID; it is only forwarded to
        // VaccinePlanActivity.
        childrenID = getIntent().getIntExtra("childrenID", 0);
        refreshUI(planBody);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_action_right)
    void onClickRight() {
        PlanHead planHead = new PlanHead();
        planHead.setPlanHeadID(planBody.getPlanHeadID());
        // Opens the plan list for the same child.
        startActivity(new Intent(oThis, VaccinePlanActivity.class).putExtra("childrenID", childrenID));
    }


    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        startActivity(new Intent(oThis, VaccineSubmitActivity.class).putExtra("planBody", planBody));
    }

    void refreshUI(PlanBody _planBody) {
        Vaccine vaccine = JSON.parseObject(_planBody.getOriginJson(), Vaccine.class);
        // Name and description are cleared when absent, but the four fields below keep their
        // previous text when empty, which matters when refreshUI runs again after a bus event.
        if (!TextUtils.isEmpty(vaccine.getVaccineName())) {
            tvName.setText(vaccine.getVaccineName());
            tvActionTitle.setText(vaccine.getVaccineName());
        } else {
            tvName.setText("");
            tvActionTitle.setText("");
        }
        if (!TextUtils.isEmpty(vaccine.getRemark())) {
            tvDesc.setText(vaccine.getRemark());
        } else {
            tvDesc.setText("");
        }
        if (!TextUtils.isEmpty(vaccine.getBodyPart())) {
            tvArea.setText(vaccine.getBodyPart());
        }
        if (!TextUtils.isEmpty(vaccine.getEffect())) {
            tvEffect.setText(vaccine.getEffect());
        }
        if (!TextUtils.isEmpty(vaccine.getContraindication())) {
            tvContraindication.setText(vaccine.getContraindication());
        }
        if (!TextUtils.isEmpty(vaccine.getReaction())) {
            tvReaction.setText(vaccine.getReaction());
        }
        // An executed date means vaccinated, shown as its first ten characters with hyphens turned
        // to dots (yyyy.MM.dd). Otherwise a past planned date enables submitting with no time
        // shown, and a future one shows the expected date and disables the button.
        if (!TextUtils.isEmpty(_planBody.getExcuteDate())) {
            tvState.setText("已接种");
            tvTime.setText("接种时间  " + _planBody.getExcuteDate().substring(0, 10).replaceAll("-", "."));
            tvTime.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(true);
        } else if (MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, _planBody.getPlanDate()).before(new Date())) {
            tvState.setText("未接种");
            tvTime.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);
        } else {
            tvState.setText("未接种");
            tvTime.setText("预计时间  " + _planBody.getPlanDate().substring(0, 10).replaceAll("-", "."));
            tvTime.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(false);
        }
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        if (busEvent.getCode().equals("ON_COMMIT_VACCINE_PLAN")) {
            // The event's data is cast to PlanBody, so any poster of this code must send a
            // PlanBody.
            planBody = (PlanBody) busEvent.getData();
            refreshUI(planBody);
        }
    }

}
