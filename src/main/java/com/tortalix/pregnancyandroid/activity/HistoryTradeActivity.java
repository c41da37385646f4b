/*
 * Shows the current user's TradeHistory records from URLRJYLS in a paged pull-to-refresh list.
 * Page 1 is fetched once in init, not on resume, and again on pull-down, and each time it replaces
 * the adapter. Reaching the last row requests pageNo + 1. HistoryTradeListTask appends that reply
 * only if it is exactly the next page, and then advances pageNo. Each reply, successful or not,
 * ends the refresh animation.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.TradeHistoryAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.TradeHistory;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryTradeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{

    @BindView(R.id.tv_action_title)
    TextView tvTitle;

    @BindView(R.id.tv_action_left)
    TextView tvLeft;

    @BindView(R.id.ptrlv)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Built for each page-1 reply and extended by later pages; it is null until the first page
     * arrives.
     */
    private TradeHistoryAdapter tradeHistoryAdapter;
    protected int pageNo = 1;//初始值为1
    protected int pageSize = 20;//初始值为20

    @Override
    protected int layoutResId() {
        return R.layout.activity_history_trade;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvTitle.setText("交易历史");

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);


        pageNo = 1;
        // Fetched here rather than in onResume, so returning to this screen keeps the pages
        // already loaded.
        req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLRJYLS);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting first makes a pending reply for a later page fail the pageNo + 1 check: with
        // pageNo 3 and page 4 in flight, page 4 now compares against 2 and is dropped.
        pageNo = 1;
        req(pageNo, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLRJYLS);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; pageNo moves on only when that page arrives.
        // After page 1, the next trigger asks for pageNo 2.
        req(pageNo + 1, pageSize, MyApplication.getInstance().getUser_2().getId(), URLUtils.URLRJYLS);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        oThis.finish();
    }

    /**
     * Packs the paging values and user id as strings into a map and hands it, with url, to a new
     * HistoryTradeListTask; unlike the other lists, no progress dialog is shown.
     */
    private void req(int pageNo, int pageSize, int gravidaID, String url){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("gravidaID", String.valueOf(gravidaID));
        new HistoryTradeListTask(map, url).execute();
    }

    /**
     * Its callback reads the requested page number back from the map given to the constructor, so
     * each reply is matched to the page it answers.
     */
    private class HistoryTradeListTask extends BaseAsyncTask {

        public HistoryTradeListTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (result != null) {
                // success is compared as the string 0, and any other value shows the server's err
                // text.
                if (result.getString("success").equals("0")) {
                    List<TradeHistory> tradeHistories = JSON.parseArray(result.getString("data"), TradeHistory.class);
                    // Page 1 replaces the adapter, so rows from earlier loads disappear.
                    if (Integer.parseInt(map.get("pageNo")) == 1) {
                        tradeHistoryAdapter = new TradeHistoryAdapter(oThis, tradeHistories);
                        pullToRefreshListView.setAdapter(tradeHistoryAdapter);
                    } else if (Integer.parseInt(map.get("pageNo")) == pageNo + 1) {
                        // Only the page right after pageNo is appended: with pageNo 2, a page-3
                        // reply appends and sets pageNo to 3, and a repeated page-3 reply then
                        // fails the check against 4.
                        tradeHistoryAdapter.addMore(tradeHistories);
                        pageNo++;
                    }
                } else {
                    Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
            }
            // Runs for every outcome, before super.onPostExecute, so the pull indicator stops even
            // on failure.
            pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }


}
