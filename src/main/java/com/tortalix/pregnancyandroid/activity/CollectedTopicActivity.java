/*
 * Shows the signed-in user's favorited community topics in a pull-to-refresh list, fetched ten at
 * a time from the favorites URL. init, a pull-down refresh and an UPDATE_COMMUNITY_LIST bus event
 * each reload page 1, which replaces the adapter. Reaching the last row requests the next page,
 * which is appended. Other bus events change the loaded topics in place, matched by topic id:
 * comment previews and count, favorite state, like state and count, or removal. The header buttons
 * go back or open topic publishing, and the empty-view button opens the main screen on tab 1.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.CommunityHeadAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CommunityCollection;
import com.tortalix.pregnancyandroid.model.CommunityComment;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//收藏的话题
public class CollectedTopicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;

    /**
     * Number of the last page shown; req moves it forward only when the reply for the page after
     * it arrives.
     */
    private int pageNo = 1;

    private int pageSize = 10;
    /**
     * Holds only the most recently parsed page, not the whole list; the adapter owns the rows on
     * screen.
     */
    private List<CommunityHead> communityHeads;
    private CommunityHeadAdapter communityHeadAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_collected_topic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("收藏");
        // Only pull-down refresh is enabled; more rows are loaded through the last-item listener
        // instead of a pull-up gesture.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The list shows this layout in place of rows while its adapter is empty or unset.
        ptrlv.setEmptyView(rlEmptyView);

        // The first load shows a progress dialog; later refreshes rely on the pull indicator.
        openProDialog("");
        pageNo = 1;
        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URLTOPICLISTFAVORITE);
    }





    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URLTOPICLISTFAVORITE);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; pageNo moves on only when that page arrives.
        req(MyApplication.getInstance().getUser_2().getId(), pageNo + 1, pageSize, URLUtils.URLTOPICLISTFAVORITE);
    }


    /**
     * Posts gravidaID, pageNo and pageSize as strings; the callback reads the page number back
     * from this map rather than from the field, so it can tell which request is answering.
     */
    private void req(int gravidaID, int pageNo, int pageSize, String url_str) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));

        new BaseAsyncTask(map, url_str) {
            @Override
            protected void onPostExecute(final JSONObject result) {
                // The dialog is closed on every reply, including refreshes that never opened one.
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // A success value of 0 means the data field holds a JSON array of topics.
                    if (result.getIntValue("success") == 0) {
                        communityHeads = JSON.parseArray(result.getString("data"), CommunityHead.class);
                        // Page 1 always builds a new adapter, which drops every row loaded before.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            communityHeadAdapter = new CommunityHeadAdapter(oThis, communityHeads, ptrlv.getRefreshableView());
                            ptrlv.setAdapter(communityHeadAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == CollectedTopicActivity.this.pageNo + 1) {
                            communityHeadAdapter.addMore(communityHeads);
                            CollectedTopicActivity.this.pageNo++;
                        }
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Ends the pull indicator whatever the outcome, so the list can be pulled again.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    @OnClick({R.id.ll_action_left, R.id.iv_action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.iv_action_right:
                startActivity(new Intent(oThis, PublishTopicActivity.class));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_go)
    void onClickBtnGo() {
        startActivity(new Intent(oThis, MainActivity.class).putExtra("tabIndex", 1));
    }

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Every event except a reload reads the adapter's rows, so those events are ignored until
        // the first page has built an adapter.
        if (!event.getCode().equals("UPDATE_COMMUNITY_LIST") && communityHeadAdapter == null) {
            return;
        }
        if (event.getCode().equals("UPDATE_COMMUNITY_LIST")) {
            openProDialog("");
            pageNo = 1;
            req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URLTOPICLISTFAVORITE);
        } else if (event.getCode().equals("ON_COMMUNITY_COMMENT")) {
            List<CommunityComment> communityComments = (List<CommunityComment>) event.getData();
            List<CommunityHead> list = communityHeadAdapter.getAll();
            for (int i = 0; i < list.size(); i++) {
                // Only the first item's communityID is used to find the topic; all items in the
                // event share that target.
                if (list.get(i).getId().equals(communityComments.get(0).getCommunityID())) {
                    list.get(i).getCommentPreview().addAll(communityComments);
                    // The whole list of comments is added to the preview, but the count goes up by
                    // one per event; a null count counts as 0.
                    list.get(i).setCommentCount((list.get(i).getCommentCount() == null? 0 : list.get(i).getCommentCount()) + 1);
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if(event.getCode().equals("ON_COMMUNITY_COLLECT")){
            List<CommunityCollection> communityCollections = (List<CommunityCollection>)event.getData();
            List<CommunityHead> list = communityHeadAdapter.getAll();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(communityCollections.get(0).getCommunityID())) {
                    // Activity 1 means favorited, and the collection's id is stored as the marker;
                    // any other value clears it.
                    if (communityCollections.get(0).getActivity() == 1) {
                        list.get(i).setFavorited(communityCollections.get(0).getId());
                    }else {
                        list.get(i).setFavorited(null);
                    }
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if(event.getCode().equals("ON_COMMUNITY_LIKE")){
            List<CommunityComment> communityComments = (List<CommunityComment>)event.getData();
            List<CommunityHead> list = communityHeadAdapter.getAll();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(communityComments.get(0).getCommunityID())) {
                    // Activity 1 stores the like id and adds one to the count (null counts as 0);
                    // any other value clears it and subtracts one only if a count exists.
                    if (communityComments.get(0).getActivity() == 1) {
                        list.get(i).setLiked(communityComments.get(0).getId());
                        list.get(i).setLikeCount((list.get(i).getLikeCount() == null? 0 : list.get(i).getLikeCount()) + 1);
                    }else {
                        list.get(i).setLiked(null);
                        if (list.get(i).getLikeCount() != null) list.get(i).setLikeCount(list.get(i).getLikeCount() - 1);
                    }
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if(event.getCode().equals("ON_COMMUNITY_DELETE")){
            CommunityHead deletedHead = (CommunityHead) event.getData();
            List<CommunityHead> list = communityHeadAdapter.getAll();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(deletedHead.getId())) {
                    // Removes the topic with the deleted topic's id straight from the adapter's
                    // list, then redraws.
                    list.remove(i);
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
