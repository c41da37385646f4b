/*
 * Shows a paged, pull-to-refresh list of the current user's published topics and keeps it in step
 * with changes reported on the event bus. init and onRefresh load page 1, and onLastItemVisible
 * asks for the next page, all through req. The callback in req either rebuilds the adapter or
 * appends to it and advances pageNo. onBusEvent either reloads page 1 or patches comment,
 * favourite, like and delete changes into the adapter's items in place. The adapter is created
 * only by a page-1 response, and paging and every event branch except the reload depend on it
 * existing.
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

public class PublicTopicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;

    /**
     * Replaced by each successful response, so after paging it holds only the last page fetched.
     */
    private List<CommunityHead> communityHeads;
    private CommunityHeadAdapter communityHeadAdapter;
    /**
     * Last page loaded successfully; page-1 requests reset it, and only an appended
     * page-(pageNo+1) response moves it forward.
     */
    private int pageNo = 1;
    private int pageSize = 20;//每一页条数


    @Override
    protected int layoutResId() {
        return R.layout.activity_public_topic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvActionTitle.setText("我的话题");
        // Pulling is only allowed from the top, so a pull reloads page 1 while later pages come
        // from the last-item-visible callback.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);
        // Row clicks are registered but do nothing.
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        ptrlv.setEmptyView(rlEmptyView);

        //请求社区列表数据
        openProDialog("");
        pageNo = 1;
        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URLTOPICLISTPUBLISH);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // No dialog is opened here because the pull indicator already shows progress;
        // onRefreshComplete in req's callback clears that indicator.
        pageNo = 1;
        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URLTOPICLISTPUBLISH);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; the counter moves on only when that page
        // arrives. With pageSize 20, page 2 fetches rows 21 to 40.
        req(MyApplication.getInstance().getUser_2().getId(), pageNo + 1, pageSize, URLUtils.URLTOPICLISTPUBLISH);
    }

    //请求社区列表
    private void req(int gravidaID, int pageNo, int pageSize, String url) {
        // Parameters are sent as strings. The callback reads pageNo back from this map to learn
        // which page a response belongs to, since the field may have changed while the request was
        // out.
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));

        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject object) {
                // Closed on every response, including refresh and paging requests that never
                // opened a dialog.
                closeProDialog();
                super.onPostExecute(object);

                if (object != null) {
                    // A success value of 0 marks a good response; any other value shows the
                    // server's err text.
                    if (object.getIntValue("success") == 0) {
                        communityHeads = JSON.parseArray(object.getString("data"), CommunityHead.class);
                        // Page 1 replaces the adapter outright, dropping whatever pages were
                        // shown, so refreshes and reloads start from a fresh list.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            communityHeadAdapter = new CommunityHeadAdapter(oThis, communityHeads, ptrlv.getRefreshableView());
                            ptrlv.setAdapter(communityHeadAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == PublicTopicActivity.this.pageNo + 1) {
                            communityHeadAdapter.addMore(communityHeads);
                            PublicTopicActivity.this.pageNo++;
                        }
                    } else {
                        Toast.makeText(oThis, object.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs on every outcome, including null and error responses, so the pull indicator
                // never stays spinning.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    @OnClick({R.id.ll_action_left, R.id.iv_action_right})
    public void onClick(View view) {
        // Both the back area and the right icon are routed here by the binding and told apart by
        // view id.
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.iv_action_right:
                //发布话题
                startActivity(new Intent(oThis, PublishTopicActivity.class));
                break;
        }
    }

    @OnClick(R.id.btn_go)
    void onClickBtnGo() {
        // Opens the main screen with the extra tabIndex set to 1.
        startActivity(new Intent(oThis, MainActivity.class).putExtra("tabIndex", 1));
    }


    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Without an adapter only a list reload can be handled, since every other branch edits the
        // adapter's items.
        if (communityHeadAdapter == null && !event.getCode().equals("UPDATE_COMMUNITY_LIST")) {
            return;
        }
        if (event.getCode().equals("UPDATE_COMMUNITY_LIST")) {
            //跟新列表
            openProDialog("");
            // Same reload as init, with a dialog, so the list restarts from page 1.
            pageNo = 1;
            req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URLTOPICLISTPUBLISH);
        } else if (event.getCode().equals("ON_COMMUNITY_COMMENT")) {
            //刷新评论
            List<CommunityComment> comments = (List<CommunityComment>) event.getData();
            List<CommunityHead> communityHeads = communityHeadAdapter.getAll();
            for (int i = 0; i < communityHeads.size(); i++) {
                if (communityHeads.get(i).getId().equals(comments.get(0).getCommunityID())) {
                    communityHeads.get(i).getCommentPreview().addAll(comments);
                    // The count rises by 1 per event whatever the list size. A null count is
                    // treated as 0, so null becomes 1.
                    communityHeads.get(i).setCommentCount((communityHeads.get(i).getCommentCount() == null ? 0 : communityHeads.get(i).getCommentCount()) + 1);
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if (event.getCode().equals("ON_COMMUNITY_COLLECT")) {
            //刷新收藏
            List<CommunityCollection> communityCollections = (List<CommunityCollection>) event.getData();
            List<CommunityHead> communityHeads = communityHeadAdapter.getAll();
            for (int i = 0; i < communityHeads.size(); i++) {
                if (communityHeads.get(i).getId().equals(communityCollections.get(0).getCommunityID())) {
                    // An activity of 1 stores the collection id in favorited; any other value sets
                    // it to null.
                    if (communityCollections.get(0).getActivity() == 1) {
                        communityHeads.get(i).setFavorited(communityCollections.get(0).getId());
                    } else {
                        communityHeads.get(i).setFavorited(null);
                    }
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if (event.getCode().equals("ON_COMMUNITY_LIKE")) {
            //刷新点赞
            List<CommunityComment> comments = (List<CommunityComment>) event.getData();
            List<CommunityHead> communityHeads = communityHeadAdapter.getAll();
            for (int i = 0; i < communityHeads.size(); i++) {
                if (communityHeads.get(i).getId().equals(comments.get(0).getCommunityID())) {
                    // Liking a topic with a count of 5 stores the like id and sets the count to 6.
                    // Unliking a count of 6 clears the id and sets it to 5. A null count becomes 1
                    // on a like and stays null on an unlike.
                    if (comments.get(0).getActivity() == 1) {
                        communityHeads.get(i).setLiked(comments.get(0).getId());
                        communityHeads.get(i).setLikeCount((communityHeads.get(i).getLikeCount() == null ? 0 : communityHeads.get(i).getLikeCount()) + 1);
                    } else {
                        communityHeads.get(i).setLiked(null);
                        if (communityHeads.get(i).getLikeCount() != null) communityHeads.get(i).setLikeCount(communityHeads.get(i).getLikeCount() - 1);
                    }
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if (event.getCode().equals("ON_COMMUNITY_DELETE")) {
            //删除对于话题
            CommunityHead communityHead= (CommunityHead) event.getData();
            List<CommunityHead> communityHeads = communityHeadAdapter.getAll();
            for (int i = 0; i < communityHeads.size(); i++) {
                // Topics are matched by id, and the match is removed from the adapter's list
                // before the redraw.
                if (communityHeads.get(i).getId().equals(communityHead.getId())) {
                    communityHeads.remove(i);
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
