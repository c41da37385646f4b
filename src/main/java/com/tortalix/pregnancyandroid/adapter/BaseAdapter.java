/*
 * Base class for typed list adapters. It supplies count, item and id by position, plus helpers
 * that rows use while binding: loading head photos with Picasso, hiding empty text, and cutting
 * timestamps to the day or the minute. Subclasses read and write the protected list directly, and
 * addMore appends pages to it, so every change goes through one list object.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：保存上下文和数据列表，子类只需实现 getView。
 * getAll() 返回的是正在显示的列表本身，调用方修改后再调用 notifyDataSetChanged() 即可刷新。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    /** 医生头像、团队 logo 所在的位置（与医生详情、评价页相同） */
    static final String DOCTOR_HEAD_URL = "http://oss.example/headPhoto/";

    protected Context ctx;
    protected List<T> list;

    public BaseAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;
        // A null list is shown as an empty one, so callers can pass a failed parse result.
        this.list = list != null ? list : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are added or removed.
        return position;
    }

    /**
     * 追加一页数据并刷新列表。
     */
    public void addMore(List<T> more) {
        // A null or empty page adds nothing but still refreshes the list.
        if (more != null && !more.isEmpty()) {
            list.addAll(more);
        }
        notifyDataSetChanged();
    }

    /**
     * 当前显示的数据（同一个列表对象）。
     */
    public List<T> getAll() {
        return list;
    }

    // ---- 行绑定时常用的小工具 ----

    /**
     * 头像：有文件名时从 baseUrl 加载（加载中和失败都显示默认头像），没有时直接显示默认头像。
     */
    protected void loadHead(ImageView iv, String baseUrl, String photo) {
        if (TextUtils.isEmpty(photo)) {
            iv.setImageResource(R.drawable.ddf);
        } else {
            // The URL is baseUrl followed directly by photo with no separator added, so baseUrl
            // has to end with a slash.
            Picasso.with(ctx).load(baseUrl + photo).placeholder(R.drawable.ddf).error(R.drawable.ddf).into(iv);
        }
    }

    /**
     * 有文字时显示，空时隐藏。
     */
    protected static void setTextOrHide(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            // GONE is used instead of INVISIBLE, so an empty view takes no space in the row.
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * null 显示为空串。
     */
    protected static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * 日期部分，例如 "2017-03-08 14:20:11" 得到 "2017-03-08"；更短的原样返回，null 得到空串。
     */
    protected static String dayOf(String date) {
        if (date == null) {
            return "";
        }
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }

    /**
     * 到分钟，例如 "2017-03-08 14:20:11" 得到 "2017-03-08 14:20"；更短的原样返回，null 得到空串。
     */
    protected static String minuteOf(String date) {
        if (date == null) {
            return "";
        }
        // Sixteen characters covers yyyy-MM-dd HH:mm. A shorter string, such as a bare date, is
        // returned whole.
        return date.length() >= 16 ? date.substring(0, 16) : date;
    }
}
