/*
 * Lists the current user's vaccine notifications from a local ActiveAndroid table, newest id
 * first. Tapping one fetches its plan body from the server and then opens VaccineDetailActivity.
 * The list is read in init and read again whenever the action_refresh_unread_count broadcast
 * arrives, each time with a new adapter. The receiver is registered on the activity in init and
 * unregistered in onDestroy, and is also handed to BaseFragment's reloadOnPull together with the
 * list.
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
import com.tortalix.pregnancyandroid.activity.VaccineDetailActivity;
import com.tortalix.pregnancyandroid.adapter.VaccineNotificationAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.model.VaccineNotification;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VaccineMessageFragment extends BaseFragment {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    /**
     * Replaced rather than updated on each reload.
     */
    private VaccineNotificationAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registered on the activity, so it keeps receiving broadcasts until onDestroy removes it.
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));

        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped notification is taken from the adapter by position, and its plan item
                // ID is what gets requested.
                VaccineNotification notif = (VaccineNotification) adapterView.getItemAtPosition(i);
                openProDialog("");
                req(notif.getPlanItemID(), URLUtils.URL_PLAN_BODY);
            }
        });
        // Rows are filtered by gravidaID equal to the current user's ID and sorted by id
        // descending, so the newest stored notification comes first.
        List<VaccineNotification> list = new Select().from(VaccineNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
        adapter = new VaccineNotificationAdapter(getActivity(), list);
        ptrlv.setAdapter(adapter);
    }

    /**
     * Runs on the main thread for each matching broadcast and rebuilds the list with the same
     * query as init.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<VaccineNotification> list = new Select().from(VaccineNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
            adapter = new VaccineNotificationAdapter(getActivity(), list);
            ptrlv.setAdapter(adapter);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; Android throws IllegalArgumentException when a
        // receiver that is not registered is unregistered.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 通知详情
     *
     * @param planItemID
     * @param url
     */
    void req(int planItemID, String url) {
        // planItemID is the only parameter sent.
        Map<String, String> map = new HashMap<>();
        map.put("planItemID", String.valueOf(planItemID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                // Detached fragments drop the response, since nothing can be started without an
                // activity.
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        // Only the first element of the data array is used, and its childrenID is
                        // also passed as a separate extra.
                        PlanBody planBody = JSON.parseArray(jsonObject.getString("data"), PlanBody.class).get(0);
                        startActivity(new Intent(getActivity(), VaccineDetailActivity.class)
                                .putExtra("planBody", planBody)
                               .putExtra("childrenID",planBody.getChildrenID()));
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is treated as a failed connection; unlike the team list, there
                    // is no refresh state to end here.
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
