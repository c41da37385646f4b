/*
 * Lets the user pick a province and then a city, then opens SelectHospitalActivity for the chosen
 * city. Provinces load once when the screen starts. A province's cities are fetched the first time
 * its group is tapped, and the reply is attached to whichever group selectedGroupPos names when it
 * arrives. Tapping a city passes its Area to SelectHospitalActivity. This screen closes itself
 * when an ON_SELECT_HOSPITAL bus event arrives, which SelectHospitalActivity posts after a
 * successful save. The current-city label starts from the stored "city" preference and is replaced
 * by each location callback.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.AreaExpandAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.Area;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.ll_action_left)
    LinearLayout   llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView       tvActionTitle;
    @BindView(R.id.list)
    ExpandableListView mListView;
    @BindView(R.id.tv_current_city)
    TextView        tvCurrentCity;
    @BindView(R.id.rl_current_city)
    RelativeLayout rlCurrentCity;

    /**
     * Group whose cities were last requested. reqCity's callback reads it when the reply arrives,
     * not when the request is sent, so tapping a second unloaded province before the first reply
     * lands sends that reply to the newer group.
     */
    private int selectedGroupPos = -1;   //当前选择的组
    /**
     * Group expanded by this screen, or -1 before any expansion. It is collapsed before another
     * group expands, so each expand replaces the previous one.
     */
    private int expandedGroupPos = -1;    //已经打开的组

    private AreaExpandAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("所在地区");
        rlCurrentCity.setVisibility(View.VISIBLE);
        tvCurrentCity.setText(sp.getString("city", ""));
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Unloaded groups trigger a fetch instead of a toggle. For example, the first tap
                // on group 2 requests its cities and the reply expands it. Later taps on group 2
                // collapse or expand it locally.
                if (adapter.isChildListNull(groupPosition)) {
                    Area area = (Area) adapter.getGroup(groupPosition);
                    openProDialog("");
                    reqCity(area.id, URLUtils.URLFINDDZXXCITYBYPARENT);
                    selectedGroupPos = groupPosition;
                } else {
                    if (mListView.isGroupExpanded(groupPosition)) {
                        mListView.collapseGroup(groupPosition);
                    } else {
                        mListView.collapseGroup(expandedGroupPos);
                        mListView.expandGroup(groupPosition);
                        expandedGroupPos = groupPosition;
                    }
                }
                // Returning true consumes the click, so the list's built-in expand/collapse does
                // not run on top of the handling above.
                return true;
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Area area = (Area) adapter.getChild(groupPosition, childPosition);
                // The Area goes in the "area" extra, which SelectHospitalActivity checks first
                // when choosing the city code to query.
                startActivity(new Intent(oThis, SelectHospitalActivity.class).putExtra("area", area));

                return false;
            }
        });
        // The dialog is closed in reqProvince's callback on every outcome.
        openProDialog("");
        reqProvince(URLUtils.URLFINDDZXXPROVINCE);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    /**
     * Sends no parameters. When success is 0, "data" is parsed as Area objects and a new adapter
     * is installed. Until then adapter is null, but the list has no groups to click. Any other
     * success code shows the server's "err", and a null result shows a connection-failure toast.
     */
    private void reqProvince(String url) {
        Map<String, String> map = new HashMap<>();
        BaseAsyncTask baseAsyncTask = new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // Closing first means the dialog goes away on both the error and success paths.
                closeProDialog();
                super.onPostExecute(result);
                if (null != result) {
                    if (result.getInteger("success") == 0) {
                        String str = result.getString("data");
                        List<Area> list = JSON.parseArray(str, Area.class);
                        adapter = new AreaExpandAdapter(oThis, list);
                        mListView.setAdapter(adapter);
                    } else {
                        ToastUtils.showToast(oThis, result.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        };
        baseAsyncTask.execute();
    }

    private void reqCity(Long provinceID, String url) {
        Map<String, String> map = new HashMap<>();
        // The province id is sent as text under "provinceID".
        map.put("provinceID", String.valueOf(provinceID));
        BaseAsyncTask baseAsyncTask = new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (null != result) {
                    if (result.getInteger("success") == 0) {
                        String str = result.getString("data");
                        List<Area> list = JSON.parseArray(str, Area.class);
                        // The cities go to selectedGroupPos as it stands now, and that group
                        // replaces the previously expanded one.
                        adapter.setChildList(selectedGroupPos, list);
                        mListView.collapseGroup(expandedGroupPos);
                        mListView.expandGroup(selectedGroupPos);
                        expandedGroupPos = selectedGroupPos;
                        // This redraws the list so the newly attached children appear.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(oThis, result.getString("err"));
                    }
                } else {
                    ToastUtils.showToast(oThis, "服务器连接失败,请重试！！");
                }
            }
        };
        baseAsyncTask.execute();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        super.onReceiveLocation(bdLocation);
        // The located city overwrites the preference value shown at start.
        tvCurrentCity.setText(bdLocation.getCity());
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent){
        // SelectHospitalActivity posts this code once the hospital has been saved, so both screens
        // close together.
        if (busEvent.getCode().equals("ON_SELECT_HOSPITAL")){
            finish();
        }
    }
}
