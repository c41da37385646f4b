/*
 * Binds one review per row from a Comment: nickname with an anonymous fallback, a star rating,
 * tags, text with a placeholder, the review's day, and the reviewer's photo from
 * PersonInfoActivity.HEAD_PHOTO_URL. Rows are recycled through a ViewHolder, so every field is set
 * on each bind, including the empty cases, to overwrite values left by the previous comment.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.PersonInfoActivity;
import com.tortalix.pregnancyandroid.model.Comment;
import com.tortalix.pregnancyandroid.view.CircleImageView;

import java.util.List;

/**
 * 医生/团队的全部评价（DoctorCommentsActivity、TeamCommentsActivity）：评价人头像和昵称、
 * 评价等级（星数）、标签、内容和评价时间。
 */
public class CommentAdapter extends BaseAdapter<Comment> {

    public CommentAdapter(Context ctx, List<Comment> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Comment comment = getItem(position);
        // 没有昵称的评价人显示为匿名
        holder.tv_nick.setText(TextUtils.isEmpty(comment.getGravidaNick()) ? "匿名用户" : comment.getGravidaNick());
        // A null level shows zero stars. Otherwise the Integer is unboxed and widened to the float
        // the RatingBar takes.
        holder.rb.setRating(comment.getLevel() == null ? 0 : comment.getLevel());
        // Commas in the tag list become double spaces, so "a,b" shows as "a  b". Null or empty
        // tags hide the view.
        setTextOrHide(holder.tv_tags, comment.getTags() == null ? null : comment.getTags().replace(",", "  "));
        holder.tv_text.setText(TextUtils.isEmpty(comment.getText()) ? "暂无评论" : comment.getText());
        // Only the first ten characters of the comment date are shown, which drops any time part.
        holder.tv_date.setText(dayOf(comment.getCommentDate()));
        loadHead(holder.iv_head, PersonInfoActivity.HEAD_PHOTO_URL, comment.getGravidaHeadPhoto());
        return convertView;
    }

    class ViewHolder {
        CircleImageView iv_head;
        TextView tv_nick, tv_tags, tv_text, tv_date;
        RatingBar rb;

        ViewHolder(View v) {
            iv_head = (CircleImageView) v.findViewById(R.id.iv_head);
            tv_nick = (TextView) v.findViewById(R.id.tv_nick);
            rb = (RatingBar) v.findViewById(R.id.rb);
            tv_tags = (TextView) v.findViewById(R.id.tv_tags);
            tv_text = (TextView) v.findViewById(R.id.tv_text);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
        }
    }
}
