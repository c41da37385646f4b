/*
 * Shows one row per expert team in the team list. getView recycles convertView with its tagged
 * holder or inflates item_team, then fills the logo and seven texts for the Team at position. It
 * also stores that Team under R.id.tag_team on the row. The keyed tag and the holder tag are
 * separate, so both live on the same view.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.Team;
import com.tortalix.pregnancyandroid.view.CircleImageView;

import java.util.List;

/**
 * 专家团队列表（TeamListFragment）：团队 logo、名称、组长、成员数、医院、简介、咨询次数和价格。
 * 每行以 R.id.tag_team 带上自己的 Team，列表点击从这里取。
 */
public class TeamAdapter extends BaseAdapter<Team> {

    public TeamAdapter(Context ctx, List<Team> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_team, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Team team = getItem(position);
        holder.tv_name.setText(nonNull(team.getTeamName()));
        // A null master name still gets the "组长 " prefix, showing just the label.
        holder.tv_master.setText("组长 " + nonNull(team.getMasterDoctorName()));
        // A null count is shown as 0, e.g. "成员 0人"; the same null-to-0 rule applies to the
        // consultation count below.
        holder.tv_member_count.setText(String.format("成员 %d人", team.getMemberCount() == null ? 0 : team.getMemberCount()));
        holder.tv_hospital.setText(nonNull(team.getHospitalName()));
        holder.tv_summary.setText(nonNull(team.getSummary()));
        holder.tv_count.setText(String.format("咨询 %d 次", team.getInquiryCount() == null ? 0 : team.getInquiryCount()));
        // Example: a price of 20 shows "20孕豆/次". A null price shows an empty string instead of the
        // unit with no number.
        holder.tv_price.setText(team.getTextServicePrice() == null ? "" : team.getTextServicePrice() + "孕豆/次");
        // The logo goes through loadHead with DOCTOR_HEAD_URL alongside the team's logo value.
        loadHead(holder.iv_logo, DOCTOR_HEAD_URL, team.getTeamLogo());
        // Set on every bind, so a recycled row always carries the team it currently shows, not the
        // one it was first built for.
        convertView.setTag(R.id.tag_team, team);
        return convertView;
    }

    class ViewHolder {
        CircleImageView iv_logo;
        TextView tv_name, tv_master, tv_member_count, tv_hospital, tv_summary, tv_count, tv_price;

        ViewHolder(View v) {
            iv_logo = (CircleImageView) v.findViewById(R.id.iv_logo);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_master = (TextView) v.findViewById(R.id.tv_master);
            tv_member_count = (TextView) v.findViewById(R.id.tv_member_count);
            tv_hospital = (TextView) v.findViewById(R.id.tv_hospital);
            tv_summary = (TextView) v.findViewById(R.id.tv_summary);
            tv_count = (TextView) v.findViewById(R.id.tv_count);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
        }
    }
}
