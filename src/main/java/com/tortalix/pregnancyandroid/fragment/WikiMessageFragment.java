/*
 * Lists the current user's wiki notifications, newest first, from the local ActiveAndroid table.
 * Tapping a notice that has a URL opens it in WebActivity. The list is reread and its adapter
 * replaced whenever an action_refresh_unread_count broadcast arrives. The receiver is registered
 * in init and unregistered in onDestroy.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.adapter.WikiNotificationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.WikiNotification;

import java.util.List;

public class WikiMessageFragment extends BaseFragment {

    /**
     * Replaced, not updated, on each reload.
     */
    private WikiNotificationAdapter adapter;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The receiver field is initialised during construction, so it already exists when it is
        // registered here.
        getActivity().registerReceiver(receiver,new IntentFilter("action_refresh_unread_count"));
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition asks the list's own adapter, which accounts for any header
                // rows placed before the notifications.
                WikiNotification wn = (WikiNotification) parent.getItemAtPosition(position);
                // A notice with an empty or null URL does nothing when tapped.
                if (!TextUtils.isEmpty(wn.getUrl())){
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url",wn.getUrl());
                    intent.putExtra("title",wn.getTitle());
                    intent.putExtra("titleShow",false);
                    startActivity(intent);
                }
            }
        });
        // Keeps rows whose gravidaID equals the logged-in user's id, ordered by descending row id
        // so the most recently stored notice comes first.
        List<WikiNotification> wikiNotifications = new Select().from(WikiNotification.class).where("gravidaID=?",MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
        adapter = new WikiNotificationAdapter(getActivity(),wikiNotifications);
        ptrlv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        getActivity().unregisterReceiver(receiver);
    }
    /**
     * Repeats the init query and installs a fresh adapter, so the list picks up rows stored since
     * the last load.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<WikiNotification> wikiNotifications = new Select().from(WikiNotification.class).where("gravidaID=?",MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
            adapter = new WikiNotificationAdapter(getActivity(),wikiNotifications);
            ptrlv.setAdapter(adapter);
        }
    };
}
