/*
 * Shows the user's diary topics in a pull-to-refresh list, fetched page by page from a server
 * endpoint through BaseAsyncTask. A request for page 1 rebuilds the adapter. A request for a later
 * page is sent when the last row becomes visible and is appended only if it is the next page and
 * no newer page-1 request has been started since. A null reply is retried once, and a second
 * failure shows a toast. Otto bus events reload the list after a topic is added or after login,
 * and remove a deleted topic from the rows already shown.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.PublishTopicActivity;
import com.tortalix.pregnancyandroid.adapter.DiaryAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private DiaryAdapter diaryAdapter;
    /**
     * Retry flag shared by all requests: 0 means a failed request may still be retried, 1 means a
     * retry was already sent. Any non-null reply resets it to 0.
     */
    private int isUp = 0;//是否是上拉加载
    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * The last page that was loaded. A reply for page 1 keeps it at 1, and a reply for a later
     * page moves it up by one only when that page is appended.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Counts page-1 requests so that replies to older load-more requests can be recognised and
     * ignored.
     */
    private int reqGeneration = 0;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Only pull-down refresh is enabled. Further pages come from onLastItemVisible, not from a
        // pull-up gesture.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);

        isUp = 0;

        // 当ListView滚动的时候关闭ListView中已经打开的view
        ptrlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (diaryAdapter != null) {
                    diaryAdapter.close();
                }
            }
        });

        View emptyView = View.inflate(getActivity(), R.layout.empty_view_lv_diary, null);
        emptyView.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button on the empty view sends a logged-out user to login, and a logged-in
                // user to the publish screen with type 1.
                if (!MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PublishTopicActivity.class).putExtra("type", 1));
                }
            }
        });
        ptrlv.setEmptyView(emptyView);

        // The first page is loaded behind a progress dialog, which is closed in onPostExecute
        // whatever the result.
        openProDialog("");
        pageNo = 1;
        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URL_DIARY_LIST);
    }

    void req(int gravidaID, int pageNo, int pageSize, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        Log.i("tljNetError", "胎心上传参数:" + map.get("gravidaID") + "===" + map.get("pageNo") + "===" + map.get("pageSize"));
        Log.i("tljNetError", "DiaryList:" + url);
        // A page-1 request starts a new generation, so later pages asked for before it are dropped.
        final int generation = pageNo == 1 ? ++reqGeneration : reqGeneration;
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                // If the fragment has been detached, nothing is updated, not even the refresh
                // indicator.
                if (getActivity() == null) {
                    return;
                }
                Log.i("tljNetError", "DiaryList:" + (jsonObject != null ? jsonObject.toString() : "***"));
                if (jsonObject != null) {
                    isUp = 0;

                    if (jsonObject.getInteger("success") == 0) {
                        List<CommunityHead> gpHeadList = JSON.parseArray(jsonObject.getString("data"), CommunityHead.class);
                        // A page-1 reply replaces the whole list with a new adapter, whatever the
                        // generation.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            diaryAdapter = new DiaryAdapter(getActivity(), gpHeadList);
                            ptrlv.setAdapter(diaryAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == DiaryListFragment.this.pageNo + 1
                                && generation == reqGeneration) {
                            diaryAdapter.addMore(gpHeadList);
                            DiaryListFragment.this.pageNo++;
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null response means the request failed. The same page is asked for once
                    // more.
                    if (isUp == 0) {
                        isUp = 1;
                        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URL_DIARY_LIST);
                    } else {
                        Toast.makeText(getActivity(), "\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25,\u8bf7\u91cd\u8bd5\uff01\uff01", Toast.LENGTH_SHORT).show();
                    }
                }
                // Stops the pull-to-refresh animation after a success, an error or a retry.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; the counter moves on only when that page
        // arrives. For example, after page 1 with 20 rows, reaching the end asks for page 2, rows
        // 21 to 40.
        req(MyApplication.getInstance().getUser_2().getId(), pageNo + 1, pageSize, URLUtils.URL_DIARY_LIST);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the page counter before asking again, so the page-1 reply rebuilds the list from
        // scratch.
        pageNo = 1;
        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URL_DIARY_LIST);
    }

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Adding a private topic or logging in reloads from page 1 behind the progress dialog.
        if (event.getCode().equals("ON_ADD_PRIVATE_TOPIC")
                || event.getCode().equals("ON_LOG_IN")) {
            openProDialog("");
            pageNo = 1;
            req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URL_DIARY_LIST);
        } else if (event.getCode().equals("ON_COMMUNITY_DELETE") && diaryAdapter != null) {
            Log.d(tag, tag + "");
            CommunityHead model = (CommunityHead) event.getData();// 被删除的话题
            List<CommunityHead> headList = diaryAdapter.getAll();// 当前显示的话题
            for (int i = 0; i < headList.size(); i++) {// 移除被删除的话题
                Log.d(tag, i + "");
                if (headList.get(i).getId().equals(model.getId())) {
                    headList.remove(i);
                    diaryAdapter.notifyDataSetChanged();// 刷新
                }
            }
        }

    }

}
