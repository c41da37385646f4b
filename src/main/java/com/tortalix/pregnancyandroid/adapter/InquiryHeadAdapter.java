/*
 * Binds each InquiryHead row and picks team fields or single-doctor fields depending on whether
 * teamID is null. It then loads the chosen photo through the base class's loadHead with
 * DOCTOR_HEAD_URL. stateText turns the numeric state and the comment date into the status label,
 * and the row keeps its own item under a keyed tag for click handling.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.InquiryHead;
import com.tortalix.pregnancyandroid.view.CircleImageView;

import java.util.List;

/**
 * 在线咨询列表（当前咨询、我的咨询）：咨询对象的头像、名称和说明、咨询状态、发起时间。
 * 有团队（teamID）时显示团队 logo、团队名、组长和成员数，否则显示医生头像、姓名、科室和职称（与评价页相同）。
 * 每行以 R.id.tag_inquiry_head 带上自己的 InquiryHead，列表点击从这里取。
 */
public class InquiryHeadAdapter extends BaseAdapter<InquiryHead> {

    public InquiryHeadAdapter(Context ctx, List<InquiryHead> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_inquiry_head, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InquiryHead head = getItem(position);
        String photo;
        // Any non-null teamID selects the team branch, even when the team fields are empty. Both
        // branches set tv_name and tv_job, so a recycled row is fully overwritten.
        if (head.getTeamID() != null) {
            photo = head.getTeamLogo();
            holder.tv_name.setText(nonNull(head.getTeamName()));
            // A null member count prints 0. For example, memberCount 5 ends the line with "成员 5人".
            holder.tv_job.setText(String.format("组长 %s  成员 %d人", nonNull(head.getMasterDoctorName()),
                    head.getMemberCount() == null ? 0 : head.getMemberCount()));
        } else {
            photo = head.getDoctorHeadPhoto();
            holder.tv_name.setText(nonNull(head.getDoctorName()));
            holder.tv_job.setText(nonNull(head.getDepartmentName()) + "  " + nonNull(head.getTitleName()));
        }
        loadHead(holder.iv_head, DOCTOR_HEAD_URL, photo);
        holder.tv_state.setText(stateText(head));
        holder.tv_date.setText(minuteOf(head.getCreateDate()));

        // This uses a keyed tag, so it sits beside the ViewHolder in the unkeyed tag instead of
        // replacing it. It is reset on every bind so a recycled row carries its current item.
        convertView.setTag(R.id.tag_inquiry_head, head);
        return convertView;
    }

    /**
     * 状态与会话页（InquiryActivity）相同：0 还没提问；1 等医生接诊；2 咨询中；3、4 已结束，评价过的显示"已评价"。
     */
    private static String stateText(InquiryHead head) {
        if (head.getState() == null || head.getState() == 0) {
            return "待提问";
        }
        // This check runs before the checks for states 1 and 2. So any non-zero state with a
        // comment date shows "已评价", even state 2.
        if (!TextUtils.isEmpty(head.getCommentDate())) {
            return "已评价";
        }
        if (head.getState() == 1) {
            return "待接诊";
        }
        // Every remaining value lands here. State 3, state 4 and any other number such as 7 show
        // "已结束".
        return head.getState() == 2 ? "咨询中" : "已结束";
    }

    class ViewHolder {
        CircleImageView iv_head;
        TextView tv_name, tv_job, tv_state, tv_date;

        ViewHolder(View v) {
            iv_head = (CircleImageView) v.findViewById(R.id.iv_head);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_job = (TextView) v.findViewById(R.id.tv_job);
            tv_state = (TextView) v.findViewById(R.id.tv_state);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
        }
    }
}
