/*
 * Lists health plans, each with a join or leave button. Tapping a row opens the plan itself or its
 * introduction page. A plan counts as joined only when its join date is non-empty, and getView
 * captures that state when it binds the row. Both click listeners therefore act on the state the
 * row shows. Join and give-up share req, which swaps in the server's copy of the plan and
 * refreshes. target and childrenID, fixed at construction, decide which id and join URL are sent
 * and which screen a joined plan opens.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.InspectPlanActivity;
import com.tortalix.pregnancyandroid.activity.VaccinePlanActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.PlanHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康计划列表（JoinPlanActivity、孕妇/宝宝计划页）：计划图标、名称、介绍和加入状态，
 * 每行一个"加入/退出"按钮。
 * target 为 TARGET_GRAVIDA 时是孕妇本人的计划（URL_GRAVIDA_JOIN，带 gravidaID），
 * 为 TARGET_CHILD 时是宝宝 childrenID 的计划（URL_CHILD_JOIN，带 childrenID）；退出都用 URL_GIVEUP（planHeadID）。
 * 两者都按 planType 指明是哪个计划，服务器返回更新后的 PlanHead，替换这一行并发 ON_JOIN_PLAN_CHANGED。
 * 点已加入的计划打开计划本身（孕妇：产检计划；宝宝：疫苗计划），未加入的有介绍网页时打开介绍。
 */
public class GravidaPlanAdapter extends BaseAdapter<PlanHead> {

    public static final int TARGET_GRAVIDA = 1;
    public static final int TARGET_CHILD = 2;

    private int target;
    private int childrenID;

    public GravidaPlanAdapter(Context ctx, List<PlanHead> list, int target, int childrenID) {
        super(ctx, list);
        this.target = target;
        this.childrenID = childrenID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_gravida_plan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PlanHead plan = getItem(position);
        holder.tv_name.setText(nonNull(plan.getPlanName()));
        holder.tv_summary.setText(nonNull(plan.getSummary()));
        // The else branch cancels any pending load left over from the row's previous plan, so a
        // late image does not land on a plan without a logo.
        if (!TextUtils.isEmpty(plan.getLogoUrl())) {
            Picasso.with(ctx).load(plan.getLogoUrl()).into(holder.iv_logo);
        } else {
            Picasso.with(ctx).cancelRequest(holder.iv_logo);
            holder.iv_logo.setImageDrawable(null);
        }
        // Computed once per bind and captured by both listeners, so a tap always matches the label
        // the row showed.
        final boolean joined = isJoined(plan);
        if (joined) {
            holder.tv_join_date.setVisibility(View.VISIBLE);
            holder.tv_join_date.setText("加入日期：" + dayOf(plan.getJoinDate()));
            holder.tv_join.setText("退出");
            holder.tv_join.setSelected(true);
        } else {
            holder.tv_join_date.setVisibility(View.GONE);
            holder.tv_join.setText("加入");
            holder.tv_join.setSelected(false);
        }
        holder.tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joined) {
                    MessageUtils.showMsgDialogClick(ctx, "", "确定要退出该计划吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reqGiveUp(plan);
                        }
                    });
                } else {
                    // Joining sends the request at once, while leaving first asks for
                    // confirmation.
                    reqJoin(plan);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlan(plan, joined);
            }
        });
        return convertView;
    }

    private static boolean isJoined(PlanHead plan) {
        // A plan with a null or empty join date counts as not joined, whatever else the server
        // sent.
        return !TextUtils.isEmpty(plan.getJoinDate());
    }

    private void openPlan(PlanHead plan, boolean joined) {
        if (joined) {
            if (target == TARGET_CHILD) {
                // Only childrenID is passed; the tapped plan is not sent to the vaccine screen.
                ctx.startActivity(new Intent(ctx, VaccinePlanActivity.class).putExtra("childrenID", childrenID));
            } else {
                ctx.startActivity(new Intent(ctx, InspectPlanActivity.class).putExtra("planHead", plan));
            }
        } else if (!TextUtils.isEmpty(plan.getWikiUrl())) {
            Intent intent = new Intent(ctx, WebActivity.class);
            intent.putExtra("url", plan.getWikiUrl());
            intent.putExtra("title", plan.getPlanName());
            intent.putExtra("titleShow", true);
            ctx.startActivity(intent);
        }
    }

    private void reqJoin(PlanHead plan) {
        Map<String, String> map = new HashMap<>();
        // planType is sent for both targets. A child plan sends childrenID and no gravida id.
        map.put("planType", String.valueOf(plan.getPlanType()));
        String url;
        if (target == TARGET_CHILD) {
            map.put("childrenID", String.valueOf(childrenID));
            url = URLUtils.URL_CHILD_JOIN;
        } else {
            map.put("gravidaID", String.valueOf(MyApplication.getInstance().getUser_2().getId()));
            url = URLUtils.URL_GRAVIDA_JOIN;
        }
        req(plan, map, url);
    }

    private void reqGiveUp(PlanHead plan) {
        Map<String, String> map = new HashMap<>();
        // Leaving sends only planHeadID, with no target or user id, so the same request serves
        // both targets.
        map.put("planHeadID", String.valueOf(plan.getPlanHeadID()));
        req(plan, map, URLUtils.URL_GIVEUP);
    }

    /**
     * 成功时用服务器返回的计划替换原来那一行。
     */
    private void req(final PlanHead plan, Map<String, String> map, String url) {
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject json) {
                super.onPostExecute(json);
                if (json != null) {
                    // A success value of 0 means the server accepted the change. Any other value
                    // shows its err text.
                    if (json.getInteger("success") == 0) {
                        List<PlanHead> plans = JSON.parseArray(json.getString("data"), PlanHead.class);
                        // indexOf compares with PlanHead.equals at the moment the reply arrives.
                        // If the list was replaced or reordered in the meantime, it returns -1 and
                        // the swap is skipped.
                        int index = list.indexOf(plan);
                        if (plans != null && !plans.isEmpty() && index >= 0) {
                            // If the plan at index 2 was just joined, the server's copy, which
                            // carries a join date, replaces index 2, and the next bind shows the
                            // leave button.
                            list.set(index, plans.get(0));
                        }
                        // The list is refreshed and the event is posted even when nothing was
                        // replaced.
                        notifyDataSetChanged();
                        BusProvider.getBus().post(new BusEvent("ON_JOIN_PLAN_CHANGED"));
                    } else {
                        Toast.makeText(ctx, json.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null response shows the connection-failure toast, and the list is left
                    // unchanged.
                    Toast.makeText(ctx, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    class ViewHolder {
        ImageView iv_logo;
        TextView tv_name, tv_summary, tv_join_date, tv_join;

        ViewHolder(View v) {
            iv_logo = (ImageView) v.findViewById(R.id.iv_logo);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_summary = (TextView) v.findViewById(R.id.tv_summary);
            tv_join_date = (TextView) v.findViewById(R.id.tv_join_date);
            tv_join = (TextView) v.findViewById(R.id.tv_join);
        }
    }
}
