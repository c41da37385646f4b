/*
 * Shows a child's vaccination plan as a pull-to-refresh list grouped by the month each vaccine
 * starts. init reads the child ID from the fragment arguments and sends the first request. A pull
 * gesture and an ON_COMMIT_VACCINE_PLAN bus event each repeat that same request. reqVaccine posts
 * the child ID to the vaccine URL. When the reply arrives, it turns the returned data array into
 * VaccineGroup entries, installs a new VaccineGroupAdapter and ends the refresh indicator. A
 * progress dialog is opened before each request and closed when its response comes back.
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
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.VaccineGroupAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.model.Vaccine;
import com.tortalix.pregnancyandroid.model.VaccineGroup;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for its own pull gesture. Every refresh it starts is ended by onRefreshComplete at the
 * close of the response handler.
 */
public class VaccinePlanFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * The child whose plan is listed. It is set once in init and then sent both as the childrenID
     * request parameter and to the adapter.
     */
    private int childrenID;
    /**
     * Footer added to the list on the first successful load. It is kept so that later reloads,
     * which only swap the adapter, do not add a second footer.
     */
    private View footerView;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so a fragment created without this
        // argument requests child 0.
        childrenID = getArguments().getInt("childrenID");

        // Only a pull down from the top triggers onRefresh. There is no pull-up paging.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        openProDialog("");
        reqVaccine(childrenID, URLUtils.URL_VACCINE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        openProDialog("");
        reqVaccine(childrenID, URLUtils.URL_VACCINE);
    }

    /**
     * The childrenID parameter shadows the field, and every caller passes the field itself.
     */
    void reqVaccine(final int childrenID, final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("childrenID", String.valueOf(childrenID));
        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject response) {
                // The dialog is closed and the superclass step runs before the detached check, so
                // both happen even after the fragment has left its activity.
                closeProDialog();
                super.onPostExecute(response);
                // A detached fragment has no activity for the adapter or the toasts. Returning
                // here also skips onRefreshComplete.
                if (getActivity() == null) {
                    return;
                }
                if (response != null) {
                    // A success value of 0 marks a good reply. Any other value shows the server's
                    // err text instead.
                    if (response.getInteger("success") == 0) {
                        List<PlanBody> vaccinePlanBodies = JSON.parseArray(response.getString("data"), PlanBody.class);
                        // group the plans by the start month of their vaccine
                        List<VaccineGroup> vaccineGroups = new ArrayList<VaccineGroup>();
                        for (int i = 0; i < vaccinePlanBodies.size(); i++) {
                            // Each plan carries its vaccine as a JSON string, and that vaccine's
                            // start month is the grouping key.
                            Vaccine vaccine = JSON.parseObject(vaccinePlanBodies.get(i).getOriginJson(), Vaccine.class);
                            boolean isNew = true;
                            // Linear search for an existing group with the same start month. For
                            // example, plans whose vaccines start at months 0, 2 and 0 give two
                            // groups: month 0 holds the first and third plans, and month 2 holds
                            // the second. Groups keep the order in which each month first appears,
                            // and plans keep the server's order within a group.
                            for (int j = 0; j < vaccineGroups.size(); j++) {
                                if (vaccine.getStartMonth() == vaccineGroups.get(j).startMonth) {
                                    isNew = false;
                                    vaccineGroups.get(j).list.add(vaccinePlanBodies.get(i));
                                    break;
                                }
                            }
                            if (isNew) {
                                VaccineGroup vaccineGroup = new VaccineGroup();
                                vaccineGroup.startMonth = vaccine.getStartMonth();
                                vaccineGroup.list = new ArrayList<PlanBody>();
                                vaccineGroup.list.add(vaccinePlanBodies.get(i));
                                vaccineGroups.add(vaccineGroup);
                            }
                        }
                        // A new adapter replaces the old one on every load rather than updating
                        // it.
                        ptrlv.setAdapter(new VaccineGroupAdapter(getActivity(), vaccineGroups, childrenID));
                        if (footerView == null) {
                            footerView = View.inflate(getActivity(), R.layout.footer_view_margin, null);
                            ptrlv.getRefreshableView().addFooterView(footerView);
                        }
                    } else {
                        Toast.makeText(getActivity(), response.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null response shows a fixed toast.
                    Toast.makeText(getActivity(), "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs for success, error and null responses alike, stopping the pull indicator.
                ptrlv.onRefreshComplete();
            }

        }.execute();
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Reloads after a plan is committed elsewhere, using the same steps as a pull.
        if (busEvent.getCode().equals("ON_COMMIT_VACCINE_PLAN")) {
            openProDialog("");
            reqVaccine(childrenID, URLUtils.URL_VACCINE);
        }
    }
}
