/*
 * Renders community topics in a ListView row by row. TopicHolder.bindTopic fills the topic body,
 * then getView adds the like and comment counts and rebuilds a preview of the latest comments. The
 * constructor installs the click listener on the ListView it is given, so the adapter must be
 * built with the list it will feed. A tap starts the topic detail screen with the tapped
 * CommunityHead as an extra. The static helpers for photos and location text are package-visible,
 * and the diary list reuses bindPhotos.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.TopicDetailActivity;
import com.tortalix.pregnancyandroid.model.CommunityComment;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.model.CommunityLocation;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子话题列表（CommunityListFragment、我的话题、我的收藏）：发布人、时间、标题、内容、图片九宫格、
 * 位置、点赞数（已点赞时选中）、评论数和最新几条评论。
 * 点一个话题打开话题详情（TopicDetailActivity）；点击监听装在传入的 ListView 上，
 * 用 getItemAtPosition 取话题，所以列表头部不影响位置。
 */
public class CommunityHeadAdapter extends BaseAdapter<CommunityHead> {

    /** 列表里每个话题最多预览的评论条数 */
    private static final int MAX_PREVIEW_COMMENTS = 3;
    /** 九宫格最多显示的图片数 */
    static final int MAX_PHOTOS = 9;

    public CommunityHeadAdapter(final Context ctx, List<CommunityHead> list, ListView listView) {
        super(ctx, list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This adapter's own getItem(position) would be shifted by one row for every list
                // header, so the item is read through the ListView instead.
                Object item = parent.getItemAtPosition(position);
                // 头部、尾部的位置不是话题
                if (item instanceof CommunityHead) {
                    // The topic travels whole under the key communityHead, which compiles only
                    // because CommunityHead is Serializable or Parcelable.
                    ctx.startActivity(new Intent(ctx, TopicDetailActivity.class).putExtra("communityHead", (CommunityHead) item));
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their ViewHolder in the view tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_community_head, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityHead head = getItem(position);
        holder.bindTopic(ctx, head);

        // Liked works as a presence flag: any non-null value, whatever it holds, marks the like
        // count as selected.
        holder.tv_like_count.setSelected(head.getLiked() != null);
        // A null count shows as 0, for example on a topic nobody has liked yet.
        holder.tv_like_count.setText(String.valueOf(head.getLikeCount() == null ? 0 : head.getLikeCount()));
        holder.tv_comment_count.setText(String.valueOf(head.getCommentCount() == null ? 0 : head.getCommentCount()));

        // This runs on every bind, including recycled rows, so the preview always reflects the
        // current topic.
        bindCommentPreview(holder.ll_comment_preview, head.getCommentPreview());
        return convertView;
    }

    /**
     * 最新的几条评论，每条一行 "昵称：内容"；回复某人的显示 "昵称 回复 某人：内容"。
     */
    private void bindCommentPreview(LinearLayout container, List<CommunityComment> comments) {
        // The row may be recycled from another topic, and without this clear the old comment lines
        // would pile up under the new ones.
        container.removeAllViews();
        if (comments == null || comments.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // 新评论追加在末尾，所以取最后几条
        int from = Math.max(0, comments.size() - MAX_PREVIEW_COMMENTS);
        for (int i = from; i < comments.size(); i++) {
            CommunityComment comment = comments.get(i);
            // Rows are plain TextViews created in code, so each bind allocates up to three new
            // views.
            TextView row = new TextView(ctx);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.setTextColor(ctx.getResources().getColor(R.color.text_gray));
            row.setText(commentLine(comment));
            container.addView(row);
        }
    }

    /**
     * An empty or null nick falls back to the anonymous label, and a null comment becomes empty
     * text. A non-empty other nick switches to the reply form, so nick A, other nick B and text hi
     * produce A, the reply marker, B, a full-width colon and hi.
     */
    static String commentLine(CommunityComment comment) {
        String nick = TextUtils.isEmpty(comment.getNick()) ? "匿名用户" : comment.getNick();
        String text = comment.getComment() == null ? "" : comment.getComment();
        if (!TextUtils.isEmpty(comment.getOtherNick())) {
            return nick + " 回复 " + comment.getOtherNick() + "：" + text;
        }
        return nick + "：" + text;
    }

    /**
     * 逗号分隔的图片地址显示成九宫格，点一张进大图浏览；没有图片时隐藏。
     */
    static void bindPhotos(Context ctx, NoScrollGridView gridView, String photos) {
        ArrayList<String> urls = splitPhotos(photos);
        if (urls.isEmpty()) {
            gridView.setVisibility(View.GONE);
            // Clearing the adapter drops the previous topic's photo grid when the row is reused
            // for a topic without photos.
            gridView.setAdapter(null);
        } else {
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ImagePreviewAdapter(ctx, urls, urls, MAX_PHOTOS));
        }
    }

    /**
     * 例如 "http://a/1.jpg,http://a/2.jpg" 得到两项；null 或空串得到空列表，空项会被跳过。
     */
    static ArrayList<String> splitPhotos(String photos) {
        ArrayList<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(photos)) {
            // Each piece is trimmed before the empty check, so "a.jpg, ,b.jpg " yields a.jpg and
            // b.jpg with the spaces removed.
            for (String url : photos.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    urls.add(url.trim());
                }
            }
        }
        return urls;
    }

    /**
     * 位置 JSON（CommunityLocation）显示为 地点名称，没有时显示 城市+地址；解析不了时返回 null。
     */
    static String locationText(String locationJson) {
        if (TextUtils.isEmpty(locationJson)) {
            return null;
        }
        try {
            // A fastjson parse failure is caught below and turned into null, so a malformed
            // location gives the caller no text instead of an exception.
            CommunityLocation location = JSON.parseObject(locationJson, CommunityLocation.class);
            if (location == null) {
                return null;
            }
            // A point-of-interest name wins over city and address, even when those are also
            // present.
            if (!TextUtils.isEmpty(location.getPoiName())) {
                return location.getPoiName();
            }
            String city = location.getCity() == null ? "" : location.getCity();
            String address = location.getAddress() == null ? "" : location.getAddress();
            // City X with a null address gives X. When both are null the text is empty, and null
            // is returned.
            String text = city + address;
            return text.isEmpty() ? null : text;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 话题本身的几项：发布人、时间、标题、内容、图片和位置。话题列表和话题详情的第一行共用。
     */
    static class TopicHolder {
        TextView tv_nick, tv_date, tv_title, tv_content, tv_location;
        NoScrollGridView gv_photos;

        TopicHolder(View v) {
            tv_nick = (TextView) v.findViewById(R.id.tv_nick);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            gv_photos = (NoScrollGridView) v.findViewById(R.id.gv_photos);
            tv_location = (TextView) v.findViewById(R.id.tv_location);
        }

        /**
         * Binds only the topic part; the counts and comment preview of a list row are bound
         * afterwards by getView.
         */
        void bindTopic(Context ctx, CommunityHead head) {
            tv_nick.setText(TextUtils.isEmpty(head.getNick()) ? "匿名用户" : head.getNick());
            tv_date.setText(minuteOf(head.getCreateDate()));
            setTextOrHide(tv_title, head.getTitle());
            setTextOrHide(tv_content, head.getContent());
            bindPhotos(ctx, gv_photos, head.getPhotos());
            setTextOrHide(tv_location, locationText(head.getLocation()));
        }
    }

    /**
     * The list-only views are added on top of TopicHolder's lookups, and super(v) runs the
     * parent's findViewById calls first.
     */
    static class ViewHolder extends TopicHolder {
        TextView tv_like_count, tv_comment_count;
        LinearLayout ll_comment_preview;

        ViewHolder(View v) {
            super(v);
            tv_like_count = (TextView) v.findViewById(R.id.tv_like_count);
            tv_comment_count = (TextView) v.findViewById(R.id.tv_comment_count);
            ll_comment_preview = (LinearLayout) v.findViewById(R.id.ll_comment_preview);
        }
    }
}
