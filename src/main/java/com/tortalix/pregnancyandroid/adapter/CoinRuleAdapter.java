/*
 * Shows each CoinRule as a row: the amount with two decimals followed by 元, and the coin count
 * followed by 个. The row view also carries its CoinRule under a keyed tag, so code that receives
 * the view can read the item back from it.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.CoinRule;

import java.util.List;

public class CoinRuleAdapter extends BaseAdapter<CoinRule> {

    public CoinRuleAdapter(Context ctx, List<CoinRule> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_coin_rule, null);

            holder.bug_coin_list_je = (TextView) convertView.findViewById(R.id.bug_coin_list_je);
            holder.bug_coin_list_gs = (TextView) convertView.findViewById(R.id.bug_coin_list_gs);

            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        CoinRule coinRule = getItem(position);
        // "%.2f" rounds to two decimals; for example, an amount of 9.5 shows as "9.50元".
        holder.bug_coin_list_je.setText(String.format("%.2f", coinRule.getAmount()) + "元");

        holder.bug_coin_list_gs.setText(coinRule.getCoinValue() + "个");

        // A keyed tag is kept separately from the plain tag holding the ViewHolder, so setting one
        // does not replace the other.
        convertView.setTag(R.id.tag_coin_rule, coinRule);
        return convertView;
    }

    class ViewHolder {
        TextView bug_coin_list_je;//金额
        TextView bug_coin_list_gs;//个数
    }

}
