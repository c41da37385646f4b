/*
 * Shows a list of Member records as patient card rows, each an item_patient_card layout. getView
 * reuses the row the list passes in when there is one. Otherwise it inflates a new row, builds a
 * ViewHolder whose constructor binds the seven TextViews through ButterKnife, and keeps that
 * holder in the row's tag. Every call then rewrites all seven fields from the Member at that
 * position, so no text from an earlier Member survives recycling.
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
import com.tortalix.pregnancyandroid.model.Member;

import java.util.List;

public class PatientCardAdapter2 extends BaseAdapter<Member> {
    public PatientCardAdapter2(Context ctx, List<Member> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_patient_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag always holds a ViewHolder here, because the only rows this method returns
            // are ones tagged in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        Member pc = getItem(position);
        // Name and phone fall back to a fixed placeholder text when null or empty. The other five
        // fields fall back to an empty string, which still clears the previous row's value on a
        // recycled view.
        holder.brlist_item_hzxm.setText(TextUtils.isEmpty(pc.getHzxm()) ? "姓名未知" : pc.getHzxm());
        holder.brlist_item_lxdh.setText(TextUtils.isEmpty(pc.getLxdh()) ? "手机号未知" : pc.getLxdh());
        holder.brlist_item_sfzh.setText(TextUtils.isEmpty(pc.getSfzh()) ? "" : pc.getSfzh());
        holder.brlist_item_cardnotype.setText(TextUtils.isEmpty(pc.getCardtypeDis()) ? "" :  pc.getCardtypeDis());
        holder.brlist_item_cardno.setText(TextUtils.isEmpty(pc.getCardno()) ? "" : pc.getCardno());
        holder.brlist_item_blh.setText(TextUtils.isEmpty(pc.getBlh()) ? ""  : pc.getBlh());
        holder.brlist_item_ghrq.setText(TextUtils.isEmpty(pc.getGhrq()) ? "" :pc.getGhrq());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.brlist_item_hzxm)
        TextView brlist_item_hzxm;
        @BindView(R.id.brlist_item_cardnotype)
        TextView brlist_item_cardnotype;
        @BindView(R.id.brlist_item_cardno)
        TextView brlist_item_cardno;
        @BindView(R.id.brlist_item_blh)
        TextView brlist_item_blh;
        @BindView(R.id.brlist_item_sfzh)
        TextView brlist_item_sfzh;
        @BindView(R.id.brlist_item_lxdh)
        TextView brlist_item_lxdh;
        @BindView(R.id.brlist_item_ghrq)
        TextView brlist_item_ghrq;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
