/*
 * Shows the current user's advertisement notifications, read from the local ActiveAndroid table,
 * in a pull-to-refresh list. init registers a BroadcastReceiver for the
 * "action_refresh_unread_count" action that rebuilds the list, and onDestroy unregisters it.
 * Tapping a row opens its URL in WebActivity.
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
import com.tortalix.pregnancyandroid.adapter.AdvertisementNotificationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.AdvertisementNotification;

import java.util.List;

public class AdvertisementMessageFragment extends BaseFragment {

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private AdvertisementNotificationAdapter adapter;
    /**
     * Any matching broadcast triggers a full reload from the database; the intent's contents are
     * ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    private void reload() {
        // Only rows whose gravidaID equals the logged-in user's id are read, newest first by
        // descending id.
        List<AdvertisementNotification> advertisementNotifications = new Select().from(AdvertisementNotification.class).where("gravidaID=?",MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();

        // A fresh adapter is built on every reload instead of updating the old one's data.
        adapter = new AdvertisementNotificationAdapter(getActivity(),advertisementNotifications);

        ptrlv.setAdapter(adapter);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        getActivity().registerReceiver(receiver,new IntentFilter("action_refresh_unread_count"));

        // Only pulling down from the top is enabled.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdvertisementNotification an = (AdvertisementNotification) parent.getItemAtPosition(position);

                // Rows without a URL do nothing when tapped.
                if (!TextUtils.isEmpty(an.getUrl())) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url",an.getUrl());
                    intent.putExtra("title",an.getTitle());
                    intent.putExtra("titleShow",false);
                    startActivity(intent);
                }
            }
        });

        // The initial load happens here, after the receiver is registered and the list configured.
        reload();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; the receiver is registered on the hosting activity,
        // so it would otherwise outlive this fragment.
        getActivity().unregisterReceiver(receiver);
    }
}
