/*
 * Lists a child's tooth records. The child comes from the "mcChildren" intent extra, and its id is
 * posted to the tooth-list endpoint when the screen opens and again on each pull from the top.
 * Each reply is handled in onPostExecute, which closes the progress dialog and, on success, shows
 * the parsed list in a new adapter. Otherwise it shows a toast, and in every case it stops the
 * refresh indicator.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.MCChildrenToothAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.MCChildren;
import com.tortalix.pregnancyandroid.model.MCChildrenTooth;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToothHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private MCChildren mcChildren;
    private MCChildrenToothAdapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_tooth_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("牙齿历史");
        // Only pulling down from the top triggers onRefresh, which repeats the same request.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        // The extra must be present, since init reads its id straight away.
        mcChildren = (MCChildren) getIntent().getSerializableExtra("mcChildren");
        openProDialog("");
        reqList(mcChildren.getId(),URLUtils.URL_HC_LIST_TOOTH);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reqList(mcChildren.getId(),URLUtils.URL_HC_LIST_TOOTH);
    }
    void reqList(int cardChildrenID,String url){
        Map<String, String> map = new HashMap<>();
        map.put("cardChildrenID", String.valueOf(cardChildrenID));
        // The child id is sent as the "cardChildrenID" value.
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                // A null reply is reported as a connection failure; a non-zero success shows the
                // server's "err" text.
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<MCChildrenTooth> list = JSON.parseArray(jsonObject.getString("data"), MCChildrenTooth.class);
                        // Each success builds a new adapter over the fresh list instead of
                        // updating the previous one.
                        adapter = new MCChildrenToothAdapter(oThis, list);
                        ptrlv.setAdapter(adapter);
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
                // Runs after every outcome so the pull-to-refresh indicator stops.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }
}
