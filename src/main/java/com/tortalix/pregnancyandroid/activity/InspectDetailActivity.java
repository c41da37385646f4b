/*
 * Shows one prenatal check from a plan, passed as a PlanBody in the intent, along with its
 * position. init fills in the header texts and calls refreshUI, which decodes the plan's origin
 * JSON into an InspectItem. From it, refreshUI derives the week range and a date range counted
 * from the user's due date, then sets the state, time and submit button. init then opens a
 * progress dialog and starts req for the item's start week; its callback fills the items, advice
 * and wiki list. A bus event carrying a committed plan replaces planBody and reruns refreshUI; the
 * fetched list is not refetched.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.InspectWikiAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.InspectItem;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectDetailActivity extends BaseActivity {

    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_week_range)
    TextView tvWeekRange;
    @BindView(R.id.tv_date_range)
    TextView tvDateRange;
    @BindView(R.id.tv_inspect_items)
    TextView tvInspectItems;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_submit)
    LinearLayout btnSubmit;
    /**
     * Current plan; replaced when a commit event arrives and passed on by onClickSubmit.
     */
    private PlanBody planBody;
    /**
     * Ordinal shown in the title; it defaults to 0 when the caller sets no "position" extra.
     */
    private int position;

    @Override
    protected int layoutResId() {
        return R.layout.activity_inspect_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        planBody = (PlanBody) getIntent().getSerializableExtra("planBody");
        position=getIntent().getIntExtra("position",0);
        tvActionTitle.setText("产检计划");
        tvActionRight.setText("预约产检");
        refreshUI(planBody);
        // Shows vEmpty while no adapter is set or the wiki list is empty.
        lv.setEmptyView(vEmpty);
        // The origin JSON is parsed here only to get the start week used by the request.
        InspectItem original = JSON.parseObject(planBody.getOriginJson(), InspectItem.class);
        // Closed in req's callback, whether the request succeeded or failed.
        openProDialog("");
        req(original.getStartWeek(),URLUtils.URL_INSPECTITEM);

    }

    /**
     * Recomputes every plan-dependent view from the given plan. It is safe to call again after a
     * commit, as onBusEvent does.
     */
    void refreshUI(PlanBody planBody){
        InspectItem inspectItem = JSON.parseObject(planBody.getOriginJson(), InspectItem.class);
        tvTitle.setText(String.format("第%d次产检",position));
        // Week values are objects compared with equals; equal weeks show a single week instead of
        // a range.
        if (!inspectItem.getStartWeek().equals(inspectItem.getEndWeek()))
        tvWeekRange.setText(String.format("孕%d~%d周",inspectItem.getStartWeek(),inspectItem.getEndWeek()));
        else tvWeekRange.setText(String.format("孕%d周",inspectItem.getStartWeek()));
        String edd = MyApplication.getInstance().getUser_2().getDueDate();
        // The offset treats the due date as the end of week 40, so weeks are turned into days
        // relative to it. For example, start week 12 gives 12*7-280 = -196, which is 196 days
        // before the due date.
        String startDate = MyTimeUtil.GetSysDate(MyTimeUtil.yyyy_MM_dd, edd, 0, 0, inspectItem.getStartWeek()*7-40*7);
        // Takes the day before the week after endWeek, so the whole end week is included. For
        // example, end week 16 gives 17*7-280-1 = -162.
        String endDate = MyTimeUtil.GetSysDate(MyTimeUtil.yyyy_MM_dd, edd, 0, 0, (inspectItem.getEndWeek()+1)*7-40*7-1);
        // The dashes of the yyyy-MM-dd strings are shown as dots.
        tvDateRange.setText(startDate.replaceAll("-",".")+"~"+endDate.replaceAll("-","."));
        // A non-empty execution date means the check was done; only its first ten characters, the
        // date part, are shown.
        if (!TextUtils.isEmpty(planBody.getExcuteDate())){
            tvState.setText("已产检");
            tvTime.setText("产检时间  "+planBody.getExcuteDate().substring(0,10).replaceAll("-","."));
            tvTime.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(true);
        }else{
            // Not done yet: if the range has already started (start date not after now),
            // submitting is allowed and no expected time is shown.
            if (!MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd,startDate.replaceAll("\\.","-")).after(new Date())){
                tvState.setText("未产检");
                tvTime.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);
            }else{
                tvState.setText("未产检");
                tvTime.setText("预计时间  "+startDate.replaceAll("-",".")+ "~" +endDate.replaceAll("-","."));
                tvTime.setVisibility(View.VISIBLE);
                // The range lies in the future, so the expected range is shown and submitting
                // stays disabled.
                btnSubmit.setEnabled(false);
            }
        }

    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        oThis.finish();
    }


    /**
     * Sends the week as the only parameter to url. The callback below runs after the task finishes
     * and updates the views directly.
     */
    void req(int week,String url){
        Map<String,String> params=new HashMap<>();
        params.put("week", String.valueOf(week));
        new BaseAsyncTask(params,url){
            @Override
            protected void onPostExecute(JSONObject json) {
                // The dialog closes first, so it never stays open on any outcome.
                InspectDetailActivity.this.closeProDialog();
                super.onPostExecute(json);
                if (json!=null){
                    // A success value of 0 means success; any other value shows the server's "err"
                    // text.
                    if (json.getInteger("success")== 0){
                        List<InspectItem> inspectItems = JSONObject.parseArray(json.getString("data"), InspectItem.class);
                        // Only the first returned item is used; an empty array leaves the views as
                        // they were.
                        if (inspectItems.size()>0){
                            InspectItem inspectItem=inspectItems.get(0);
                            tvInspectItems.setText(inspectItem.getItems());
                            // Carriage returns become newlines so line breaks in the advice
                            // render.
                            tvAdvice.setText(inspectItem.getAdvice().replaceAll("\r","\n"));
                            // The wiki field is itself a JSON array string, parsed a second time
                            // into the list rows.
                            List<InspectItem.InspectWiki> inspectWiki = JSON.parseArray(inspectItem.getWiki(), InspectItem.InspectWiki.class);
                            lv.setAdapter(new InspectWikiAdapter(oThis,inspectWiki));
                        }
                    }else{
                        Toast.makeText(oThis,json.getString("err"),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(oThis,"服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

    }

    @OnItemClick(R.id.lv)
    void onItemClick(AdapterView<?> parent,View view,int position,long id){
        InspectItem.InspectWiki iw = (InspectItem.InspectWiki) parent.getItemAtPosition(position);
        // Rows without a URL do nothing; otherwise the page opens in WebActivity with its title
        // shown.
        if (TextUtils.isEmpty(iw.getUrl())) return;
        Intent intent=new Intent(oThis,WebActivity.class);
        intent.putExtra("url",iw.getUrl());
        intent.putExtra("title",iw.getTitle());
        intent.putExtra("titleShow",true);
        startActivity(intent);
    }

    /**
     * Both this button and the action-bar right text open the same hospital screen.
     */
    @OnClick(R.id.btn_yycj)
    void onClickYYCJ(){
        HospitalFunctionActivity.startActivity(oThis);
    }

    @OnClick(R.id.tv_action_right)
    void onClickRight(){
        HospitalFunctionActivity.startActivity(oThis);
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit(){
        // Passes the current planBody, which may be one replaced by a commit event.
        startActivity(new Intent(oThis,InspectSubmitActivity.class).putExtra("planBody",planBody));
    }

    /**
     * Handles only the ON_COMMIT_INSPECT_PLAN code and ignores all others. The event's data must
     * be a PlanBody for the cast to succeed.
     */
    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        if (busEvent.getCode().equals("ON_COMMIT_INSPECT_PLAN")) {
            planBody = (PlanBody) busEvent.getData();
            refreshUI(planBody);
        }
    }
}
