/*
 * Shows the logged-in user's plan list in a pull-to-refresh list filled from the server. init lets
 * the list be pulled from the top only and makes this fragment its refresh listener. It then opens
 * a progress dialog and calls reqGetPlan with the id from MyApplication's getUser_2(). Each later
 * pull calls reqGetPlan again with the same id and URL. A successful reply replaces the adapter
 * with one built from the parsed data; a failed one keeps the old rows and shows a toast.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.GravidaPlanAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.PlanHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GravidaPlanListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private GravidaPlanAdapter gravidaPlanAdapter;
    @BindView(R.id.fl)
    FrameLayout fl;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        openProDialog("");
        // First load; every later reload comes from onRefresh, which sends the same id to the same
        // URL.
        reqGetPlan(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_GET_GRAVIDA_PLAN);
    }

    /**
     * 方法描述：请求孕妇的计划列表并显示
     */
    void reqGetPlan(int gravidaID, String url) {
        Map<String, String> map = new HashMap<>();
        // The id goes as a string form field named gravidaID, so id 42 is sent as "42".
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // The dialog is closed first, so it goes away on every outcome, including a null
                // reply.
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success value of 0 marks a good reply whose data field holds a JSON array
                    // of PlanHead; any other value shows the server's err text instead.
                    if (jsonObject.getInteger("success") == 0) {
                        List<PlanHead> list = JSON.parseArray(jsonObject.getString("data"), PlanHead.class);
                        // A new adapter is built on each success rather than updating the old one,
                        // so the list shows only the latest fetch.
                        gravidaPlanAdapter = new GravidaPlanAdapter(getActivity(), list,1,0);
                        ptrlv.setAdapter(gravidaPlanAdapter);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is treated as a failed connection, and the user sees a fixed
                    // retry message.
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs on every path, so the pull header stops spinning after success, server
                // error or no reply.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reqGetPlan(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_GET_GRAVIDA_PLAN);
    }
}
