/*
 * Builds one list row per checkup plan, turning a PlanBody's stored JSON into an InspectItem and
 * the adapter's due date into that visit's calendar window. getView reuses row holders and
 * computes start and end dates from the item's week range. It greys out rows whose window has
 * ended and otherwise offers a toggle that sets or clears a reminder time. Reminder changes are
 * serialized back into the PlanBody's JSON and announced with notifyDataSetChanged. Clearing a
 * reminder also cancels the broadcast alarm whose request code is the row position.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.dialog.TimeDialog;
import com.tortalix.pregnancyandroid.model.InspectItem;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.receiver.CallAlarmReceiver;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InspectAdapter extends BaseAdapter<PlanBody> {

    /**
     * Base date handed to MyTimeUtil.GetSysDate for every row; each row's window is an offset back
     * from it.
     */
    private String dueDate;

    public InspectAdapter(Context ctx, List<PlanBody> list, String dueDate) {
        super(ctx, list);
        this.dueDate = dueDate;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and binds only when no recycled row is offered; a recycled row carries its
        // holder in its tag, so both branches leave holder set.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_inspect, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PlanBody planBody = getItem(position);
        // Parsed anew on every bind; alert changes made in the click handler below are written back
        // to planBody, and the change notice lets the screen reschedule its alarms.
        final InspectItem inspectItem = JSON.parseObject(planBody.getOriginJson(), InspectItem.class);
        // The visit number comes from the list position, so position 0 shows visit 1; it follows
        // list order, not anything stored in the item.
        holder.tvTitle.setText(String.format("第%d次产检", position + 1));
        holder.tvImportanceContent.setText(inspectItem.getImportant());
        // The week values are objects compared with equals, so an item whose start and end weeks
        // are both 12 shows a single week, while 12 to 13 shows the range.
        if (!inspectItem.getStartWeek().equals(inspectItem.getEndWeek())) {
            holder.tvWeekRange.setText(String.format("孕%d~%d周", inspectItem.getStartWeek(), inspectItem.getEndWeek()));
        } else {
            holder.tvWeekRange.setText(String.format("孕%d周", inspectItem.getStartWeek()));
        }
        // The offset passed last is week*7-280, counted from the due date. Start week 12 gives
        // 84-280 = -196. End week 13 gives (13+1)*7-280-1 = -183, the last day of week 13. The
        // window therefore spans 14 days inclusive.
        String startDate = MyTimeUtil.GetSysDate(MyTimeUtil.yyyy_MM_dd, dueDate, 0, 0, inspectItem.getStartWeek() * 7 - 280);
        String endDate = MyTimeUtil.GetSysDate(MyTimeUtil.yyyy_MM_dd, dueDate, 0, 0, (inspectItem.getEndWeek() + 1) * 7 - 280 - 1);
        // A recorded visit date replaces the window. Only its first ten characters are shown, with
        // dashes turned into dots, so the stored value must be at least ten characters long.
        if (!TextUtils.isEmpty(planBody.getExcuteDate())) {
            holder.tvDateRange.setText("产检时间  " + planBody.getExcuteDate().substring(0, 10).replaceAll("-", "."));
        } else {
            holder.tvDateRange.setText(startDate.replaceAll("-", ".") + "~" + endDate.replaceAll("-", "."));
        }

        // endDate already uses dashes, so the dot replacement leaves it as it is before parsing.
        // This one number decides the row's state: a positive value selects the greyed overdue
        // styling and a non-clickable toggle, and zero or below keeps the toggle live.
        Long between = MyTimeUtil.getDaysOfTowDiffDate(MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, endDate.replaceAll("\\.", "-")), new Date());

        if (between > 0) {
            //小于今天，过期
            holder.tvTitle.setTextColor(ctx.getResources().getColor(R.color.text_gray3));
            holder.tvWeekRange.setTextColor(ctx.getResources().getColor(R.color.text_gray3));
            holder.tvDateRange.setTextColor(ctx.getResources().getColor(R.color.text_gray3));
            holder.tvImportanceContent.setTextColor(ctx.getResources().getColor(R.color.text_gray3));
            holder.tvImportance.setTextColor(ctx.getResources().getColor(R.color.text_gray3));
            holder.tvImportance.setBackgroundResource(R.drawable.bg_tv_importance_disabled);
            holder.ivArrow.setImageResource(R.drawable.arrow_right_gray2);
            holder.tvAlert.setText("过期");
            holder.ivClock.setImageResource(R.drawable.btx);
            holder.tvAlert.setBackgroundColor(Color.GRAY);
            // This alone does not hold, because setOnClickListener below makes the view clickable
            // again; the final setClickable call restores it.
            holder.tvAlert.setClickable(false);
            holder.tvAlertDate.setText("");
            // An overdue row with no recorded visit shows this instead of the date line set above.
            if (TextUtils.isEmpty(planBody.getExcuteDate())) {
                holder.tvDateRange.setText("未完成");
            }

        } else {
            holder.tvTitle.setTextColor(ctx.getResources().getColor(R.color.text_black));
            holder.tvWeekRange.setTextColor(ctx.getResources().getColor(R.color.text_gray2));
            holder.tvDateRange.setTextColor(ctx.getResources().getColor(R.color.text_gray));
            holder.tvImportanceContent.setTextColor(ctx.getResources().getColor(R.color.text_black));
            holder.tvImportance.setTextColor(ctx.getResources().getColor(R.color.text_pink2));
            holder.tvImportance.setBackgroundResource(R.drawable.bg_tv_importance);
            holder.ivArrow.setImageResource(R.drawable.arrow_right_gray);
            holder.ivClock.setImageResource(android.R.drawable.ic_lock_idle_alarm);
            holder.tvAlert.setBackgroundColor(ctx.getResources().getColor(R.color.text_pink2));
            // The toggle label follows the stored alert date. A stored date is cut to its first 16
            // characters, so it must be at least that long.
            if (TextUtils.isEmpty(inspectItem.getAlertDate())) {
                //未设置提醒
                holder.tvAlertDate.setText("");
                holder.tvAlert.setText("提醒");
            } else {
                //已提醒
                holder.tvAlertDate.setText("将提醒于:" + inspectItem.getAlertDate().substring(0, 16));
                holder.tvAlert.setText("不提醒");
            }

        }

        // A new listener replaces the old one on every bind. That keeps position, planBody and
        // inspectItem tied to the row's current item even when the holder is reused.
        final ViewHolder holderRef = holder;
        holder.tvAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle state is read from the visible text, not from the item. An empty
                // alert-date line means no reminder, so a tap opens the time picker; otherwise the
                // tap clears the reminder.
                if (holderRef.tvAlertDate.getText().equals("")) {
                    // The picker opens at the current time, formatted as yyyy-MM-dd HH:mm:ss.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String alertDate = sdf.format(new Date());
                    new TimeDialog(ctx, alertDate,
                            new TimeDialog.TimeDialogValue() {
                                @Override
                                public void findTimeDialogValue(String date) {
                                    // Only the first 16 characters, down to minutes, are kept.
                                    // This matches the cut used when a stored reminder is
                                    // displayed.
                                    inspectItem.setAlertDate(date.toString().substring(0, 16));
                                    holderRef.tvAlertDate.setText("将提醒于:" + date.toString().substring(0, 16));
                                    holderRef.tvAlert.setText("不提醒");
                                    // Without this write-back, the reparse on the next bind would
                                    // bring the old reminder back.
                                    planBody.setOriginJson(JSON.toJSONString(inspectItem));
                                    notifyDataSetChanged();
                                }
                            }
                    )
                            .builder()
                            .setPositiveButton("确认提醒", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                } else {
                    // An empty string is what the isEmpty check on the next bind treats as no
                    // reminder.
                    inspectItem.setAlertDate("");
                    holderRef.tvAlertDate.setText("");
                    holderRef.tvAlert.setText("提醒");
                    planBody.setOriginJson(JSON.toJSONString(inspectItem));
                    notifyDataSetChanged();
                    // 不提醒：取消该行的闹钟（请求码与 InspectPlanActivity 设置时相同，为行号）
                    ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).cancel(
                            PendingIntent.getBroadcast(ctx, position, new Intent(ctx, CallAlarmReceiver.class), 0));
                }

            }
        });
        // Must come after setOnClickListener. It reapplies the overdue test, so expired rows
        // ignore taps and current rows accept them.
        holder.tvAlert.setClickable(between <= 0);

        return convertView;
    }

    /**
     * Holds the row's views, filled through the matching binding class in the same package. That
     * is why the fields cannot be private.
     */
    static class ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_week_range)
        TextView tvWeekRange;
        @BindView(R.id.tv_date_range)
        TextView tvDateRange;
        @BindView(R.id.iv_clock)
        ImageView ivClock;
        @BindView(R.id.tv_alert)
        TextView tvAlert;
        @BindView(R.id.tv_alert_date)
        TextView tvAlertDate;
        @BindView(R.id.tv_importance_content)
        TextView tvImportanceContent;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_importance)
        TextView tvImportance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
