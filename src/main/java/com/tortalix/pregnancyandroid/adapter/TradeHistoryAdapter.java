/*
 * Lists TradeHistory entries as rows showing date, summary and signed amount. getView inflates
 * item_trade_history only when no row is passed in for reuse. It then binds a ViewHolder to the
 * new row through ButterKnife and keeps the holder in the row's tag, where recycled rows find it.
 * Each call sets all three TextViews, so recycled rows carry nothing over from earlier entries.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.TradeHistory;

import java.util.List;

public class TradeHistoryAdapter extends BaseAdapter<TradeHistory> {

    public TradeHistoryAdapter(Context ctx, List<TradeHistory> list) {
        super(ctx, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_trade_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TradeHistory tradeHistory = getItem(position);
        // Keeps the first 10 characters of getOccurDate, so a null date or one shorter than 10
        // characters throws.
        holder.history_list_rq.setText(tradeHistory.getOccurDate().substring(0, 10));
        // Only the integer part is tested. A positive amount gets a plus sign and red text. Zero,
        // negatives, and any amount whose integer part is 0 get no added sign and green text.
        if (tradeHistory.getOccurValue().intValue()>0){//流入
                holder.history_list_je.setText("+"+tradeHistory.getOccurValue()+"个");
                holder.history_list_je.setTextColor(Color.RED);
        }else{//流出
            holder.history_list_je.setText(tradeHistory.getOccurValue()+"个");
            holder.history_list_je.setTextColor(Color.GREEN);
        }
        holder.history_list_yt.setText(tradeHistory.getSummary());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.history_list_rq)
        TextView history_list_rq;
        @BindView(R.id.history_list_yt)
        TextView history_list_yt;
        @BindView(R.id.history_list_je)
        TextView history_list_je;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
