/*
 * Lists the current user's children, fetched from the server, in a pull-to-refresh list, and hands
 * the optional "type" and "mcHead" arguments to BabyAdapter. init reads the arguments and
 * configures the list. onStart fetches with a progress dialog each time the fragment starts, and
 * pulling down fetches again without the dialog. Both paths go through req, which replaces the
 * adapter on success.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.BabyAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.fl)
    FrameLayout fl;
    private BabyAdapter babyAdapter;
    /**
     * Stays 0, and mcHead stays null, when the fragment has no arguments.
     */
    private int type;
    private MCHead mcHead;
    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if(getArguments()!=null){
            type = getArguments().getInt("type",0);
            mcHead = (MCHead) getArguments().getSerializable("mcHead");
        }
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        View emptyView = View.inflate(getActivity(), R.layout.empty_view_lv_baby,null);
        // Shown by the list whenever the adapter is empty or not yet set.
        ptrlv.setEmptyView(emptyView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so returning to this screen reloads the list.
        openProDialog("");
        req(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_LIST_CHILD);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        req(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_LIST_CHILD);
    }

    void req(int gravidaID, String url){
        Map map = new HashMap();
        map.put("gravidaID",String.valueOf(gravidaID));
        // The gravidaID is sent as a string parameter; the response arrives as a fastjson object,
        // and a null response is treated as a connection failure.
        new BaseAsyncTask(map, url){
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                // If the fragment is detached when the response arrives, it stops before touching
                // views, which also skips onRefreshComplete.
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject != null) {
                    // A "success" value of 0 means the "data" array can be parsed; any other value
                    // shows the server's "err" text.
                    if (jsonObject.getInteger("success") == 0) {
                        List<GravidaChildren> list = JSON.parseArray(jsonObject.getString("data"), GravidaChildren.class);
                        babyAdapter = new BabyAdapter(getActivity(),list, type,mcHead);
                        ptrlv.setAdapter(babyAdapter);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Ends the pull indicator in every attached case, whether the request succeeded or
                // failed.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

}
