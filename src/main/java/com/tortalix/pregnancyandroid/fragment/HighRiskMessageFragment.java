/*
 * Lists the current user's saved high-risk notifications, newest first, reading them from the
 * local ActiveAndroid table rather than the network. init registers a broadcast receiver on the
 * host activity for the action_refresh_unread_count action. Each such broadcast runs the query
 * again and swaps in a fresh adapter. The same receiver is handed to reloadOnPull along with the
 * list, and onDestroy unregisters it from the activity, matching the registration in init.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.HighRiskNotificationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.HighRiskNotification;

import java.util.List;

public class HighRiskMessageFragment extends BaseFragment {

    private HighRiskNotificationAdapter adapter;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    /**
     * Created with the fragment so the same instance can be registered in init and unregistered in
     * onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The user id is bound to the ? placeholder, and "id desc" puts the highest id first,
            // so rows with ids 3, 7 and 5 show as 7, 5, 3.
            List<HighRiskNotification> highRiskNotifications = new Select().from(HighRiskNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
            adapter = new HighRiskNotificationAdapter(getActivity(), highRiskNotifications);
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
        // Registered on the host activity, not the fragment, so it must be unregistered from that
        // same activity.
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        // The listener body is empty, so tapping a row does nothing.
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // First fill uses the same query as the receiver; the two must be changed together or a
        // refresh will show different rows.
        List<HighRiskNotification> highRiskNotifications = new Select().from(HighRiskNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
        adapter = new HighRiskNotificationAdapter(getActivity(), highRiskNotifications);
        ptrlv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in init; without it the activity would keep
        // delivering broadcasts to this destroyed fragment.
        getActivity().unregisterReceiver(receiver);
    }
}
