/*
 * Renders each FaceHead as a row showing:
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.view.CircleImageView;

import java.util.List;

public class FaceHeadAdapter extends BaseAdapter<FaceHead> {

    public FaceHeadAdapter(Context ctx, List<FaceHead> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The item is fetched before the view branch so that both the new-row and recycled-row
        // paths bind the same FaceHead.
        FaceHead faceHead = getItem(position);

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_face_head, null);

            holder.current_list_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
            // current_zt and tv_state both point to the view with id tv_state.
            holder.current_zt = (TextView) convertView.findViewById(R.id.tv_state);
            holder.current_list_tx = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        holder.current_list_name.setText(faceHead.getDoctorName().toString());
        holder.tv_job.setText(faceHead.getDepartmentName().toString() + "  " + faceHead.getTitleName().toString());
        // With an empty photo name no request is made, and the image view keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(faceHead.getDoctorHeadPhoto())) {
            Picasso.with(ctx)
                    .load("http://img-bucket.example/headPhoto/" + faceHead.getDoctorHeadPhoto())
                    .placeholder(R.drawable.ddf)
                    .into(holder.current_list_tx);
        }
        if (!TextUtils.isEmpty(faceHead.getTitle())) {
            // Cuts the title where the given phrase starts. For example, "头痛 我的基本体征数据…" finds the
            // phrase at index 3 and shows "头痛". If the phrase is absent (-1) or at index 0, the
            // whole title is shown.
            int index = faceHead.getTitle().indexOf("我的基本体征数据");
            if (index > 0) {
                holder.tv_title.setText(faceHead.getTitle().substring(0, index).trim());
            } else {
                holder.tv_title.setText(faceHead.getTitle());
            }
        } else {
            holder.tv_title.setText("你尚未提交主诉和健康数据");
        }

        // Maps states 0 to 4 to a label and colour. State 3 uses an opaque red literal instead of
        // a colour resource. State 4 splits on whether a comment date exists. Any other value
        // leaves the label as the recycled row had it.
        if (faceHead.getState().intValue() == 0) {
            holder.tv_state.setText("待填信息");
            holder.tv_state.setBackgroundResource(R.color.daitianxinxi);
        } else if (faceHead.getState().intValue() == 1) {
            holder.tv_state.setText("等待上门");
            holder.tv_state.setBackgroundResource(R.color.dengdaishangmen);
        } else if (faceHead.getState().intValue() == 2) {
            holder.tv_state.setText("医生在途");
            holder.tv_state.setBackgroundResource(R.color.yishengzaitu);
        } else if (faceHead.getState().intValue() == 3) {
            holder.tv_state.setText("正在服务");
            holder.tv_state.setBackgroundColor(0xFFFF0000);
        } else if (faceHead.getState().intValue() == 4) {
            if (TextUtils.isEmpty(faceHead.getCommentDate())) {
                holder.tv_state.setText("待评");
                holder.tv_state.setBackgroundResource(R.color.daiping);
            } else {
                holder.tv_state.setText("已评");
                holder.tv_state.setBackgroundResource(R.color.yiping);
            }

        }

        // A non-empty comment date shows as the evaluation date; otherwise the creation date is
        // shown as the request date.
        if (TextUtils.isEmpty(faceHead.getCommentDate())) {
            holder.tv_date.setText("请求日期：" + faceHead.getCreateDate());
        } else {
            holder.tv_date.setText("评价日期：" + faceHead.getCommentDate());
        }

        // Keyed tag lets code holding the row view read back its FaceHead without touching the
        // holder tag.
        convertView.setTag(R.id.tag_face_head, faceHead);
        return convertView;

    }

    class ViewHolder {

        TextView current_list_name;
        CircleImageView current_list_tx;
        TextView current_position;
        TextView current_zt;

        TextView tv_job, tv_title, tv_state, tv_date;
    }

}
