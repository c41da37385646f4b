/*
 * Shows the current user's community comment notifications from the local ActiveAndroid table and
 * opens the commented topic on tap. The list is loaded in init and rebuilt by a BroadcastReceiver
 * registered for "action_refresh_unread_count" and unregistered in onDestroy. A tap sends the
 * notification's community id to the server through req. req then opens TopicDetailActivity with
 * the first returned topic, or reports that the topic has been deleted.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.TopicDetailActivity;
import com.tortalix.pregnancyandroid.adapter.CommunityCommentNotificationAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CommunityCommentNotification;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityCommentMessageFragment extends BaseFragment {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private CommunityCommentNotificationAdapter adapter;

    /**
     * Rebuilds the list from the database on each matching broadcast, using the same query as
     * init; the intent is not read.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<CommunityCommentNotification> communityCommentNotifications = new Select().from(CommunityCommentNotification.class).where("gravidaID=?",MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();

            adapter = new CommunityCommentNotificationAdapter(getActivity(),communityCommentNotifications);

            ptrlv.setAdapter(adapter);
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Registered on the hosting activity, so it must be unregistered in onDestroy.
        getActivity().registerReceiver(receiver,new IntentFilter("action_refresh_unread_count"));

        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityCommentNotification ccn = (CommunityCommentNotification) parent.getItemAtPosition(position);
                // The progress dialog opened here is closed in req's callback, whatever the
                // response.
                openProDialog("");
                req(ccn.getCommunityID().intValue(),URLUtils.URL_COMMUNITY_BY_KEY);

            }
        });
        // Reads only this user's rows, newest first by descending id; the receiver runs the same
        // query, so the two must change together.
        List<CommunityCommentNotification> communityCommentNotifications = new Select().from(CommunityCommentNotification.class).where("gravidaID=?",MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();

        adapter = new CommunityCommentNotificationAdapter(getActivity(),communityCommentNotifications);

        ptrlv.setAdapter(adapter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Looks up one topic by communityID; unlike the list, this goes to the server rather than the
     * local table.
     */
    void req(long communityID , String url){
        Map map = new HashMap();
        map.put("communityID", String.valueOf(communityID));
        new BaseAsyncTask(map ,url){
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                // Stops if the fragment was detached while the request ran, since toasts and
                // starting activities need the activity.
                if (getActivity() == null) {
                    return;
                }
                if(result!=null){
                    if(result.getInteger("success")==0){
                        List<CommunityHead> list = JSON.parseArray(result.getString("data"),CommunityHead.class);
                        // A successful but empty "data" array means the topic no longer exists,
                        // which is shown as a message dialog with no click handler.
                        if(list.isEmpty()){
                            MessageUtils.showMsgDialogClick(getActivity(),"","该话题已被删除" , null);
                        }else{
                            // Only the first topic is used; it is passed as the "communityHead"
                            // extra.
                            startActivity(new Intent(getActivity(),TopicDetailActivity.class).putExtra("communityHead",list.get(0)));
                        }
                    }else{
                        // For a non-zero "success", the server's "err" text is shown.
                        Toast.makeText(getActivity(),result.getString("err"),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(),"服务器连接失败,请重试！！",Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
