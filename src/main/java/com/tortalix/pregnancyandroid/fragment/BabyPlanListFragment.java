/*
 * Shows the plans for one child, fetched from the server by child id into a pull-to-refresh list.
 * The child must be passed as the serializable "child" argument. init reads it, shows a progress
 * dialog and makes the first request. Each pull repeats the request through reqGetPlan, which
 * swaps in a new GravidaPlanAdapter on success.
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
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.model.PlanHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyPlanListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.fl)
    FrameLayout fl;
    private GravidaChildren gc;
    private GravidaPlanAdapter gravidaPlanAdapter;
    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        // Precondition: the arguments must hold a "child" entry; a missing bundle or entry makes
        // this line or gc.getId() throw.
        gc = (GravidaChildren) getArguments().getSerializable("child");
        openProDialog("");
        // The first load happens once, in init; later loads come only from pulling down.
        reqGetPlan(gc.getId(),URLUtils.URL_GET_CHILD_PLAN);
    }

    void reqGetPlan(int childrenID, String url){
        Map map = new HashMap();
        map.put("childrenID",String.valueOf(childrenID));
        new BaseAsyncTask(map, url){
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // Success is "success" equal to 0; the "data" array is parsed into PlanHead
                    // rows, and the adapter also receives the literal 2 and this child's id.
                    if (jsonObject.getInteger("success") == 0) {
                        List<PlanHead> list = JSON.parseArray(jsonObject.getString("data"), PlanHead.class);
                        gravidaPlanAdapter = new GravidaPlanAdapter(getActivity(),list,2,gc.getId());
                        ptrlv.setAdapter(gravidaPlanAdapter);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Called on every outcome so the pull indicator stops.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reqGetPlan(gc.getId(),URLUtils.URL_GET_CHILD_PLAN);
    }
}
