/*
 * Lets the user pick a province and then a city from an expandable list, and opens
 * SelectHospitalActivity with the chosen city. The province list is requested once when the screen
 * starts. Each province's cities are fetched only when its group is clicked while it has none, and
 * the reply is attached to that group. mShowList stays null until the first successful reply, and
 * that reply is always parsed as the province list, so the province request has to complete before
 * any city request. A location client runs alongside and stores the city of network-based fixes in
 * cityname.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.baidu.location.LocationClientOption;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.CheckCityExpandAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.CheckCityFirstInfo;
import com.tortalix.pregnancyandroid.model.CheckCitySecondInfo;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择产检城市
 */
public class CheckCitySelectActivity extends BaseActivity {
    public static final int WHAT_DID_LOAD_PROVINCE = 1;
    public static final int WHAT_DID_LOAD_CITY = 2;

    @BindView(R.id.tv_action_left)
    TextView tvActionLeft;
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.rl_current_city)
    RelativeLayout rlCurrentCity;
    @BindView(R.id.list)
    ExpandableListView mListView;

    //第一级城市（省）列表
    private List<CheckCityFirstInfo> mShowList = null;
    /**
     * Created once, over mShowList, by the first successful reply. Later replies change entries of
     * mShowList in place and call notifyDataSetChanged on this same adapter.
     */
    private CheckCityExpandAdapter adapter;

    /**
     * Registered on the location client in initView. It receives every location callback for this
     * screen.
     */
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Index of the group the click handler last expanded, or -1 when none is open. The reply
     * handler also reads it to decide whether to re-expand a group.
     */
    private int sign = -1;

    /**
     * Written only by MyLocationListener, from fixes whose type is network location.
     */
    private String cityname;

    /**
     * ====================Override===================
     */

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_province;
    }

    /**
     * Creates the location client and registers the listener before setLocationOption and start,
     * because setLocationOption uses mLocationClient. It then sends the province request with an
     * empty id, so that request carries no provinceID parameter.
     */
    @Override
    public void initView() {
        //定位服务的客户端
        mLocationClient = new LocationClient(getApplicationContext());
        //注册定位监听
        mLocationClient.registerLocationListener(myListener);

        // Must come after the client is created. The options it sets are applied before start()
        // begins locating.
        setLocationOption();

        mLocationClient.start();

        tvActionTitle.setText("选择产检城市");

        //开始查询列表
        req(URLUtils.URLFINDDZXXPROVINCE,"");
    }

    @Override
    public void setListener() {
        // Keeps at most one group open. Example: with sign=-1, tapping group 2 expands it and sets
        // sign=2. Tapping 2 again collapses it and sets sign=-1. Tapping 5 while 2 is open
        // collapses 2, expands 5 and sets sign=5.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                if (sign == -1) {
                    // 展开被选的group
                    mListView.expandGroup(groupPosition);

                    sign = groupPosition;
                }else if(sign == groupPosition){
                    // 收缩被选中的group
                    mListView.collapseGroup(sign);
                    sign = -1;
                }else{
                    // 收缩被选中的group
                    mListView.collapseGroup(sign);
                    //展开被选group
                    mListView.expandGroup(groupPosition);

                    sign = groupPosition;
                }
                // Asks for cities whenever the tapped group has none, including on a collapsing
                // tap. A province whose reply was an empty list is therefore requested again on
                // every tap.
                if(mShowList.get(groupPosition).getSecondList() == null || mShowList.get(groupPosition).getSecondList().size() < 1){
                    String commentViewList = mShowList.get(groupPosition).getId();
                    req(URLUtils.URLFINDDZXXCITYBYPARENT, commentViewList);
                }

                // Returning true consumes the tap, so the list does not run its own
                // expand/collapse on top of the manual one above.
                return true;
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // The selected city entry goes to the hospital screen under the extra "cityMsg".
                // finish() then removes this screen, so going back from the hospital screen does
                // not return here.
                Intent intent = new Intent(oThis, SelectHospitalActivity.class);
                intent.putExtra("cityMsg", (Serializable) mShowList.get(i).getSecondList().get(i1));
                startActivity(intent);

                finish();
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * ======================Event==================
     */
    @OnClick({R.id.ll_action_left, R.id.rl_current_city})
    public void onClick(View view) {
        // The back row closes the screen. The current-city row has no action in this handler.
        switch (view.getId()) {
            case R.id.ll_action_left:
                finish();
                break;
            case R.id.rl_current_city:
                break;
            default:
                break;
        }
    }

    /**
     * ======================Http====================
     */
    /**
     * 查询省份列表，或按省份ID查询城市列表
     */
    private void req(String url,String commentViewList) {
        // The province id is added only when non-empty. Example: req(url, "") sends an empty map,
        // while req(url, "12") sends provinceID=12.
        openProDialog("");
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(commentViewList)) {
            map.put("provinceID", commentViewList);
        }
        // The same map is handed to the task, which reads provinceID back from it to match the
        // reply to its group.
        AreaListTask task = new AreaListTask(map, url);
        task.execute();
    }

    /**
     * =====================内部类==================
     */

    private class AreaListTask extends BaseAsyncTask {

        // Province id this request was sent for, or null for the province list request.
        private final String provinceId;

        public AreaListTask(Map<String, String> map, String url) {
            super(map, url);
            // Null for the province-list request, because that map has no provinceID key.
            provinceId = map.get("provinceID");
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // On a null result only closeProDialog runs: no toast is shown and super.onPostExecute
            // is skipped.
            if (result != null) {
                // A success value of 0 marks a usable reply. Any other value shows the generic
                // failure toast.
                if (result.getInteger("success") == 0) {
                    try {
                        JSONObject object = result;
                        String str = object.getString("data");
                        if (str != null) {
                            // The first successful reply fills the province list and creates the
                            // adapter; every later reply is taken as the cities of the province
                            // whose id the request carried.
                            if (mShowList == null){
                                mShowList = JSON.parseArray(str, CheckCityFirstInfo.class);
                                adapter = new CheckCityExpandAdapter(oThis, mShowList);
                                mListView.setAdapter(adapter);
                            }else{
                                List<CheckCitySecondInfo> checkCitySecondInfos = JSON.parseArray(str, CheckCitySecondInfo.class);
                                // Attaches the cities to the group they were requested for, then
                                // expands it again if it is still the open one so the new children show.
                                int position = -1;
                                for (int i = 0; i < mShowList.size(); i++) {
                                    // TextUtils.equals tolerates null on either side, so a null
                                    // provinceId simply matches no group.
                                    if (TextUtils.equals(mShowList.get(i).getId(), provinceId)) {
                                        position = i;
                                        break;
                                    }
                                }
                                // A reply whose id matches no group is dropped without changing
                                // the list.
                                if (position != -1) {
                                    mShowList.get(position).setSecondList(checkCitySecondInfos);

                                    // Re-expands only if the user has not moved on to another
                                    // group. The children then appear without a second tap.
                                    if (position == sign) {
                                        mListView.expandGroup(position);
                                    }
                                }
                            }

                            // adapter is non-null here because the first successful reply always
                            // takes the branch that creates it.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e(e.getMessage());
                        Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            }

            // Runs whether or not the result was null, so the dialog opened in req is always
            // closed.
            closeProDialog();
        }
    }

    /**
     * 继承BDLocationListener 类,定位监听器
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only fixes of the network-location type update cityname. Other fix types and null
            // fixes are ignored.
            if (location != null && BDLocation.TypeNetWorkLocation == location.getLocType()) {
                cityname = location.getCity();
            }
        }

        public void onReceivePoi(BDLocation arg0) {
        }
    }

    /**
     * 设置定位参数
     */
    private void setLocationOption() {
        // Requests address data, bd09ll coordinates and network-first positioning with caching
        // disabled. The options are applied to the client before start() is called in initView.
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setPriority(LocationClientOption.NetWorkFirst);// 设置网络优先
        option.setProdName("Ecare");
        option.disableCache(true);// 禁止启用缓存定位
        mLocationClient.setLocOption(option);
    }
}
