/*
 * Shows the signed-in mother's prenatal check plan as a list and schedules a wake-up alarm for
 * each check whose reminder time is still ahead. init requests the plan from the server. A
 * non-empty reply fills the list through an InspectAdapter; an empty one offers to open
 * JoinPlanActivity. Tapping a row opens InspectDetailActivity, or LoginActivity when nobody is
 * logged in. The same request runs again on an ON_COMMIT_INSPECT_PLAN or ON_JOIN_PLAN_CHANGED bus
 * event, such as the one InspectSubmitActivity posts after saving a check date.
 */
package com.tortalix.pregnancyandroid.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.InspectAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.InspectItem;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.model.PlanHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.receiver.CallAlarmReceiver;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产检计划
 */
public class InspectPlanActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;

    private PlanHead planHead;

    @Override
    protected int layoutResId() {
        return R.layout.plan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        planHead = (PlanHead) getIntent().getSerializableExtra("planHead");

        tvActionTitle.setText("产检计划");

        // Pull-to-refresh is turned off, so the list reloads only through init and onBusEvent.
        ptrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is checked on each tap, so without a login the row's plan item is not
                // opened.
                if (!MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(oThis, LoginActivity.class));
                } else {
                    PlanBody planBody = (PlanBody) parent.getItemAtPosition(position);
                    startActivity(new Intent(oThis,
                            InspectDetailActivity.class)
                            .putExtra("planBody", planBody)
                            .putExtra("position", position));
                }
            }
        });
        // This dialog is closed at the top of the request's onPostExecute, whatever the reply.
        openProDialog("");
        reqInspect(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_INSPECT);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }


    /**
     * Parses each PlanBody's originJson again as an InspectItem because the alert time is read
     * from there. It then schedules one RTC_WAKEUP broadcast to CallAlarmReceiver for each item
     * whose alertDate (yyyy-MM-dd HH:mm) is still in the future. Items with an empty or past
     * alertDate are skipped.
     */
    private void setAlarm(List<PlanBody> planBodies) {
        Calendar calendar = Calendar.getInstance();
        List<InspectItem> inspectItems = new ArrayList<>();
        for (PlanBody planBody : planBodies) {
            inspectItems.add(JSON.parseObject(planBody.getOriginJson(), InspectItem.class));
        }
        if (inspectItems.size() > 0) {
            // One Intent is shared by all alarms; they differ only by the PendingIntent request
            // code.
            Intent alarmIntent = new Intent(oThis, CallAlarmReceiver.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < inspectItems.size(); i++) {
                InspectItem inspectItem = inspectItems.get(i);
                if (!TextUtils.isEmpty(inspectItem.getAlertDate())) {
                    if (new Date().before(MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm, inspectItem.getAlertDate()))) {
                        calendar.setTime(MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm, inspectItem.getAlertDate()));
                        // The request code is the item's index. A later setAlarm call therefore
                        // gets the same PendingIntent for the same index, and AlarmManager.set
                        // replaces that index's earlier alarm instead of adding another. For
                        // example, if item 2 moves from 9:00 to 10:00, one alarm is left, at
                        // 10:00.
                        PendingIntent broadcast = PendingIntent.getBroadcast(oThis, i, alarmIntent, 0);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
                        Log.d(tag, "alertDate:" + inspectItem.getAlertDate());
                    }
                }
            }
        }
    }


    /**
     * Posts gravidaID to url. A "success" value of 0 means the plan rows arrive as a JSON array in
     * "data"; any other value shows the server's "err" text.
     */
    void reqInspect(int gravidaID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jo) {
                closeProDialog();
                super.onPostExecute(jo);
                if (jo != null) {
                    if (jo.getInteger("success") == 0) {
                        final List<PlanBody> planBodies = JSON.parseArray(jo.getString("data"), PlanBody.class);
                        if (!planBodies.isEmpty()) {
                            // When the profile has no due date, it is taken as the last menstrual
                            // date plus 280 days (40 weeks), in yyyy-MM-dd.
                            String dueDate = MyApplication.getInstance().getUser_2().getDueDate();
                            if (TextUtils.isEmpty(dueDate)) {
                                dueDate = MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd,
                                        MyApplication.getInstance().getUser_2().getLastMenstrual(), 280L);
                            }
                            InspectAdapter adapter = new InspectAdapter(oThis, planBodies, dueDate);
                            ptrlv.setAdapter(adapter);
                            // 选择或取消提醒时间后重新设置闹钟
                            adapter.registerDataSetObserver(new DataSetObserver() {
                                @Override
                                public void onChanged() {
                                    setAlarm(planBodies);
                                }
                            });
                            // Alarms are also set once on load, because the observer reacts only
                            // to later changes.
                            setAlarm(planBodies);
                        } else {
                            // The button opens JoinPlanActivity with the current user as the
                            // "gravida" extra, so only the mother's section is shown there.
                            MessageUtils.showMsgDialogClick(oThis, "", "您尚未加入产检计划，是否立即开启？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(oThis,
                                            JoinPlanActivity.class)
                                            .putExtra("gravida", MyApplication.getInstance().getUser_2()));
                                }
                            });
                        }
                    } else {
                        Toast.makeText(oThis, jo.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

    }

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Both codes trigger a full reload; any other code is ignored.
        if (event.getCode().equals("ON_COMMIT_INSPECT_PLAN") || event.getCode().equals("ON_JOIN_PLAN_CHANGED")) {
            openProDialog("");
            reqInspect(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_INSPECT);
        }
    }
}
