/*
 * Shows the moments of one health-card head in a pull-to-refresh list. init reads the MCHead from
 * the fragment arguments, sets up the list and sends the first request. reqMomentList posts the
 * card id and, when the reply comes back, replaces the whole adapter with the parsed moments. The
 * same request runs again on a pull from the top and on an ON_SAVE_MOMENT bus event, and tapping a
 * row opens that moment's detail screen.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MCMomentDetailActivity;
import com.tortalix.pregnancyandroid.adapter.MCMomentAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.model.MCMoment;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.DensityUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCMomentListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;


    /**
     * Read once in init from the "mcHead" argument, and every request uses its id. The fragment
     * must therefore be created with a serializable MCHead under that key.
     */
    private MCHead mcHead;
    private MCMomentAdapter adapter;


    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Only pulling down from the top is enabled, so there is no load-more at the bottom of
        // this list.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.bg_gray)));
        ptrlv.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getActivity(), 1.0F));
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's MCMoment from the adapter is handed to the detail screen whole, as the
                // "mcMoment" extra.
                MCMoment mcMoment = (MCMoment) parent.getItemAtPosition(position);
                startActivity(new Intent(getActivity(), MCMomentDetailActivity.class).putExtra("mcMoment", mcMoment));
            }
        });
        mcHead = (MCHead) getArguments().getSerializable("mcHead");
        openProDialog("");
        reqMomentList(mcHead.getId(), URLUtils.URL_HC_LIST_MOMENT);
    }

    void reqMomentList(int healthCardID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("healthCardID", String.valueOf(healthCardID));
        // pageNo and pageSize are both sent as 0, and the reply is shown in one go with no page
        // tracking on this side.
        map.put("pageNo", String.valueOf(0));
        map.put("pageSize", String.valueOf(0));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // Closed before the result is checked, so the dialog goes away on success, on a
                // server error and on a connection failure alike.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success of 0 means data holds a JSON array of moments. Any other code
                    // shows the server's err text instead.
                    if (jsonObject.getInteger("success") == 0) {
                        List<MCMoment> list = JSON.parseArray(jsonObject.getString("data"), MCMoment.class);
                        // A new adapter is built on every reply, so a refresh replaces the list
                        // rather than appending to it.
                        adapter = new MCMomentAdapter(getActivity(), list);
                        ptrlv.setAdapter(adapter);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs on every path so the pull indicator never stays in the refreshing state.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reqMomentList(mcHead.getId(), URLUtils.URL_HC_LIST_MOMENT);
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Only ON_SAVE_MOMENT triggers a reload. The progress dialog is opened here because,
        // unlike a pull, nothing else shows that loading has started.
        if (busEvent.getCode().equals("ON_SAVE_MOMENT")) {
            openProDialog("");
            reqMomentList(mcHead.getId(), URLUtils.URL_HC_LIST_MOMENT);
        }
    }
}
