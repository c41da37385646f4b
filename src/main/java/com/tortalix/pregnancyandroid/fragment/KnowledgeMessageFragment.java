/*
 * Shows the knowledge notifications stored locally for the current user in ascending id order, so
 * the newest comes last, and scrolls to that last row. init loads the list, and the receiver
 * rebuilds it on each action_refresh_unread_count broadcast. Through reloadOnPull, a pull-down
 * rebuilds it the same way. The receiver is registered on the activity in init and unregistered in
 * onDestroy.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.KnowledgeNotificationAdapter;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.KnowledgeNotification;

import java.util.List;

public class KnowledgeMessageFragment extends BaseFragment {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private KnowledgeNotificationAdapter adapter;
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<KnowledgeNotification> list = new Select().from(KnowledgeNotification.class)
                    .where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id asc")
                    .execute();
            adapter = new KnowledgeNotificationAdapter(getActivity(), list);
            ptrlv.setAdapter(adapter);
            // Selecting index size minus one jumps to the newest row; with 5 rows, that is index
            // 4.
            ptrlv.getRefreshableView().setSelection(list.size() - 1);
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        // The spacer footer is added before any adapter is set, which ListView requires on older
        // platform versions.
        View view = View.inflate(getActivity(), R.layout.footer_view_margin, null);
        ptrlv.getRefreshableView().addFooterView(view);
        List<KnowledgeNotification> list = new Select().from(KnowledgeNotification.class)
                .where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id asc")
                .execute();
        adapter = new KnowledgeNotificationAdapter(getActivity(), list);
        ptrlv.setAdapter(adapter);
        ptrlv.getRefreshableView().setSelection(list.size() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
