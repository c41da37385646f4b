/*
 * Shows a list of MCHead rows for the logged-in user, with a title bar and a footer add button.
 * When logged in, init and the pull gesture fetch the list from the server and replace the
 * adapter. When logged out, init shows an empty list and a pull opens the login screen instead.
 * Bus events with the codes ON_ADD_HC or ON_LOG_IN trigger the same fetch. The right title button
 * opens MCJiYuActivity.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MCJiYuActivity;
import com.tortalix.pregnancyandroid.activity.MCSplashActivity;
import com.tortalix.pregnancyandroid.activity.MCTemplateActivity;
import com.tortalix.pregnancyandroid.adapter.MCAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.iv_action_left)
    ImageView ivActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private MCAdapter mcAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_mc_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The left title action is hidden; the title and the right label are set here.
        ivActionLeft.setVisibility(View.GONE);
        tvActionTitle.setText("管理手册");
        tvActionRight.setText("温馨寄语");
        // 第一次打开管理手册时先显示闪屏和温馨寄语（MCSplashActivity 把 mcFirst 记为 false）
        if (sp.getBoolean("mcFirst", true)) {
            startActivity(new Intent(getActivity(), MCSplashActivity.class));
        }

        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        // The background goes on the inner ListView, so it sits behind the rows and the footer.
        ptrlv.getRefreshableView().setBackgroundResource(R.drawable.bg_mc_lv);
        View footer = View.inflate(getActivity(), R.layout.footer_view_lv_mc, null);
        // The footer's iv_add opens MCTemplateActivity when logged in and the login screen
        // otherwise; login is checked at tap time.
        ButterKnife.findById(footer, R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MCTemplateActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        ptrlv.getRefreshableView().addFooterView(footer);
        // A transparent selector stops taps from drawing a highlight over the list background.
        ptrlv.getRefreshableView().setSelector(new ColorDrawable(0));

        if (MyApplication.getInstance().isLogin()){
            // Only this first load shows the progress dialog, while the response handler calls
            // closeProDialog for every request.
            openProDialog("");
            reqHCList(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_HC_LIST);
        } else {
            // When logged out, no request is made and an empty adapter is installed instead.
            mcAdapter = new MCAdapter(getActivity(), new ArrayList<MCHead>());
            ptrlv.setAdapter(mcAdapter);
        }
    }

    @OnClick(R.id.tv_action_right)
    void onClickRight() {
        startActivity(new Intent(getActivity(), MCJiYuActivity.class));
    }

    /**
     * Each successful response replaces the whole adapter with the parsed list, so no paging state
     * is kept.
     */
    void reqHCList(int gravidaID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<MCHead> mcHeads = JSON.parseArray(jsonObject.getString("data"), MCHead.class);
                        mcAdapter = new MCAdapter(getActivity(), mcHeads);
                        ptrlv.setAdapter(mcAdapter);
                    } else
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Ends the pull spinner after every response, including those for requests made
                // from init or a bus event.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (MyApplication.getInstance().isLogin()){
            reqHCList(MyApplication.getInstance().getUser_2().getId(),URLUtils.URL_HC_LIST);
        } else {
            // The spinner is stopped at once, because no request will complete it.
            ptrlv.onRefreshComplete();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Only the codes ON_ADD_HC and ON_LOG_IN trigger a reload; every other event is ignored.
        if (busEvent.getCode().equals("ON_ADD_HC") || busEvent.getCode().equals("ON_LOG_IN"))
            reqHCList(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_HC_LIST);
    }
}
