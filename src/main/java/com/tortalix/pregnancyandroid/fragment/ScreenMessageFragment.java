/*
 * Shows the signed-in user's screen notifications from the local database, newest id first, and
 * opens a notification's link in a web page when it is tapped. The list is loaded once in init and
 * reloaded by a broadcast receiver whenever the refresh action is sent. That receiver is
 * registered on the host activity in init, unregistered in onDestroy, and also handed to
 * reloadOnPull together with the pull-to-refresh list.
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
import com.tortalix.pregnancyandroid.adapter.ScreenNotificationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.ScreenNotification;

import java.util.List;

public class ScreenMessageFragment extends BaseFragment {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;

    private ScreenNotificationAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // This registration is paired with unregisterReceiver in onDestroy. Android throws if a
        // receiver that was never registered is unregistered, so the two calls must stay together.
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));
        // Only pulling down from the top is enabled.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is fetched through the parent view instead of by indexing the adapter,
                // so the list itself resolves the position. A notification with an empty or null
                // URL does nothing when tapped.
                ScreenNotification sn = (ScreenNotification) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(sn.getUrl())) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", sn.getUrl());
                    startActivity(intent);
                }
            }
        });
        // Filters on an exact match with the current user's id, so rows with no owner are not
        // shown.
        List<ScreenNotification> list = new Select().from(ScreenNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId())
                .orderBy("id desc").execute();
        adapter = new ScreenNotificationAdapter(getActivity(), list);
        ptrlv.setAdapter(adapter);
    }

    /**
     * Each broadcast runs a fresh query and installs a new adapter instead of updating the old
     * one, so every reload replaces the whole list.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<ScreenNotification> list = new Select().from(ScreenNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId())
                    .orderBy("id desc").execute();
            adapter = new ScreenNotificationAdapter(getActivity(), list);
            ptrlv.setAdapter(adapter);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
