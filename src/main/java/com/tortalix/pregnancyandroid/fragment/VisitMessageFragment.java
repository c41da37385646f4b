/*
 * Lists the current user's visit notifications, newest first, from the local ActiveAndroid table.
 * It rereads them and replaces the adapter whenever an action_refresh_unread_count broadcast
 * arrives. The receiver is registered in init and unregistered in onDestroy.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.VisitNotificationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.VisitNotification;

import java.util.List;

public class VisitMessageFragment extends BaseFragment {
    /**
     * Replaced, not updated, on each reload.
     */
    private VisitNotificationAdapter adapter;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The receiver field is initialised during construction, so it already exists when init
        // registers it here.
        getActivity().registerReceiver(receiver,new IntentFilter("action_refresh_unread_count"));
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        // Keeps rows whose gravidaID equals the logged-in user's id, ordered by descending row id
        // so the most recently stored notice comes first.
        List<VisitNotification> visitNotifications = new Select().from(VisitNotification.class).where("gravidaID=?",MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
        adapter = new VisitNotificationAdapter(getActivity(),visitNotifications);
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
            List<VisitNotification> visitNotifications = new Select().from(VisitNotification.class).where("gravidaID=?",MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
            adapter = new VisitNotificationAdapter(getActivity(),visitNotifications);
            ptrlv.setAdapter(adapter);
        }
    };
}
