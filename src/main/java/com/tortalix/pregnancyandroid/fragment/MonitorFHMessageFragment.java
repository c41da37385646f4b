/*
 * Lists the fetal-heart monitoring notifications stored locally for the current user, newest
 * first, and opens the matching recording when one is tapped. init registers a broadcast receiver
 * for "action_refresh_unread_count" and fills the list from the local database. Each broadcast
 * reruns the same query and swaps in a new adapter, and onDestroy unregisters the receiver. A tap
 * fetches the recording's detail from the server, exchanges file paths and diagnosis fields with
 * any stored copy, and starts playback.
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
import com.tortalix.pregnancyandroid.activity.FetalHeartPlaybackActivity;
import com.tortalix.pregnancyandroid.adapter.MonitorFHNotificationAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.model.MonitorFHNotification;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorFHMessageFragment extends BaseFragment {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;

    private MonitorFHNotificationAdapter adapter;


    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Paired with the unregister call in onDestroy. Removing either side leaves a receiver
        // registered, or makes unregisterReceiver throw for a receiver that was never registered.
        getActivity().registerReceiver(receiver, new IntentFilter("action_refresh_unread_count"));


        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        reloadOnPull(ptrlv, receiver);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonitorFHNotification mn = (MonitorFHNotification) parent.getItemAtPosition(position);
                openProDialog("");
                // Only the notification's recording id is used, and req fetches the recording
                // itself fresh from the server.
                req(mn.getMonitorFetalID());
            }
        });

        // Filters to the logged-in user's gravidaID and sorts by local row id descending, so the
        // most recently stored notification comes first.
        List<MonitorFHNotification> list = new Select().from(MonitorFHNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
        adapter = new MonitorFHNotificationAdapter(getActivity(), list);
        ptrlv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Created as a field initialiser, so it already exists when init registers it. It repeats
     * init's query and sets a new adapter, which redraws the list from whatever is stored now.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            List<MonitorFHNotification> list = new Select().from(MonitorFHNotification.class).where("gravidaID=?", MyApplication.getInstance().getUser_2().getId()).orderBy("id desc").execute();
            adapter = new MonitorFHNotificationAdapter(getActivity(), list);
            ptrlv.setAdapter(adapter);
        }
    };

    void req(int monitorFetalID) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorFetalID", String.valueOf(monitorFetalID));

        new BaseAsyncTask(map, URLUtils.URL_MONITORFH_DETAIL) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                // The reply can arrive after the fragment has been detached. Without this check,
                // the toast and the Intent below would be built from a null activity.
                if (getActivity() == null) {
                    return;
                }
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        // The detail comes back as an array, and its first element is taken as the
                        // recording.
                        MonitorFH fh = JSON.parseArray(result.getString("data"), MonitorFH.class).get(0);

                        // Matches the server record to a stored one by fhId, and data then flows
                        // both ways. The server copy takes the stored file and sound paths for
                        // playback. The stored copy takes the server's diagnosis date and
                        // description and is saved.
                        MonitorFH localFh = new Select().from(MonitorFH.class).where("fhId=?", fh.getFhId()).executeSingle();
                        if (localFh != null) {
                            fh.setFilePath(localFh.getFilePath());
                            fh.setSoundPath(localFh.getSoundPath());

                            localFh.setDiagnoseDate(fh.getDiagnoseDate());
                            localFh.setDiagnoseDescription(fh.getDiagnoseDescription());
                            localFh.save();
                        }
                        // Started whether or not a stored copy exists. Without one, the passed
                        // object carries only the server's fields.
                        startActivity(new Intent(getActivity(), FetalHeartPlaybackActivity.class).putExtra("monitorFH", fh));

                    } else {
                        Toast.makeText(getActivity(), result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();


    }
}
