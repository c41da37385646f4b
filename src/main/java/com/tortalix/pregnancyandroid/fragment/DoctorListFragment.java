/*
 * Shows the doctors of the user's selected hospital in a pull-to-refresh list, 20 per page, and
 * opens a doctor's detail screen on tap. init wires the list listeners, starts a location client
 * and requests page 1. Pull-down resets to page 1 and reaching the last row asks for pageNo + 1;
 * both go through req(int,int,boolean), which either prompts for a hospital or hands off to the
 * network overload. The response callback replaces the adapter for page 1, or appends and advances
 * pageNo. Every adapter it builds receives the latest position in latLng, so distances can be
 * computed.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.DoctorDetailActivity;
import com.tortalix.pregnancyandroid.activity.HospitalActivity;
import com.tortalix.pregnancyandroid.adapter.DoctorAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Doctor;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, BDLocationListener {
    @BindView(R.id.ptrlv)
    PullToRefreshListView pullToRefreshListView;//专家列表
    @BindView(R.id.v_empty)
    View vEmpty;//默认的空视图
    /**
     * Rebuilt for each page-1 response and for each location fix once a list exists; appended to
     * for later pages.
     */
    private DoctorAdapter doctorAdapter;
    /****
     * 加载专家所用的分页参数
     ****/
    protected int pageNo = 1;
    protected int pageSize = 20;
    /****
     * 定位所用的参数
     ****/
    public LocationClient mLocationClient;
    /**
     * Null until the first location fix, so any adapter built before then receives null.
     */
    private LatLng latLng;//当前位置的经纬度

    @Override
    protected int layoutResId() {
        return R.layout.fragment_expert_doc;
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
                Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
                // The Doctor is read from the row view's tag R.id.tag_doctor, not from the adapter
                // position, so a row without that tag sends a null doctor extra.
                Doctor doctor = (Doctor) view.getTag(R.id.tag_doctor);
                intent.putExtra("doctor", doctor);
                startActivity(intent);
            }
        });
        //设置listview 的 空视图
        pullToRefreshListView.setEmptyView(vEmpty);
        //获取当前位置所需要初始化的方法
        initLocation();

        pageNo = 1;
        req(pageNo, pageSize, true);
    }

    /**
     * 查询当前医院下的专家数据请求方法
     *
     * @param pageNo         页号
     * @param pageSize       每页条数
     * @param openProDialog  是否打开进度条
     */
    void req(int pageNo, int pageSize, boolean openProDialog) {
        //判断是否已经有医院
        if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
            // Without a hospital no request is sent, so no response callback will end the refresh
            // indicator and it is ended here. Confirming the prompt opens HospitalActivity with
            // request code 100, which onActivityResult handles.
            pullToRefreshListView.onRefreshComplete();
            MessageUtils.showMsgDialogClick(getActivity(), "", "您还未选择医院，是否立即选择医院？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HospitalActivity.class);
                    startActivityForResult(intent, 100);
                }
            }, null);
        } else {
            //打开进度条
            if (openProDialog) {
                // Only init and a successful hospital pick pass true; pull-down and load-more rely
                // on the list's own indicator instead.
                openProDialog("");
            }
            // Delegates to the private overload, which builds the request and applies the
            // response.
            req(MyApplication.getInstance().getUser_2().getHospitalID(), pageNo, pageSize, URLUtils.URL_HOSPITAL_DOCTOR);
        }
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(this);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // start() begins asynchronous positioning; results arrive in onReceiveLocation through the
        // listener registered above.
        mLocationClient.start();
    }

    @Override
    public void onDestroyView() {
        // Unregistering and stopping with the view keeps location callbacks from reaching a
        // fragment whose list view is being torn down.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        super.onDestroyView();
    }

    /**
     * 获取当前位置后的回调函数
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The fix is stored even when no adapter exists yet, so the first page-1 response builds
        // its adapter with it.
        latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        //当拿到经纬度之后，需要刷新适配器重新计算医院的距离
        if (doctorAdapter != null) {
            // Rebuilt over getAll(), so rows already loaded, including appended pages, are kept
            // while the new position is applied.
            doctorAdapter = new DoctorAdapter(getActivity(), doctorAdapter.getAll(), latLng);
            pullToRefreshListView.setAdapter(doctorAdapter);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 1, and that response replaces the whole adapter.
        pageNo = 1;
        req(pageNo, pageSize, false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; pageNo moves on only when that page arrives.
        req(pageNo + 1, pageSize, false);
    }

    /**
     * 查询当前医院下的专家列表
     * @param hospitalID  当前登录孕妈所选定的医院
     * @param pageNo      分页页号
     * @param pageSize    分页每页条数
     * @param url         加载当前医院下专家列表的url
     */
    private void req(Long hospitalID, int pageNo, int pageSize, String url) {
        Map<String, String> map = new HashMap<String, String>();
        // Values are sent as strings; the callback later reads pageNo back out of this map to
        // decide how to apply the response.
        map.put("hospitalID", String.valueOf(hospitalID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));

        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // The dialog is closed before the detached check, so it is dismissed even when the
                // fragment has left its activity.
                closeProDialog();
                super.onPostExecute(result);
                if (getActivity() == null) {
                    return;
                }
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<Doctor> doctors = JSON.parseArray(result.getString("data"), Doctor.class);
                        // Example: pageNo is 2 and the last row triggers a request for page 3. Its
                        // response compares 3 with 2 + 1, appends and sets pageNo to 3. A second
                        // request for page 3 answered later compares 3 with 3 + 1 and is ignored,
                        // so repeated load-more triggers do not append twice. A page-1 response
                        // always replaces the list and leaves pageNo as already reset.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            doctorAdapter = new DoctorAdapter(getActivity(), doctors, latLng);
                            pullToRefreshListView.setAdapter(doctorAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == DoctorListFragment.this.pageNo + 1) {
                            doctorAdapter.addMore(doctors);
                            DoctorListFragment.this.pageNo++;
                        }
                    } else {
                        // A nonzero success value shows the server's err text, and the list stays
                        // as it was.
                        Toast.makeText(getActivity(), result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Reached on every outcome except a detached fragment; it ends the pull-down or
                // load-more indicator.
                pullToRefreshListView.onRefreshComplete();
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used by both hospital prompts.
        if (requestCode == 100) {
            // After a successful pick, reloads from page 1 with the progress dialog.
            if (resultCode == Activity.RESULT_OK) {
                //如果返回结果OK，则请求当前医院下的专家列表。
                pageNo = 1;
                req(pageNo, pageSize, true);
            } else {
                // Any other result shows the same prompt again, so the user is asked until a
                // hospital is picked or the prompt is closed through its null second handler.
                MessageUtils.showMsgDialogClick(getActivity(), "", "您还未选择医院，是否立即选择医院？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), HospitalActivity.class);
                        startActivityForResult(intent, 100);
                    }
                }, null);
            }
        }
    }}
