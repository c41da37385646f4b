/*
 * Shows the current user's fetal-heart recordings from the server in pages of 20, with pull-down
 * refresh, load-more at the end of the list, and an empty view when there are none. Each request
 * goes through req, which posts the user id, page number and page size via a MonitorFHListTask.
 * The task's result handler uses the page number that was sent to decide whether to replace the
 * adapter or append to it. Tapping a row adds local file paths from the stored copy and opens
 * playback, and the button opens FetalHeartActivity.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.FetalHeartActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartPlaybackActivity;
import com.tortalix.pregnancyandroid.adapter.MonitorFHAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorFhCloudsListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {
    @BindView(R.id.ptrlv)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;

    private MonitorFHAdapter fhAdapter;

    /**
     * Highest page shown so far, counted from 1, and it grows only when the page right after it
     * arrives. If the end of the list is reached twice before a reply, both requests ask for the
     * same page, and the second reply fails the check in onPostExecute and is dropped.
     */
    private int pageNo = 1;
    /**
     * Sent with every request, so each load-more asks for up to 20 more rows.
     */
    private int pageSize = 20;


    /**
     * 布局资源ID
     */
    @Override
    protected int layoutResId() {
        return R.layout.fragment_monitor_fh_clouds_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonitorFH fh = (MonitorFH) parent.getItemAtPosition(position);
                // Looks up a stored recording with the same fhId, synchronously on the UI thread.
                // If one exists, the tapped item takes its file and sound paths before going to
                // playback.
                MonitorFH localFh = new Select().from(MonitorFH.class).where("fhId=?", fh.getFhId()).executeSingle();
                if (localFh != null) {
                    fh.setFilePath(localFh.getFilePath());
                    fh.setSoundPath(localFh.getSoundPath());
                }
                startActivity(new Intent(getActivity(), FetalHeartPlaybackActivity.class).putExtra("monitorFH", fh));
            }
        });

        // The list shows this view when its adapter has no rows, for example when page 1 comes
        // back empty.
        pullToRefreshListView.setEmptyView(rlEmptyView);

        // Resets paging so that a newly set-up view starts again at page 1.
        pageNo = 1;
        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URLFHLIST);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting pageNo before the request means the reply builds a fresh adapter, and the next
        // load-more asks for page 2.
        pageNo = 1;
        req(MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, URLUtils.URLFHLIST);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; pageNo moves on only when that page arrives.
        req(MyApplication.getInstance().getUser_2().getId(), pageNo + 1, pageSize, URLUtils.URLFHLIST);
    }

    /**
     * The pageNo parameter shadows the field. Only the task's reply handler advances the field.
     */
    private void req(int gravidaID, int pageNo, int pageSize, String host) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        new MonitorFHListTask(map, host).execute();
    }

    private class MonitorFHListTask extends BaseAsyncTask {

        public MonitorFHListTask(Map<String, String> map, String host) {
            super(map, host);

        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (getActivity() == null) {
                return;
            }
            if (result != null) {
                if (result.getInteger("success") == 0) {

                    List<MonitorFH> fhs = JSON.parseArray(result.getString("data"), MonitorFH.class);
                    // Reads back the page number that was actually sent, because the field may
                    // have changed while the request was in flight. For example, with pageNo at 3,
                    // a reply for page 4 is appended and pageNo becomes 4, while a reply for page
                    // 1 rebuilds the list.
                    if (Integer.parseInt(map.get("pageNo")) == 1) {
                        fhAdapter = new MonitorFHAdapter(getActivity(), fhs, 1);
                        pullToRefreshListView.setAdapter(fhAdapter);

                    } else if (Integer.parseInt(map.get("pageNo")) == pageNo + 1) {
                        fhAdapter.addMore(fhs);
                        pageNo++;
                    }
                } else {
                    Toast.makeText(getActivity(), result.getString("err"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
            }
            // Reached on every path after the activity check, so the pull indicator is always
            // released.
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @OnClick(R.id.btn_go)
    void onClickBtnGo() {
        startActivity(new Intent(getActivity(), FetalHeartActivity.class));
    }
}
