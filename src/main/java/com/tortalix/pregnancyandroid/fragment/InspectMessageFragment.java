/*
 * Lists the inspection notifications stored locally for the current user, newest first. Tapping
 * one fetches its plan body from the server and opens the detail screen. init builds the list, and
 * the receiver rebuilds it on each action_refresh_unread_count broadcast. reloadOnPull is given
 * that same receiver, so a pull-down rebuilds the list the same way. The receiver is registered on
 * the activity in init and unregistered in onDestroy.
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
import com.tortalix.pregnancyandroid.activity.InspectDetailActivity;
import com.tortalix.pregnancyandroid.adapter.InspectNotificationAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.InspectNotification;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectMessageFragment extends BaseFragment {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private InspectNotificationAdapter adapter;
    /**
     * Requeries the local table for the logged-in user's rows, ordered by id descending, and
     * installs a new adapter instead of updating the old one.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<InspectNotification> list = new Select().from(InspectNotification.class)
                    .where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc")
                    .execute();
            adapter = new InspectNotificationAdapter(getActivity(), list);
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
        // The registration is held by the activity, so onDestroy has to undo it to pair each
        // register call with an unregister.
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped notification is taken from the parent adapter at the clicked
                // position.
                InspectNotification inspectNotification = (InspectNotification) parent.getItemAtPosition(position);
                // The response handler closes this dialog first, before its attachment check, so
                // the dialog closes on success, server error and connection failure alike.
                openProDialog("");
                req(inspectNotification.getPlanItemID(), URLUtils.URL_PLAN_BODY);
            }
        });
        // Runs the same query as the receiver to fill the list on first display.
        List<InspectNotification> list = new Select().from(InspectNotification.class)
                .where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc")
                .execute();
        adapter = new InspectNotificationAdapter(getActivity(), list);
        ptrlv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Fetches the plan body for a single plan item. Only the first element of the returned data
     * array is used. An empty or missing array opens nothing and shows no message.
     */
    void req(int planItemID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("planItemID", String.valueOf(planItemID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject != null) {
                    // A success value of 0 opens the detail screen; other values show the server's
                    // err text.
                    if (jsonObject.getInteger("success") == 0) {
                        List<PlanBody> planBodies = JSON.parseArray(jsonObject.getString("data"), PlanBody.class);
                        if (planBodies != null && !planBodies.isEmpty()) {
                            PlanBody planBody = planBodies.get(0);
                            startActivity(new Intent(getActivity(), InspectDetailActivity.class).putExtra("planBody", planBody));
                        }
                    } else Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
