/*
 * Shows one private diary entry: header views hold the title, date, text, place and weather, and
 * the list below holds its photos. init reads the CommunityHead extra, builds the list and calls
 * show, which copies the entry into the header and rebuilds the photo list. Pull-down calls
 * reqDiary, which swaps in the server copy of the entry and calls show again. Delete asks for
 * confirmation first; reqDelete then posts the removed entry on the event bus and closes the
 * screen. Tapping a photo opens a pager over all photos, starting at that one.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.PhotoAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ShareUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日记详情（私有主题）
 * 列表头显示标题、日期、正文、位置和天气，列表显示照片；下拉重新加载；右上角分享和删除。
 * extra "communityHead"（CommunityHead）。
 */
public class DiaryDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Package-visible and not assigned in this class; init uses tvActionTitle and ptrlv right
     * after super.init, so they must be set by then.
     */
    TextView tvActionTitle;
    ImageView ivActionRight;
    PullToRefreshListView ptrlv;

    private CommunityHead communityHead;
    private TextView tvTitle;
    private TextView tvDate;
    private TextView tvContent;
    private TextView tvLocation;
    private TextView tvWeather;
    /**
     * The same list instance is handed to the adapter, so show refills it in place and only
     * notifies; replacing it would leave the adapter on the old list.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_diary_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        communityHead = (CommunityHead) getIntent().getSerializableExtra("communityHead");
        tvActionTitle.setText("日记详情");

        // Only a pull down from the top triggers a refresh; there is no loading from the bottom.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        View header = View.inflate(oThis, R.layout.header_diary_detail, null);
        tvTitle = (TextView) header.findViewById(R.id.tv_title);
        tvDate = (TextView) header.findViewById(R.id.tv_date);
        tvContent = (TextView) header.findViewById(R.id.tv_content);
        tvLocation = (TextView) header.findViewById(R.id.tv_location);
        tvWeather = (TextView) header.findViewById(R.id.tv_weather);
        // Added with isSelectable false so the header does not act as an item; it still counts in
        // click positions.
        ptrlv.getRefreshableView().addHeaderView(header, null, false);
        photoAdapter = new PhotoAdapter(oThis, photos, screenwidth);
        ptrlv.setAdapter(photoAdapter);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so they are shifted: with one header,
                // position 1 is photo 0. Taps outside the photo range are ignored.
                int index = position - ptrlv.getRefreshableView().getHeaderViewsCount();
                if (index >= 0 && index < photos.size()) {
                    startActivity(new Intent(oThis, ImgPagerActivity.class)
                            .putStringArrayListExtra("list", photos)
                            .putExtra("position", index));
                }
            }
        });

        show();
    }

    private void show() {
        tvTitle.setText(communityHead.getTitle() == null ? "" : communityHead.getTitle());
        // Visibility is decided from the raw title, so a null or empty title hides the row.
        tvTitle.setVisibility(TextUtils.isEmpty(communityHead.getTitle()) ? View.GONE : View.VISIBLE);
        String date = communityHead.getCreateDate();
        // Keeps the first 16 characters, so 'yyyy-MM-dd HH:mm:ss' becomes 'yyyy-MM-dd HH:mm';
        // shorter strings pass unchanged.
        if (!TextUtils.isEmpty(date) && date.length() > 16) {
            date = date.substring(0, 16);
        }
        tvDate.setText(date == null ? "" : date);
        tvContent.setText(communityHead.getContent() == null ? "" : communityHead.getContent());

        // 位置和天气在发布时以JSON字符串保存
        String location = "";
        if (!TextUtils.isEmpty(communityHead.getLocation())) {
            try {
                JSONObject jo = JSON.parseObject(communityHead.getLocation());
                // The place name wins over the address when present. Any parse failure, including
                // a value that is not JSON, leaves the location empty and hidden.
                location = !TextUtils.isEmpty(jo.getString("poiName")) ? jo.getString("poiName") : jo.getString("address");
            } catch (Exception e) {
                location = "";
            }
        }
        tvLocation.setText(location == null ? "" : location);
        tvLocation.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);

        String weather = "";
        if (!TextUtils.isEmpty(communityHead.getWeather())) {
            try {
                JSONObject jo = JSON.parseObject(communityHead.getWeather());
                String summary = jo.getString("summary");
                String temp = jo.getString("currentTemp");
                // Summary and temperature are joined with a space: summary '晴' and temp '25' give
                // '晴 25℃'. With no summary the text is ' 25℃', which the trim below turns into
                // '25℃'.
                weather = (summary == null ? "" : summary) + (TextUtils.isEmpty(temp) ? "" : " " + temp + "℃");
            } catch (Exception e) {
                weather = "";
            }
        }
        tvWeather.setText(weather.trim());
        tvWeather.setVisibility(TextUtils.isEmpty(weather.trim()) ? View.GONE : View.VISIBLE);

        // Cleared first so a refresh replaces the photos instead of appending. The value is a
        // comma-separated list with blank items dropped, so 'a.jpg, ,b.jpg' yields two photos.
        photos.clear();
        if (!TextUtils.isEmpty(communityHead.getPhotos())) {
            for (String p : communityHead.getPhotos().split(",")) {
                if (!TextUtils.isEmpty(p.trim())) {
                    photos.add(p.trim());
                }
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads by id; the refresh spinner is stopped in reqDiary's callback whatever the
        // outcome.
        reqDiary(communityHead.getId(), URLUtils.URL_COMMUNITY_BY_KEY);
    }

    /**
     * 分享
     */
    void onClickShare() {
        String title = "来自孕乐宝日记的分享";
        // Share text is the first 100 characters of the content, or empty when there is none.
        String text = communityHead.getContent() == null ? "" : communityHead.getContent().substring(0, Math.min(100, communityHead.getContent().length()));
        String url = URLUtils.getCommunityShareURL(communityHead.getId());
        ShareUtil.showShare(oThis, title, url, text, URLUtils.ICON, url, null, null, url, QQ.NAME, QZone.NAME);
    }

    /**
     * 删除
     */
    void onClickDel() {
        // A guest is sent to the login screen instead of seeing the confirm dialog.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
            return;
        }
        MessageUtils.showMsgDialogClick(oThis, "", "确定要删除这篇日记吗？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog opened here is closed at the start of reqDelete's callback.
                openProDialog("");
                reqDelete(communityHead.getId(), MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_COMMUNITY_DELETE);
            }
        }, null);
    }

    void onClickBack() {
        finish();
    }

    /**
     * 重新加载日记
     */
    void reqDiary(long communityID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("communityID", String.valueOf(communityID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject resultJson) {
                super.onPostExecute(resultJson);
                if (resultJson != null) {
                    // success 0 means the call worked, and data is a JSON array whose first
                    // element replaces the shown entry. An empty array leaves the old entry on
                    // screen.
                    if (resultJson.getInteger("success") == 0) {
                        List<CommunityHead> heads = JSON.parseArray(resultJson.getString("data"), CommunityHead.class);
                        if (heads != null && !heads.isEmpty()) {
                            communityHead = heads.get(0);
                            show();
                        }
                    } else {
                        Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
                // Reached on success, server error and no response alike, so the pull-down header
                // always resets.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    /**
     * 删除日记，成功后通知列表（ON_COMMUNITY_DELETE）并关闭
     */
    void reqDelete(long communityID, int gravidaID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("communityID", String.valueOf(communityID));
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject resultJson) {
                // Closed before any result handling so the dialog goes away on every outcome.
                closeProDialog();
                super.onPostExecute(resultJson);
                if (resultJson != null) {
                    if (resultJson.getInteger("success") == 0) {
                        List<CommunityHead> heads = JSON.parseArray(resultJson.getString("data"), CommunityHead.class);
                        CommunityHead deleted = heads.get(0);
                        // Posted on the shared bus with the entry the server returned, so any
                        // subscriber to ON_COMMUNITY_DELETE receives the removed diary.
                        BusProvider.getBus().post(new BusEvent("ON_COMMUNITY_DELETE", deleted));
                        Toast.makeText(oThis, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(oThis, resultJson.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
