/*
 * Shows a province/city picker that uses one request for both levels. req sends a parent code as
 * "pCode": "root" for provinces, or a province code for its cities. AreaListTask reads the isPro
 * flag to tell the replies apart: the first successful reply builds the province adapter, and
 * later ones are cities for the group captured when the task was created. Group taps toggle
 * expansion through sign, and request cities whenever a different group than last time is tapped.
 * Tapping a city stores its code under "dzbm" and opens SelectHospitalActivity, which reads that
 * preference when it gets no extras.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.ProvinceCityExpandAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.LastGroup;
import com.tortalix.pregnancyandroid.model.SecondLastGroup;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProvinceActivity extends BaseActivity {
    @BindView(R.id.ll_action_left)
    LinearLayout     llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView         tvActionTitle;
    @BindView(R.id.list)
    ExpandableListView mListView;


    @BindView(R.id.tv_current_city)
    TextView        tvCurrentCity;
    @BindView(R.id.rl_current_city)
    RelativeLayout rlCurrentCity;

    /**
     * Expanded group, or -1 when none is open; tapping the open group again collapses it and
     * resets this to -1.
     */
    private int sign = -1;// 记录上一次点开的group
    /**
     * Stays true until a reply with success 0 arrives, so a failed root request leaves the next
     * successful reply to be parsed as provinces.
     */
    private boolean isPro = true;
    private BDLocationListener myListener = new MyLocationListener();
    private List<SecondLastGroup> mProList = new ArrayList<>();
    private List<LastGroup> mCityList = new ArrayList<>();
    /**
     * The last clicked group. City responses are attached to the group this held when they
     * were requested.
     */
    private int groups = -1;
    private String cityname;
    /**
     * Taken from the "showCity" extra and true when that extra is absent. When false, the
     * current-city row is hidden and no location client is created.
     */
    private boolean isShowity = true;
    private ProvinceCityExpandAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_province;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tvActionTitle.setText("所在地区");
        if (getIntent() != null && getIntent().hasExtra("showCity")) {
            isShowity = getIntent().getBooleanExtra("showCity", true);
        }
        if (isShowity) {
            rlCurrentCity.setVisibility(View.VISIBLE);
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(myListener);
        } else {
            rlCurrentCity.setVisibility(View.GONE);
        }
        // The province request is sent while groups is still -1, but that reply is handled by the
        // isPro branch and never uses the captured group.
        req("root", URLUtils.URZCITY);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView,
                                        View view, int groupPosition, long id) {
                if (sign == -1) {
                    mListView.expandGroup(groupPosition);
                    mListView.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                } else if (sign == groupPosition) {
                    mListView.collapseGroup(sign);
                    sign = -1;
                } else {
                    mListView.collapseGroup(sign);
                    mListView.expandGroup(groupPosition);
                    mListView.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                }
                // Cities are fetched only when the tapped group differs from the last tapped one.
                // For example, tapping 3 fetches 3's cities, tapping 3 again only collapses it,
                // and tapping 5 fetches 5's cities. groups is set before req so the new task
                // captures the new position.
                if (groups != groupPosition) {
                    groups = groupPosition;
                    String code = mProList.get(groupPosition).getCode();
                    req(code, URLUtils.URZCITY);
                }
                groups = groupPosition;
                // Returning true consumes the click, so only the manual expansion above applies.
                return true;

            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView,
                                        View view, int groupPosition, int childPosition, long id) {
                // The city code is stored in the "dzbm" preference, and SelectHospitalActivity
                // falls back to it as its city code.
                PreferencesUtils.putString(oThis, "dzbm", mProList.get(groupPosition).getLastGroups().get(childPosition).getCode());
                Intent intent = new Intent(oThis, SelectHospitalActivity.class);
                startActivityForResult(intent, 10002);
                // This screen closes straight away, so going back from the hospital list skips it.
                finish();
                return false;
            }
        });

    }

    @OnClick({R.id.tv_action_left, 2131755860})
    public void onClick(View v) {
        // Only tv_action_left finishes the screen; any other bound id reaches the empty default
        // branch.
        switch (v.getId()) {
            case R.id.tv_action_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void req(String dzbm, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("pCode", dzbm);
        new AreaListTask(map, url).execute();
    }


    public class MyLocationListener implements BDLocationListener {

        // 设置定位信息
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 161: 网络定位成功
            if (location != null && location.getLocType() == 161) {
                // cityname is set only here, on a result of type 161.
                cityname = location.getCity();
                tvCurrentCity.setText(cityname);
            }
        }

        public void onReceivePoi(BDLocation arg0) {

        }
    }

    private class AreaListTask extends BaseAsyncTask {
        /**
         * Field initializers run during construction, so each task keeps the value groups had when
         * it was created. If group 2 and then group 4 are tapped quickly, the first task holds 2
         * and the second holds 4, whatever order their replies arrive in.
         */
        private final int group = groups;

        public AreaListTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (result != null) {
                if (result.getInteger("success") == 0) {
                    try {
                        String date = result.getString("data");
                        // The first successful reply after start is always treated as the province
                        // list; after that, every reply is treated as cities.
                        if (isPro) {
                            mProList
                                    = JSON.parseArray(date, SecondLastGroup.class);
                            adapter = new ProvinceCityExpandAdapter(oThis, mProList);
                            mListView.setAdapter(adapter);
                            isPro = false;
                        } else {
                            mCityList = JSON.parseArray(date, LastGroup.class);
                            // Cities are attached to the group clicked when the request was
                            // sent, which is expanded if it is still the last clicked group.
                            mProList.get(group).setLastGroups(mCityList);
                            // A late reply for an earlier tap is still stored on its own group but
                            // is not expanded. Example: tap 2, then 4; when 2's reply arrives,
                            // groups is 4, so 2 stays collapsed.
                            if (group == groups) {
                                mListView.expandGroup(group);
                            }
                        }
                    } catch (Exception e) {
                        // Parse or index errors are only logged, and the list is still refreshed
                        // below.
                        Log.e(e.getMessage());
                    }
                } else {
                    // Any non-zero success code shows the connection-failure text rather than the
                    // server's message.
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // adapter stays null until the province reply succeeds, so there is nothing to
                // refresh before that.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // A null result skips the whole body, including this super call, and shows no
                // message.
                super.onPostExecute(result);
            }
        }

    }

}
