/*
 * Shows the saved fetal-movement records for the health card passed in the "mcHead" extra, and
 * runs a counting session whose state lives in MCMovementService. The activity binds to that
 * service and also starts it, so an active movement, its countdown timer and the last counted tap
 * belong to the service, not to this screen. A session goes start → counted taps → timer end or
 * stop button → end time and duration stamped → save-or-discard dialog, and both answers reset the
 * screen and the service. The list loads page by page through reqMovementList, and a saved
 * record's response is inserted at the top through reqSaveMovement.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.MCMovementAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.model.MCMovement;
import com.tortalix.pregnancyandroid.service.MCMovementService;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 胎动记录
 */

public class MCMovementActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rl_count)
    RelativeLayout rlCount;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R.id.btn_stop)
    Button btnStop;

    /**
     * Read from the intent in init; its id is the health card id for list requests and for each
     * new movement.
     */
    private MCHead mcHead;
    private MCMovementService service;
    private MCMovementAdapter adapter;
    /**
     * Highest page already shown. Refresh sets it back to 1; it moves forward only when the reply
     * for the next page arrives.
     */
    private int pageNo=1;
    private int pageSize = 20;

    /**
     * The click handlers use service, so they depend on this connection having run. Once
     * connected, the screen is restored from any session already held by the service.
     */
    private ServiceConnection mSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            service = ((MCMovementService.MCMovementBinder) iBinder).getService();
            service.setCallback(callback);
            // 绑定之前服务里有值，即计数器已启动，就展示
            if (service.getMcMovement() == null) {
                rlStart.setVisibility(View.VISIBLE);
                btnStop.setVisibility(View.GONE);
            } else {
                // The remaining time comes from the service's timer, so reopening the screen
                // mid-session continues the same countdown.
                tvTime.setText(MyTimeUtil.format(service.getTimer().getMillisUntilFinished()));
                tvCount.setText(String.valueOf(service.getMcMovement().getTotalCount()));
                rlStart.setVisibility(View.GONE);
                btnStop.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * Called by the service's timer on each tick and when the countdown ends.
     */
    private MCMovementService.Callback callback = new MCMovementService.Callback() {

        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText(MyTimeUtil.format(millisUntilFinished));
        }

        @Override
        public void onFinish() {

            // The end time is stamped here, so onClickStop sees a non-null end date and does not
            // stamp it again. Both times are second-precision strings, so the duration is in whole
            // seconds, e.g. 10:00:00 to 10:59:59 gives 3599.
            tvTime.setText("00:00");
            service.getMcMovement().setEndDate(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,new Date()));
            Date startD=MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,service.getMcMovement().getStartDate());
            Date endD=MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,service.getMcMovement().getEndDate());
            // 转成秒
            service.getMcMovement().setDurationSecond((endD.getTime()-startD.getTime())/1000);
            // 如果activity在最上层，才弹框
            if(isTopActivity(oThis.getClass().getName()))
                showSubmitDialog("此次胎动已经完成，是否保存？","保存后将能查看到此处胎动记录");
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.activity_mc_movement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("胎动记录");
        // Pull-down only refreshes; later pages come from onLastItemVisible.
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);
        ptrlv.setEmptyView(empty);
        ptrlv.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.bg_gray)));

        mcHead= (MCHead) getIntent().getSerializableExtra("mcHead");
        // Closed in the list reply's onPostExecute.
        openProDialog("");
        reqMovementList(mcHead.getId(),pageNo,pageSize,URLUtils.URL_HC_LIST_MOVEMENT);

        // Binding delivers the service to mSCon. Starting it as well keeps it running after
        // onDestroy unbinds, so a session can outlast this activity.
        Intent intent=new Intent(oThis,MCMovementService.class);
        bindService(intent,mSCon,Context.BIND_AUTO_CREATE);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mSCon);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    /**
     * 点击加1
     */
    @OnClick(R.id.rl_count)
    void onClickCount() {
        // Once the countdown reaches zero, taps are refused until the session is ended with the
        // stop button.
        if(service.getTimer().getMillisUntilFinished()<=0){
            MessageUtils.showMsgDialogClick(oThis,"本次记录已结束，请点击结束按钮上传数据",null);
            return;
        }
        Date now=new Date();
        // 5分钟内连续点击算做一次
        if(service.getLastClickDate()!=null){
            // Integer division truncates to whole minutes: a gap of 299 s gives 4 and is refused,
            // 300 s gives 5 and counts. Only counted taps update lastClickDate, so refused taps do
            // not extend the wait.
            if((now.getTime()-service.getLastClickDate().getTime())/1000/60<5){
                ToastUtils.showToast(oThis,"5分钟内连续记录算作一次");
                return;
            }
        }
        service.getMcMovement().setTotalCount(service.getMcMovement().getTotalCount()+1);
        tvCount.setText(String.valueOf(service.getMcMovement().getTotalCount()));
        service.setLastClickDate(now);
    }

    /**
     * 启动
     */
    @OnClick(R.id.rl_start)
    void onClickStart() {
        // Replaces any earlier movement held by the service; the count starts at 0 and the start
        // time is taken now.
        service.setMcMovement(new MCMovement());
        // 接收传过来的健康卡id
        service.getMcMovement().setHealthCardID(mcHead.getId());
        service.getMcMovement().setTotalCount(0);
        service.getMcMovement().setStartDate(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,new Date()));
        // 开始计数按钮等
        rlStart.setVisibility(View.GONE);
        btnStop.setVisibility(View.VISIBLE);
        // 启动计时器
        service.startTimer();
    }

    /**
     * 结束
     */
    @OnClick(R.id.btn_stop)
    void onClickStop() {
        // A null end date means the timer has not finished. After onFinish has run, the stamped
        // end time and duration are kept, and only the dialog is shown.
        if(service.getMcMovement().getEndDate()==null){
            // 计时器还没计时完成，需要结束计时器并记下结束时间
            service.cancelTimer();
            service.getMcMovement().setEndDate(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,new Date()));
            Date startD=MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,service.getMcMovement().getStartDate());
            Date endD=MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd_HH_mm_ss,service.getMcMovement().getEndDate());
            // 转成秒
            service.getMcMovement().setDurationSecond((endD.getTime()-startD.getTime())/1000);
        }
        showSubmitDialog("","是否上传数据？");
    }

    /**
     * Both buttons reset the screen to its idle state and call service.reset(). In the save
     * branch, reqSaveMovement serializes the movement to JSON before the reset runs, so the reset
     * cannot change what is sent.
     */
    private void showSubmitDialog(String title,String msg){
        MessageUtils.showMsgDialogClick(oThis, title,msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击是，提交数据
                openProDialog("");
                reqSaveMovement(service.getMcMovement(), URLUtils.URL_HC_SAVE_MOVEMENT);
                // 界面重置
                tvTime.setText("59:59");
                tvCount.setText("0");
                rlStart.setVisibility(View.VISIBLE);
                btnStop.setVisibility(View.GONE);
                // 服务重置
                service.reset();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击否，不提交，只重置
                // 界面重置
                tvTime.setText("59:59");
                tvCount.setText("0");
                rlStart.setVisibility(View.VISIBLE);
                btnStop.setVisibility(View.GONE);
                // 服务重置
                service.reset();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 replaces the whole adapter when its reply arrives.
        pageNo=1;
        reqMovementList(mcHead.getId(),pageNo,pageSize,URLUtils.URL_HC_LIST_MOVEMENT);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the next page without changing pageNo; the field is advanced only when that
        // page's reply is accepted.
        reqMovementList(mcHead.getId(),pageNo+1,pageSize,URLUtils.URL_HC_LIST_MOVEMENT);
    }

    /**
     * Sends the movement as JSON under "movementJson". A reply with success 0 carries a list in
     * "data", which is put at the top of the list, or becomes the adapter if none exists yet. Any
     * other code shows "err", and a null reply means the server could not be reached.
     */
    void reqSaveMovement(MCMovement mcMovement,String url) {
        Map<String, String> map = new HashMap<>();
        map.put("movementJson", JSON.toJSONString(mcMovement));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    int id = jsonObject.getInteger("success");
                    if (id == 0) {
                        List<MCMovement> mcMovements = JSON.parseArray(jsonObject.getString("data"), MCMovement.class);
                        if (adapter == null) {
                            adapter = new MCMovementAdapter(oThis, mcMovements);
                            ptrlv.setAdapter(adapter);
                        } else {
                            adapter.getAll().addAll(0,mcMovements);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Fetches one page of records for the health card. A reply with success 0 fills the list from
     * "data", other codes show "err", and a null reply shows a connection error.
     */
    void reqMovementList(int healthCardID, int pageNo, int pageSize, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("healthCardID", String.valueOf(healthCardID));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    int id = jsonObject.getInteger("success");
                    if (id == 0) {
                        List<MCMovement> mcMovements = JSON.parseArray(jsonObject.getString("data"), MCMovement.class);
                        // The page is read from this request's own parameters, not the field,
                        // since pageNo may have changed before the response arrives. Only the page
                        // after the last one loaded is added, and pageNo then moves on to it.
                        if (Integer.parseInt(map.get("pageNo")) == 1) {
                            adapter = new MCMovementAdapter(oThis, mcMovements);
                            ptrlv.setAdapter(adapter);
                        } else if (Integer.parseInt(map.get("pageNo")) == MCMovementActivity.this.pageNo + 1) {
                            adapter.addMore(mcMovements);
                            MCMovementActivity.this.pageNo++;
                        }
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs on every outcome, so the pull-to-refresh indicator always stops.
                ptrlv.onRefreshComplete();
            }
        }.execute();
    }
}
