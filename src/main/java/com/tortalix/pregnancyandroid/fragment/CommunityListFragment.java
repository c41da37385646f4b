/*
 * Shows the topics of one community block in a pull-to-refresh list, fetched from the server ten
 * at a time, and keeps that list in step with bus events. The block comes from the "block"
 * argument. Startup, pull-down refresh, reaching the last row, login and a matching update event
 * all go through req, which posts the user, block, page and page size. Its callback builds a fresh
 * adapter for page 1, and appends a page only when it is exactly the next one, advancing pageNo
 * then. Comment, collect, like and delete events edit the adapter's items in place and redraw
 * them.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.CommunityHeadAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CommunityBlock;
import com.tortalix.pregnancyandroid.model.CommunityCollection;
import com.tortalix.pregnancyandroid.model.CommunityComment;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CommunityListFragment
 */

public class CommunityListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;

    /**
     * Set from the arguments in init; id 0 is the "newest" block the tab fragment prepends, and
     * onBusEvent treats that id as matching an update to any block.
     */
    CommunityBlock communityBlock;

    /**
     * Number of the last page shown; it goes back to 1 on every reload and goes up only when a
     * next page is appended.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Null until the first page-1 response arrives; every list-editing event returns early while
     * it is null.
     */
    private CommunityHeadAdapter communityHeadAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        // The arguments must hold a CommunityBlock under "block", as the tab fragment sets;
        // otherwise getId below fails.
        communityBlock = (CommunityBlock) getArguments().getSerializable("block");

        // Only pulling from the top is enabled, because more pages are loaded from
        // onLastItemVisible instead of from a pull at the end.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);

        openProDialog("");
        pageNo = 1;
        // A guest is sent as user id 0.
        req(MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0, communityBlock.getId(), pageNo, pageSize, URLUtils.URLTOPICLISTBLOCK);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asking for page 1 makes the response replace the adapter, which drops any pages appended
        // before.
        pageNo = 1;
        req(MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0, communityBlock.getId(), pageNo, pageSize, URLUtils.URLTOPICLISTBLOCK);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded, so the first time the last row shows it
        // asks for page 2; pageNo moves on only when that page arrives.
        req(MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0, communityBlock.getId(), pageNo + 1, pageSize, URLUtils.URLTOPICLISTBLOCK);
    }

    /**
     * Sends the parameters as strings; the map is also read again in the callback to learn which
     * page this response answers.
     */
    private void req(int gravidaID, int blockID, int pageNo, int pageSize, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("blockID", String.valueOf(blockID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // The dialog is closed before the detached-fragment check, so it is also closed
                // when that check returns early.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject != null) {
                    if (jsonObject.getIntValue("success") == 0) {
                        List<CommunityHead> communityHeads = JSON.parseArray(jsonObject.getString("data"), CommunityHead.class);
                        // The page is read from this task's own map, not the field, because the
                        // field may have moved on. Example: pageNo is 3 and the last row asks for
                        // 4; when 4 arrives, 4 == 3+1, so it is appended and pageNo becomes 4; a
                        // repeated request for 4 arriving later compares 4 with 5 and is ignored.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            communityHeadAdapter = new CommunityHeadAdapter(getActivity(), communityHeads, ptrlv.getRefreshableView());
                            ptrlv.setAdapter(communityHeadAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == CommunityListFragment.this.pageNo + 1) {
                            communityHeadAdapter.addMore(communityHeads);
                            CommunityListFragment.this.pageNo++;
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), jsonObject.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(getActivity(), "服务器连接失败,请重试！！");
                }
                // Stops the refresh spinner after success, server error or no response alike.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        if (busEvent.getCode().equals("UPDATE_COMMUNITY_LIST")) {
            // The event data is a block id; it reloads this list when it is this block's id or
            // when this list is the id-0 block.
            int id = (int) busEvent.getData();
            if (id == communityBlock.getId() || communityBlock.getId() == 0) {
                openProDialog("");
                pageNo = 1;
                req(MyApplication.getInstance().getUser_2().getId(), communityBlock.getId(), pageNo, pageSize, URLUtils.URLTOPICLISTBLOCK);
            }
        } else if (busEvent.getCode().equals("ON_COMMUNITY_COMMENT")) {
            List<CommunityComment> list = (List<CommunityComment>) busEvent.getData();
            if (communityHeadAdapter == null) return;
            List<CommunityHead> communityHeads = communityHeadAdapter.getAll();
            for (int i = 0; i < communityHeads.size(); i++) {
                // Matching uses the first event item's community id, so the event list must not be
                // empty; all its comments go into the preview, but the count rises by one per
                // event.
                if (communityHeads.get(i).getId().equals(list.get(0).getCommunityID())) {
                    communityHeads.get(i).getCommentPreview().addAll(list);
                    // A null count counts as 0, so null becomes 1 and 4 becomes 5.
                    communityHeads.get(i).setCommentCount((communityHeads.get(i).getCommentCount() == null ? 0 : communityHeads.get(i).getCommentCount()) + 1);
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if (busEvent.getCode().equals("ON_COMMUNITY_COLLECT")) {
            List<CommunityCollection> list = (List<CommunityCollection>) busEvent.getData();
            if (communityHeadAdapter == null) return;
            List<CommunityHead> communityHeads = communityHeadAdapter.getAll();
            for (int i = 0; i < communityHeads.size(); i++) {
                if (communityHeads.get(i).getId().equals(list.get(0).getCommunityID())) {
                    //收藏或取消收藏
                    if (list.get(0).getActivity() == 1) {
                        // Activity 1 stores the collection record's id as the favorited mark; any
                        // other value clears it to null.
                        communityHeads.get(i).setFavorited(list.get(0).getId());
                    } else {
                        communityHeads.get(i).setFavorited(null);
                    }
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if (busEvent.getCode().equals("ON_COMMUNITY_LIKE")) {
            List<CommunityComment> list = (List<CommunityComment>) busEvent.getData();
            if (communityHeadAdapter == null) return;
            List<CommunityHead> communityHeads = communityHeadAdapter.getAll();
            for (int i = 0; i < communityHeads.size(); i++) {
                if (communityHeads.get(i).getId().equals(list.get(0).getCommunityID())) {
                    //点赞或取消点赞
                    if (list.get(0).getActivity() == 1) {
                        communityHeads.get(i).setLiked(list.get(0).getId());
                        // Adding a like sets the like record's id and raises the count, with null
                        // counted as 0.
                        communityHeads.get(i).setLikeCount((communityHeads.get(i).getLikeCount() == null ? 0 : communityHeads.get(i).getLikeCount()) + 1);
                    } else {
                        communityHeads.get(i).setLiked(null);
                        // Removing a like lowers only a count that is not null, so 5 becomes 4 and
                        // null stays null.
                        if (communityHeads.get(i).getLikeCount() != null) communityHeads.get(i).setLikeCount(communityHeads.get(i).getLikeCount() - 1);
                    }
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if (busEvent.getCode().equals("ON_COMMUNITY_DELETE")) {
            CommunityHead communityHead = (CommunityHead) busEvent.getData();
            if (communityHeadAdapter == null) return;
            List<CommunityHead> communityHeads = communityHeadAdapter.getAll();
            for (int i = 0; i < communityHeads.size(); i++) {
                // Items are matched by id against the deleted topic, and the adapter is redrawn
                // after each removal.
                if (communityHeads.get(i).getId().equals(communityHead.getId())) {
                    communityHeads.remove(i);
                    communityHeadAdapter.notifyDataSetChanged();
                }
            }
        } else if (busEvent.getCode().equals("ON_LOG_IN")) {
            // After login the list reloads from page 1 with the logged-in user's id.
            pageNo = 1;
            req(MyApplication.getInstance().isLogin() ? MyApplication.getInstance().getUser_2().getId() : 0, communityBlock.getId(), pageNo, pageSize, URLUtils.URLTOPICLISTBLOCK);
        }
    }
}
