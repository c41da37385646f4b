/*
 * Lists MonitorFH records with a status label, the average heart value, the pregnancy week and
 * day, and the record date. The status rules depend on flag, fixed at construction. FLAG_CLOUDS
 * checks the diagnose date, then the inquiry id, then the file URL. FLAG_LOCAL only checks whether
 * a file URL is present.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.MonitorFH;

import java.util.List;

public class MonitorFHAdapter extends BaseAdapter<MonitorFH> {


    public static final int FLAG_LOCAL = 0;
    public static final int FLAG_CLOUDS = 1;
    /**
     * Selects the status rules in getView. A value other than the two constants leaves the status
     * text untouched, so a recycled row would keep its old label.
     */
    private int flag = FLAG_LOCAL;

    public MonitorFHAdapter(Context ctx, List<MonitorFH> list, int flag) {
        super(ctx, list);
        this.flag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_monitor_fh, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MonitorFH fh = getItem(position);
        if (flag == FLAG_CLOUDS) {//云端
            // The first non-empty field decides the label. A record with a diagnose date gets the
            // first label even if it also has an inquiry id and a file URL.
            if (!TextUtils.isEmpty(fh.getDiagnoseDate())) {
                holder.tvState.setText("已判读");
                holder.tvState.setTextColor(ctx.getResources().getColor(R.color.text_pink2));
            } else if (!TextUtils.isEmpty(fh.getLuckComeInquiryID())) {
                holder.tvState.setText("待判读");
                holder.tvState.setTextColor(ctx.getResources().getColor(R.color.text_gray2));
            } else if (!TextUtils.isEmpty(fh.getFileUrl())) {
                holder.tvState.setText("待申请");
                holder.tvState.setTextColor(ctx.getResources().getColor(R.color.text_gray2));

            } else {
                // This is the only case that leaves the text colour as an earlier row set it,
                // which has no visible effect on empty text.
                holder.tvState.setText("");
            }
        } else if (flag == FLAG_LOCAL) {
            if (!TextUtils.isEmpty(fh.getFileUrl())) {
                holder.tvState.setText("已同步");
                holder.tvState.setTextColor(ctx.getResources().getColor(R.color.text_pink2));
            } else {
                holder.tvState.setText("未同步");
                holder.tvState.setTextColor(ctx.getResources().getColor(R.color.text_gray2));
            }
        }
        // Appending an empty string turns the value into text; passing a bare int to setText would
        // make it look up a string resource id instead.
        holder.tvAvgRate.setText(fh.getAverageHeart()+"");
        holder.tvWeek.setText(String.format("孕%d周+%d", fh.getWeek(), fh.getDay()));
        // The monitor date must be at least ten characters long; only those first ten are shown.
        holder.tvMonitorDate.setText(fh.getMonitorDate().substring(0, 10));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_avg_rate)
        TextView tvAvgRate;
        @BindView(R.id.tv_week)
        TextView tvWeek;
        @BindView(R.id.tv_monitor_date)
        TextView tvMonitorDate;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
