/*
 * Shows one row per Member with name, gender, phone and card text. getView recycles convertView
 * with its tagged holder or inflates item_member, then sets all four texts for the Member at
 * position. Each text is rewritten on every bind, so a recycled row never keeps an earlier
 * member's values.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.Member;

import java.util.List;

/**
 * 就诊人列表（MemberListActivity）：姓名、性别、联系电话和已绑定的就诊卡号。
 * 没有卡号的就诊人显示"未绑卡"。
 */
public class MemberAdapter extends BaseAdapter<Member> {

    public MemberAdapter(Context ctx, List<Member> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Member member = getItem(position);
        // 姓名优先，没有时用患者姓名
        holder.tv_name.setText(!TextUtils.isEmpty(member.getName()) ? member.getName() : member.getHzxm());
        holder.tv_gender.setText(nonNull(member.getXbDis()));
        holder.tv_mobile.setText(nonNull(member.getLxdh()));
        // Examples: cardno "12345" with an empty cardtypeDis shows "卡号：12345"; with cardtypeDis
        // "就诊卡" it shows "就诊卡：12345". A null or empty cardno ignores the type and shows "未绑卡".
        if (TextUtils.isEmpty(member.getCardno())) {
            holder.tv_card_no.setText("未绑卡");
        } else {
            // The label and number are joined with a full-width colon, matching the other Chinese
            // texts on the row.
            String type = TextUtils.isEmpty(member.getCardtypeDis()) ? "卡号" : member.getCardtypeDis();
            holder.tv_card_no.setText(type + "：" + member.getCardno());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_gender, tv_mobile, tv_card_no;

        ViewHolder(View v) {
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_gender = (TextView) v.findViewById(R.id.tv_gender);
            tv_mobile = (TextView) v.findViewById(R.id.tv_mobile);
            tv_card_no = (TextView) v.findViewById(R.id.tv_card_no);
        }
    }
}
