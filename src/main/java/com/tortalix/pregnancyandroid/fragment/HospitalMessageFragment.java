/*
 * Shows the hospital notifications stored locally for the current user, highest id first, in a
 * pull-to-refresh list. The list is loaded in init and loaded again whenever an
 * "action_refresh_unread_count" broadcast arrives. Each load queries the HospitalNotification
 * table again and swaps in a new adapter. The receiver is registered in init and unregistered in
 * onDestroy, so those two calls must stay paired.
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
import com.tortalix.pregnancyandroid.adapter.HospitalNotificationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.HospitalNotification;

import java.util.List;

public class HospitalMessageFragment extends BaseFragment {

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private HospitalNotificationAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));
        // Only pulling down from the top is enabled; reloadOnPull gets the same receiver that
        // handles the broadcasts.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        // Calls getUser_2() with no login check, so a user must be available before this fragment
        // initializes.
        List<HospitalNotification> list = new Select().from(HospitalNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
        adapter = new HospitalNotificationAdapter(getActivity(), list);
        ptrlv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Created as a field initializer, so it already exists when init registers it. Each delivery
     * replaces the adapter instead of updating the old one's data.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<HospitalNotification> list = new Select().from(HospitalNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
            adapter = new HospitalNotificationAdapter(getActivity(), list);
            ptrlv.setAdapter(adapter);
        }
    };
}
