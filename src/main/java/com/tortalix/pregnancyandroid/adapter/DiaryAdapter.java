/*
 * Lists the user's diary entries. Each row is a HorizontalScrollView whose content is stretched to
 * the list width, which pushes the delete button off-screen to the right. One shared touch
 * listener snaps a row open or shut on release and records the open row in openedRow, which the
 * click handlers and getView consult. Delete asks for confirmation and then sends the request.
 * Success is announced only as a bus event, and the list itself is not changed here.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.DiaryDetailActivity;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的日记（DiaryListFragment）：标题、内容、图片和时间。每行可以向左滑出"删除"，
 * 同一时间只开着一行，close() 把开着的那行收回（列表滚动时调用）。
 * 点内容打开日记详情（DiaryDetailActivity）；删除确认后请求服务器，成功后发 ON_COMMUNITY_DELETE，
 * 列表据此移除该行。
 */
public class DiaryAdapter extends BaseAdapter<CommunityHead> {

    /** 当前滑开的行，没有时为 null */
    private HorizontalScrollView openedRow;

    public DiaryAdapter(Context ctx, List<CommunityHead> list) {
        super(ctx, list);
    }

    /**
     * 收回滑开的行。
     */
    public void close() {
        // The scroll is only started here. openedRow is cleared at once, so the next content tap
        // opens the diary again instead of closing a row.
        if (openedRow != null) {
            openedRow.smoothScrollTo(0, 0);
            openedRow = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_diary, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The listener is attached once per inflated row. Because it is a single shared
            // instance, it works on whichever view was touched rather than on a captured holder.
            holder.hsv.setOnTouchListener(swipeTouchListener);
            holder.tv_delete.setText("删除");
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommunityHead diary = getItem(position);

        // 内容区与列表同宽，删除按钮在屏幕右侧之外，滑动时才露出来
        if (parent.getWidth() > 0) {
            // This needs the parent to be laid out already. On an early bind where the width is
            // still 0, the XML width is kept until a later bind.
            holder.ll_content.getLayoutParams().width = parent.getWidth();
        }
        // 复用的行如果是滑开的，先收回
        if (holder.hsv != openedRow) {
            // A recycled view may carry the scroll offset of another entry, so it is reset unless
            // it is the row currently tracked as open.
            holder.hsv.scrollTo(0, 0);
        }

        setTextOrHide(holder.tv_title, diary.getTitle());
        setTextOrHide(holder.tv_content, diary.getContent());
        holder.tv_date.setText(minuteOf(diary.getCreateDate()));
        CommunityHeadAdapter.bindPhotos(ctx, holder.gv_photos, diary.getPhotos());

        // Listeners are set again on every bind so that they capture the current diary and not the
        // one a recycled row showed before.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有滑开的行时，点一下只是收回
                if (openedRow != null) {
                    close();
                } else {
                    ctx.startActivity(new Intent(ctx, DiaryDetailActivity.class).putExtra("communityHead", diary));
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is closed before the dialog appears, so confirming only has to call
                // reqDelete.
                close();
                MessageUtils.showMsgDialogClick(ctx, "", "确定要删除吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reqDelete(diary);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * 手指抬起时按滑出的距离决定停在打开还是关闭：超过删除按钮一半宽度就打开。
     */
    private final View.OnTouchListener swipeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The cast relies on this listener being attached only to hsv views.
            HorizontalScrollView hsv = (HorizontalScrollView) v;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // 开始滑另一行时，先收回已经滑开的那行
                    if (openedRow != null && openedRow != hsv) {
                        close();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The delete button's width is the full open offset. With a width of 160 px,
                    // releasing at scrollX 80 or more opens the row, and releasing at 79 closes
                    // it.
                    int deleteWidth = hsv.findViewById(R.id.tv_delete).getWidth();
                    if (hsv.getScrollX() >= deleteWidth / 2) {
                        hsv.smoothScrollTo(deleteWidth, 0);
                        openedRow = hsv;
                    } else {
                        hsv.smoothScrollTo(0, 0);
                        if (openedRow == hsv) {
                            openedRow = null;
                        }
                    }
                    // Returning true on release keeps the event from reaching the scroll view's
                    // own touch handling, so its fling cannot override the snap.
                    return true;
                default:
                    break;
            }
            // DOWN and MOVE return false, so the scroll view still performs the drag itself.
            return false;
        }
    };

    private void reqDelete(final CommunityHead diary) {
        Map<String, String> map = new HashMap<>();
        map.put("communityID", String.valueOf(diary.getId()));
        // The current user's id comes from the application singleton and is sent together with the
        // topic id.
        map.put("gravidaID", String.valueOf(MyApplication.getInstance().getUser_2().getId()));
        new BaseAsyncTask(map, URLUtils.URL_COMMUNITY_DELETE) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                if (result != null) {
                    // A success value of 0 means the delete went through. Any other value shows
                    // the server's err text.
                    if (result.getInteger("success") == 0) {
                        List<CommunityHead> deleted = JSON.parseArray(result.getString("data"), CommunityHead.class);
                        // 服务器返回被删除的话题；没有返回时用本地这一条
                        CommunityHead head = deleted != null && !deleted.isEmpty() ? deleted.get(0) : diary;
                        BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_DELETE", head));
                    } else {
                        Toast.makeText(ctx, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result means no usable response arrived.
                    Toast.makeText(ctx, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    class ViewHolder {
        HorizontalScrollView hsv;
        LinearLayout ll_content;
        TextView tv_title, tv_content, tv_date, tv_delete;
        NoScrollGridView gv_photos;

        ViewHolder(View v) {
            hsv = (HorizontalScrollView) v.findViewById(R.id.hsv);
            ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            gv_photos = (NoScrollGridView) v.findViewById(R.id.gv_photos);
            tv_delete = (TextView) v.findViewById(R.id.tv_delete);
        }
    }
}
