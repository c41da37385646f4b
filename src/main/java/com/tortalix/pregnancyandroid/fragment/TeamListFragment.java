/*
 * Shows a paged, pull-to-refresh list of teams from the server and opens TeamDetailActivity with
 * the tapped Team. req picks the request. A logged-in user with a hospital gets reqLogin with that
 * hospital's ID. A logged-in user without one is asked to pick a hospital through HospitalActivity
 * (request code 100). A guest gets reqLogout. Both request methods handle results the same way:
 * page 1 replaces the adapter, and the page right after pageNo is appended and advances pageNo.
 * Pull-down, reaching the last row, a login bus event and a returned hospital choice all lead back
 * into req.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.HospitalActivity;
import com.tortalix.pregnancyandroid.activity.TeamDetailActivity;
import com.tortalix.pregnancyandroid.adapter.TeamAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Team;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: app的界面布局(专家讨论分组)
 */

public class TeamListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    @BindView(R.id.ptrlv)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.v_empty)
    View vEmpty;
    /**
     * Last page shown in the list. It is reset to 1 for each full reload and raised only when the
     * following page arrives, e.g. 1 becomes 2 after one successful load-more.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Rebuilt on each page-1 result; later pages are appended to it, so a page-1 result must have
     * arrived before a later page can be shown.
     */
    private TeamAdapter teamAdapter;

    public TeamListFragment() {
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_expert_doc;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Only pull-down refresh is enabled; further pages come from onLastItemVisible rather than
        // a pull-up.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), TeamDetailActivity.class);
                // The Team is read from the row view's tag_team tag rather than from the position,
                // so every row must carry that tag.
                Team team = (Team) view.getTag(R.id.tag_team);
                intent.putExtra("team", team);
                startActivity(intent);
            }
        });
        // The pull-to-refresh list shows vEmpty whenever its adapter has no rows.
        pullToRefreshListView.setEmptyView(vEmpty);
        pageNo = 1;
        // The first load asks for page 1 with the progress dialog shown.
        req(pageNo, pageSize, true);
    }

    /**
     * 请求服务器
     *
     * @param pageNo
     * @param pageSize
     * @param openProDialog 是否显示系统等待对话框
     */
    void req(int pageNo, int pageSize, boolean openProDialog) {
        // Login state decides both the endpoint and the parameters: URL_HOSPITAL_TEAM with the
        // user's hospital, or URL_DAY_AVERAGE_TEAM for guests.
        if (MyApplication.getInstance().isLogin()) {  // 登录状态下
            if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
                // No request is sent on this path, so any running refresh is ended here; otherwise
                // a pull-down would stay in its refreshing state.
                pullToRefreshListView.onRefreshComplete();
                // Confirming opens HospitalActivity with request code 100, which onActivityResult
                // handles.
                MessageUtils.showMsgDialogClick(getActivity(), "", "您还未选择医院，是否立即选择医院？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), HospitalActivity.class);
                        startActivityForResult(intent, 100);
                    }
                }, null);
            } else {
                if (openProDialog) openProDialog("");
                reqLogin(MyApplication.getInstance().getUser_2().getHospitalID(), pageNo, pageSize, URLUtils.URL_HOSPITAL_TEAM);
            }
        } else {
            if (openProDialog) openProDialog("");
            reqLogout(0, pageNo, pageSize, URLUtils.URL_DAY_AVERAGE_TEAM);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 without the dialog, because the list's refresh header
        // already shows progress.
        pageNo = 1;
        req(pageNo, pageSize, false);
    }

    @Override
    public void onLastItemVisible() {
        // Every time the last row becomes visible, the next page is requested; pageNo moves to
        // it only once that page has been loaded.
        req(pageNo + 1, pageSize, false);
    }

    /**
     * 登录后请求专家团队的讨论组信息
     *
     * @param hospitalID 登陆用户所在医院的ID
     * @param pageNo
     * @param pageSize
     */
    private void reqLogin(long hospitalID, int pageNo, int pageSize, String url) {
        // Values are sent as strings. pageNo stays in the map so onPostExecute can tell which page
        // this response belongs to, since the field may have changed by then.
        Map<String, String> map = new HashMap<>();
        map.put("hospitalID", String.valueOf(hospitalID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject jsonObject) {
                // closeProDialog runs before the detached-fragment check.
                closeProDialog();
                super.onPostExecute(jsonObject);
                // A response that arrives after the fragment has left its activity is dropped,
                // because the adapter and Toasts need a context.
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject != null) {
                    // success 0 marks a good response; any other value shows the server's err
                    // text.
                    if (jsonObject.getInteger("success") == 0) {
                        java.util.List<Team> teams = JSON.parseArray(jsonObject.getString("data"), Team.class);
                        // Page 1 builds a fresh adapter, dropping every earlier row.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            teamAdapter = new TeamAdapter(getActivity(), teams);
                            pullToRefreshListView.setAdapter(teamAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == TeamListFragment.this.pageNo + 1) {
                            teamAdapter.addMore(teams);
                            TeamListFragment.this.pageNo += 1;
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result is treated as a failed connection.
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Ends the refresh indicator for every response handled here, errors included.
                pullToRefreshListView.onRefreshComplete();
            }
        }.execute();
    }

    /**
     * 未登录的情况下请求专家团队的讨论组信息
     *
     * @param hospitalID 排除掉非登录用户所选择的医院的ID,如果没有，就传0
     * @param pageNo
     * @param pageSize
     */
    private void reqLogout(int hospitalID, int pageNo, int pageSize, String url) {
        Map<String, String> map = new HashMap<>();
        // Apart from sending the hospital as exceptHospitalID, this request and its result
        // handling match reqLogin.
        map.put("exceptHospitalID", String.valueOf(hospitalID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        java.util.List<Team> teams = JSON.parseArray(jsonObject.getString("data"), Team.class);
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            teamAdapter = new TeamAdapter(getActivity(), teams);
                            pullToRefreshListView.setAdapter(teamAdapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == TeamListFragment.this.pageNo + 1) {
                            teamAdapter.addMore(teams);
                            TeamListFragment.this.pageNo += 1;
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                pullToRefreshListView.onRefreshComplete();
            }
        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // After a login, req may take a different path, so the list reloads from page 1 with the
        // dialog.
        if (busEvent.getCode().equals("ON_LOG_IN")) {
            pageNo = 1;
            req(pageNo, pageSize, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the HospitalActivity launches in req and in this method's own
        // dialog.
        if (requestCode == 100) {
            // RESULT_OK reloads from page 1; any other result shows the same prompt to choose a
            // hospital again.
            if (resultCode == Activity.RESULT_OK) {
                pageNo = 1;
                req(pageNo, pageSize, true);
            } else {
                MessageUtils.showMsgDialogClick(getActivity(), "", "您还未选择医院，是否立即选择医院？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), HospitalActivity.class);
                        startActivityForResult(intent, 100);
                    }
                }, null);
            }
        }
    }

}
