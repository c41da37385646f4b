/*
 * Lists vaccine plan groups. Each group row shows a month-of-age heading from monthText and a
 * vertical container that is rebuilt on every bind, with one inflated row per PlanBody. vaccineRow
 * parses the plan's origin JSON into a Vaccine for its name, compares the plan date with the
 * current time to choose one of three states, and attaches a click that opens
 * VaccineDetailActivity. The childrenID and showIvRight set at construction go out as extras on
 * every click. The public constructor fixes showIvRight to false; a subclass can pass true through
 * the protected one.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.VaccineDetailActivity;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.model.Vaccine;
import com.tortalix.pregnancyandroid.model.VaccineGroup;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.util.Date;
import java.util.List;

/**
 * 疫苗计划（VaccinePlanFragment）：按起始月龄分组，每组一个月龄标题，下面是这个月龄要接种的疫苗，
 * 每支显示名称、接种状态和日期（已接种显示接种日期，未到期显示预计日期，过期未接种标出来）。
 * 点一支疫苗打开疫苗详情（VaccineDetailActivity，带 planBody 和 childrenID）。
 * 疫苗计划页里打开的详情不再显示"疫苗计划"入口（showIvRight=false），避免来回套页面。
 */
public class VaccineGroupAdapter extends BaseAdapter<VaccineGroup> {

    /**
     * Set once at construction and sent as the "childrenID" extra with every vaccine row click.
     */
    private int childrenID;
    private boolean showIvRight;

    public VaccineGroupAdapter(Context ctx, List<VaccineGroup> list, int childrenID) {
        this(ctx, list, childrenID, false);
    }

    /**
     * Protected so that a subclass can choose the showIvRight value sent to the detail page.
     */
    protected VaccineGroupAdapter(Context ctx, List<VaccineGroup> list, int childrenID, boolean showIvRight) {
        super(ctx, list);
        this.childrenID = childrenID;
        this.showIvRight = showIvRight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_vaccine_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VaccineGroup group = getItem(position);
        holder.tv_month.setText(monthText(group.startMonth));

        // 每次绑定都按这一组重建疫苗行，复用的组不会留下上一组的疫苗
        holder.ll_vaccines.removeAllViews();
        // A group with a null list shows an empty container, because the old rows were already
        // removed above.
        if (group.list != null) {
            for (PlanBody planBody : group.list) {
                holder.ll_vaccines.addView(vaccineRow(planBody, holder.ll_vaccines));
            }
        }
        return convertView;
    }

    private View vaccineRow(final PlanBody planBody, ViewGroup container) {
        // Passing the container with attachToRoot false gives the row layout params from the XML
        // without attaching it; getView adds it to the container afterwards.
        View row = LayoutInflater.from(ctx).inflate(R.layout.item_vaccine, container, false);
        TextView tvName = (TextView) row.findViewById(R.id.tv_name);
        TextView tvState = (TextView) row.findViewById(R.id.tv_state);
        TextView tvDate = (TextView) row.findViewById(R.id.tv_date);

        // If the JSON yields no Vaccine, the name is empty rather than failing.
        Vaccine vaccine = JSON.parseObject(planBody.getOriginJson(), Vaccine.class);
        tvName.setText(vaccine == null ? "" : nonNull(vaccine.getVaccineName()));
        // An empty plan date leaves planDate null, which sends the row to the last branch with an
        // empty date text.
        Date planDate = TextUtils.isEmpty(planBody.getPlanDate()) ? null
                : MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, planBody.getPlanDate());
        // 三种状态与疫苗详情页一致：已接种、已过计划日期未接种、未到计划日期
        if (!TextUtils.isEmpty(planBody.getExcuteDate())) {
            tvState.setText("已接种");
            // Only the vaccinated state sets the state text as selected; the two other branches
            // set it to false.
            tvState.setSelected(true);
            tvDate.setText("接种时间 " + dotDate(planBody.getExcuteDate()));
        } else if (planDate != null && planDate.before(new Date())) {
            tvState.setText("未接种");
            tvState.setSelected(false);
            tvDate.setText("已过计划时间 " + dotDate(planBody.getPlanDate()));
        } else {
            tvState.setText("未接种");
            tvState.setSelected(false);
            tvDate.setText(TextUtils.isEmpty(planBody.getPlanDate()) ? "" : "预计时间 " + dotDate(planBody.getPlanDate()));
        }

        // planBody is final and captured per row, so each row opens its own plan.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.startActivity(new Intent(ctx, VaccineDetailActivity.class)
                        .putExtra("planBody", planBody)
                        .putExtra("childrenID", childrenID)
                        .putExtra("showIvRight", showIvRight));
            }
        });
        return row;
    }

    /**
     * 例如 0 显示 "出生时"，6 显示 "6月龄"，12 显示 "1岁"，18 显示 "1岁6月龄"。
     */
    static String monthText(int startMonth) {
        // Zero and negative month counts both show the birth label.
        if (startMonth <= 0) {
            return "出生时";
        }
        // For example, 30 gives years 2 and months 6, so the result is "2岁6月龄"; 24 gives months 0
        // and just "2岁".
        int years = startMonth / 12;
        int months = startMonth % 12;
        if (years == 0) {
            return months + "月龄";
        }
        return months == 0 ? years + "岁" : years + "岁" + months + "月龄";
    }

    /**
     * "2017-03-08 00:00:00" 显示为 "2017.03.08"。
     */
    private static String dotDate(String date) {
        // replaceAll swaps every hyphen in dayOf's result for a dot; a hyphen needs no escaping as
        // a regular expression.
        return dayOf(date).replaceAll("-", ".");
    }

    /**
     * Caches the heading and the container so a reused group row skips the findViewById calls.
     */
    class ViewHolder {
        TextView tv_month;
        LinearLayout ll_vaccines;

        ViewHolder(View v) {
            tv_month = (TextView) v.findViewById(R.id.tv_month);
            ll_vaccines = (LinearLayout) v.findViewById(R.id.ll_vaccines);
        }
    }
}
