/*
 * Shows Member records as rows of seven text fields, each copied unchanged from one Member getter.
 * getView reuses a row's holder through the view tag and fills every field on each bind. Field
 * names follow the view ids, and the binding class sets them through ButterKnife.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.Member;

import java.util.List;

public class PatientCardAdapter extends BaseAdapter<Member> {
	
	public PatientCardAdapter(Context ctx, List<Member> list) {
        super(ctx, list);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout parameters declared on the row's root are not
            // applied, so the list sizes the row itself.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.brlist_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		// All seven fields are set on every bind, so a recycled row never shows another member's
		// values.
		Member member = getItem(position);
		holder.brlist_item_hzxm.setText(member.getHzxm());
		holder.brlist_item_cardno.setText(member.getCardno());
		holder.brlist_item_cardnotype.setText(member.getCardtypeDis());
		holder.brlist_item_blh.setText(member.getBlh());
		holder.brlist_item_sfzh.setText(member.getSfzh());
		holder.brlist_item_lxdh.setText(member.getLxdh());
		holder.brlist_item_ghrq.setText(member.getGhrq());
		return convertView;
	}

    /**
     * Fields are package-visible because the binding class in the same package assigns them
     * directly.
     */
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
