/*
 * Shows one kind of monitoring record, picked by the intent's "type" extra, as a paged
 * pull-to-refresh list and a line chart of the same values. init sets the labels and request URL
 * for that type, styles the chart and loads page 1. Pull-to-refresh reloads page 1, and reaching
 * the list's last item asks for the next page. Every request goes through req, whose callback
 * parses the "data" array into that type's model. It then either replaces the adapter and chart
 * data (page 1) or appends to both (the next page). The fields type, url, pageNo, the adapters and
 * the chart data objects are shared by all of these paths.
 */
package com.tortalix.pregnancyandroid.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.MonitorBGAdapter;
import com.tortalix.pregnancyandroid.adapter.MonitorBPAdapter;
import com.tortalix.pregnancyandroid.adapter.MonitorSleepAdapter;
import com.tortalix.pregnancyandroid.adapter.MonitorStandAdapter;
import com.tortalix.pregnancyandroid.adapter.MonitorTMPAdapter;
import com.tortalix.pregnancyandroid.adapter.MonitorWTAdapter;
import com.tortalix.pregnancyandroid.adapter.MonitorWalkAdapter;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.MonitorBG;
import com.tortalix.pregnancyandroid.model.MonitorBP;
import com.tortalix.pregnancyandroid.model.MonitorSleep;
import com.tortalix.pregnancyandroid.model.MonitorStand;
import com.tortalix.pregnancyandroid.model.MonitorTMP;
import com.tortalix.pregnancyandroid.model.MonitorWT;
import com.tortalix.pregnancyandroid.model.MonitorWalk;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{

    /**
     * Values of the "type" extra. Each one selects the labels, URL, model class, adapter and the
     * getter that feeds the chart. A value matching none of them leaves the labels untouched and
     * url null.
     */
    public static final int WALK =1;
    public static final int STAND =2;
    public static final int SLEEP =3;
    public static final int TMP =4;
    public static final int BP =5;
    public static final int WT = 6;
    public static final int BG = 7;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_unit)
    TextView tvUnit;

    @BindView(R.id.line_chart)
    LineChart lineChart;

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;



    /**
     * One adapter per type. Only the one matching type is created, by a page-1 reply, and later
     * pages append to that same adapter.
     */
    private MonitorStandAdapter standAdapter;
    private MonitorWalkAdapter walkAdapter;
    private MonitorSleepAdapter sleepAdapter;
    private MonitorBPAdapter bpAdapter;
    private MonitorTMPAdapter tmpAdapter;
    private MonitorWTAdapter wtAdapter;
    private MonitorBGAdapter bgAdapter;



    /**
     * Set once in init from type and reused by every request.
     */
    private String url;    //访问的URl
    private int type = 1;
    /**
     * Last page shown. It is reset to 1 before each page-1 request and raised only when the page
     * right after it arrives.
     */
    private int pageNo = 1;
    /**
     * Records asked for per request; never changed.
     */
    private int pageSize = 20;

    /**
     * Placeholders. initLineData swaps in fresh objects on every page-1 reply, and the addEntry
     * calls always pass the current fields.
     */
    private LineData lineData = new LineData();;
    private LineDataSet lineDataSet0 =  new LineDataSet(null, "");
    private LineDataSet lineDataSet1 =  new LineDataSet(null, "");


    @Override
    protected int layoutResId() {
        return R.layout.activity_chart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ptrlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置下拉刷新
        ptrlv.setOnRefreshListener(this);
        ptrlv.setOnLastItemVisibleListener(this);
        // A missing extra defaults to 1, which is WALK.
        type = getIntent().getIntExtra("type",1);
        if(type == WALK){
            tvName.setText("步数");
            tvUnit.setText("步/每日");
        }else if(type == TMP){
            tvName.setText("体温");
            tvUnit.setText("℃");
        }else if(type == WT){
            tvName.setText("体重");
            tvUnit.setText("Kg");
        }else if(type == SLEEP){
            tvName.setText("睡眠");
            tvUnit.setText("分钟/日");
        }else if(type == STAND){
            tvName.setText("站立");
            tvUnit.setText("分钟/日");
        }else if(type == BG){
            tvName.setText("血糖");
            tvUnit.setText("mmol/L");
        }else if(type == BP){
            tvName.setText("血压");
            tvUnit.setText("mmHg");
        }

        // The chart is styled before any data exists; the data objects come later from
        // initLineData.
        initLineChart();
        // Opened once here and closed at the start of every reply callback, whatever the outcome.
        openProDialog("");
        if(type == WALK){
            url = URLUtils.URLWALK;
        }else if(type == STAND){
            url = URLUtils.URLSTAND;
        }else if(type == SLEEP){
            url = URLUtils.URLSLEEP;
        }else if(type == TMP){
            url = URLUtils.URLTMP;
        }else if(type == BP){
            url = URLUtils.URLBP;
        }else if(type == WT){
            url =URLUtils.URLWT;
        }else if(type == BG){
            url =URLUtils.URLBG;
        }

        pageNo = 1;
        // First load of page 1 for the id from getUser_2(); its reply replaces the adapter and
        // resets the chart.
        req( MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, url);

    }

    @OnClick({R.id.ll_action_left})
    void onClickBack(){
        finish();

    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one loaded; the field moves on only when that page
        // arrives, so a failed page is asked for again.
        req( MyApplication.getInstance().getUser_2().getId(), pageNo + 1, pageSize, url);

    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the field first makes the page-1 reply the new base, so the next scroll asks
        // for page 2.
        pageNo = 1;
        req( MyApplication.getInstance().getUser_2().getId(), pageNo, pageSize, url);
    }

    /**
     * The parameters shadow the fields of the same names, so the callback reads the field as
     * ChartActivity.this.pageNo and reads the requested page back from map.
     */
    void req(final int gravidaID, final int pageNo,final  int pageSize, String url) {


        Map<String,String> map = new HashMap<>();
        map.put("gravidaID",String.valueOf(gravidaID));
        map.put("pageNo",String.valueOf(pageNo));
        map.put("pageSize",String.valueOf(pageSize));

        // The map is captured by the anonymous task, so each reply can tell which page it asked
        // for, even if several requests overlap.
        new BaseAsyncTask(map,url) {

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                closeProDialog();
                super.onPostExecute(jsonObject);
                List<MonitorStand> list;
                List<MonitorSleep> slist;
                List<MonitorWalk> walist;
                List<MonitorTMP> tlist;
                List<MonitorWT> wtlist;
                List<MonitorBG> bglist;
                List<MonitorBP> bplist;
                // A null object means no response arrived. success 0 is the only outcome that
                // touches the list or the chart.
                if(jsonObject != null){
                    if(jsonObject.getInteger("success")==0){
                        // Every type branch below follows this pattern and differs only in the
                        // model class, the adapter and the getter that is charted.
                        if(type == WALK){
                            walist =  JSON.parseArray(jsonObject.getString("data"), MonitorWalk.class);
                            // Page 1 replaces the adapter and resets the chart; the page after
                            // the last one loaded appends to both.
                            if(Integer.parseInt(map.get("pageNo"))==1) {
                                walkAdapter = new MonitorWalkAdapter(oThis,walist);
                                ptrlv.setAdapter(walkAdapter);
                                initLineData();
                                for(int i=0;i<walist.size();i++) {
                                    float step = walist.get(i).getStep();
                                    addEntry(lineChart, lineData, lineDataSet0, step, 0);
                                }
                            }else if (Integer.parseInt(map.get("pageNo")) == ChartActivity.this.pageNo + 1) {
                                // addMore goes to the adapter created by an earlier page-1 reply.
                                walkAdapter.addMore(walist);
                                for(int i=0;i<walist.size();i++) {
                                    float step = walist.get(i).getStep();
                                    addEntry(lineChart, lineData, lineDataSet0, step, 0);
                                }
                            }
                        }else if(type == SLEEP){
                            slist =  JSON.parseArray(jsonObject.getString("data"), MonitorSleep.class);
                            if(Integer.parseInt(map.get("pageNo"))==1) {
                                sleepAdapter = new MonitorSleepAdapter(oThis,slist);
                                ptrlv.setAdapter(sleepAdapter);
                                initLineData();
                                for(int i=0;i<slist.size();i++) {
                                    // Only getShallow of each record is charted.
                                    float shallow = slist.get(i).getShallow();
                                    addEntry(lineChart, lineData, lineDataSet0, shallow, 0);
                                }
                            }else if (Integer.parseInt(map.get("pageNo")) == ChartActivity.this.pageNo + 1) {
                                sleepAdapter.addMore(slist);
                                for(int i=0;i<slist.size();i++) {
                                    float shallow = slist.get(i).getShallow();
                                    addEntry(lineChart, lineData, lineDataSet0, shallow, 0);
                                }
                            }
                        }else if(type == STAND){
                            list =  JSON.parseArray(jsonObject.getString("data"), MonitorStand.class);
                            if(Integer.parseInt(map.get("pageNo"))==1) {
                                standAdapter = new MonitorStandAdapter(oThis,list);
                                ptrlv.setAdapter(standAdapter);
                                initLineData();
                                for(int i=0;i<list.size();i++) {
                                    float duration = list.get(i).getDuration();
                                    addEntry(lineChart, lineData, lineDataSet0, duration, 0);
                                }
                            }else if (Integer.parseInt(map.get("pageNo")) == ChartActivity.this.pageNo + 1) {
                                standAdapter.addMore(list);
                                for(int i=0;i<list.size();i++) {
                                    float duration = list.get(i).getDuration();
                                    addEntry(lineChart, lineData, lineDataSet0, duration, 0);
                                }
                            }
                        }else if(type == TMP){
                            tlist =  JSON.parseArray(jsonObject.getString("data"), MonitorTMP.class);
                            if(Integer.parseInt(map.get("pageNo"))==1) {
                                tmpAdapter = new MonitorTMPAdapter(oThis, tlist);
                                ptrlv.setAdapter(tmpAdapter);
                                initLineData();
                                for(int i=0;i<tlist.size();i++) {
                                    float tmp = tlist.get(i).getTmpValue().floatValue();
                                    addEntry(lineChart, lineData, lineDataSet0, tmp, 0);
                                }
                            }else if (Integer.parseInt(map.get("pageNo")) == ChartActivity.this.pageNo + 1) {
                                tmpAdapter.addMore(tlist);
                                for(int i=0;i<tlist.size();i++) {
                                    float tmp = tlist.get(i).getTmpValue().floatValue();
                                    addEntry(lineChart, lineData, lineDataSet0, tmp, 0);
                                }
                            }
                        }else if(type == WT){
                            wtlist =  JSON.parseArray(jsonObject.getString("data"), MonitorWT.class);
                            if(Integer.parseInt(map.get("pageNo"))==1) {
                                wtAdapter = new MonitorWTAdapter(oThis, wtlist);
                                ptrlv.setAdapter(wtAdapter);
                                initLineData();
                                for(int i=0;i<wtlist.size();i++) {
                                    float wt = wtlist.get(i).getWtValue().floatValue();
                                    addEntry(lineChart, lineData, lineDataSet0, wt, 0);
                                }
                            }else if (Integer.parseInt(map.get("pageNo")) == ChartActivity.this.pageNo + 1) {
                                wtAdapter.addMore(wtlist);
                                for(int i=0;i<wtlist.size();i++) {
                                    float wt = wtlist.get(i).getWtValue().floatValue();
                                    addEntry(lineChart, lineData, lineDataSet0, wt, 0);
                                }
                            }
                        }
                        else if(type == BG){
                            bglist =  JSON.parseArray(jsonObject.getString("data"), MonitorBG.class);
                            if(Integer.parseInt(map.get("pageNo"))==1) {
                                bgAdapter = new MonitorBGAdapter(oThis, bglist);
                                ptrlv.setAdapter(bgAdapter);
                                initLineData();
                                for(int i=0;i<bglist.size();i++) {
                                    float wt = bglist.get(i).getBgValue().floatValue();
                                    addEntry(lineChart, lineData, lineDataSet0, wt, 0);
                                }
                            }else if (Integer.parseInt(map.get("pageNo")) == ChartActivity.this.pageNo + 1) {
                                bgAdapter.addMore(bglist);
                                for(int i=0;i<bglist.size();i++) {
                                    float wt = bglist.get(i).getBgValue().floatValue();
                                    addEntry(lineChart, lineData, lineDataSet0, wt, 0);
                                }
                            }
                        }else if(type == BP){
                            // This is the only type that fills the second data set: getLpValue
                            // goes to set 0 and getHpValue to set 1, one pair per record.
                            bplist =  JSON.parseArray(jsonObject.getString("data"), MonitorBP.class);
                            if(Integer.parseInt(map.get("pageNo"))==1) {
                                bpAdapter = new MonitorBPAdapter(oThis, bplist);
                                ptrlv.setAdapter(bpAdapter);
                                initLineData();
                                for(int i=0;i<bplist.size();i++) {
                                    float lps = bplist.get(i).getLpValue();
                                    addEntry(lineChart, lineData, lineDataSet0, lps, 0);
                                    float hps = bplist.get(i).getHpValue();
                                    // No new x label is added for set 1 (addEntry adds labels only
                                    // for set 0), so both values of a record share one x position.
                                    addEntry(lineChart, lineData, lineDataSet1, hps, 1);
                                }
                            }else if (Integer.parseInt(map.get("pageNo")) == ChartActivity.this.pageNo + 1) {
                                bpAdapter.addMore(bplist);
                                for(int i=0;i<bplist.size();i++) {
                                    float lps = bplist.get(i).getLpValue();
                                    addEntry(lineChart, lineData, lineDataSet0, lps, 0);
                                    float hps = bplist.get(i).getHpValue();
                                    addEntry(lineChart, lineData, lineDataSet1, hps, 1);
                                }
                            }
                        }
                        // This runs after the branches so their checks still see the old value. A
                        // page-1 reply never matches, because the field is at least 1, so it stays
                        // 1.
                        if (Integer.parseInt(map.get("pageNo")) == ChartActivity.this.pageNo + 1) {
                            ChartActivity.this.pageNo++;
                        }

                    }else{
                        // The server's "err" text is shown, and the list and chart stay as they
                        // were.
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(oThis, "服务器连接失败,请重试！！", Toast.LENGTH_SHORT).show();
                }
                // Runs for every outcome, so the refresh indicator always stops.
                ptrlv.onRefreshComplete();

            }
        }.execute();
    }

    /**
     * Styling only; no data is attached here, so the chart shows its empty no-data text until
     * initLineData runs.
     */
    private void initLineChart() {


        lineChart.setBackgroundColor(Color.TRANSPARENT);
        // 是否在折线图上添加边框
        lineChart.setDrawBorders(false);

        lineChart.setDescription("");// 数据描述
        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        lineChart.setNoDataText("");

        // 是否绘制网格背景
        lineChart.setDrawGridBackground(false);

        // 是否可以触摸
        lineChart.setTouchEnabled(true);

        // 是否可以拖动
        lineChart.setDragEnabled(true);

        // 是否可以缩放
        lineChart.setScaleEnabled(false);

        // 是否支持双指缩放
        lineChart.setPinchZoom(false);

        //隐藏指示
        lineChart.getLegend().setEnabled(false);

        // Replaces the transparent background set at the top of this method.
        lineChart.setBackgroundColor(getResources().getColor(R.color.text_pink2));
        //X轴设置显示位置在底部
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);

        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setDrawAxisLine(false);

        YAxis rightYAxis = lineChart.getAxisRight();
        //设置右边不显示y轴
        rightYAxis.setEnabled(false);

    }

    /**
     * Builds fresh data objects on each page-1 reply, so earlier points and x labels are dropped.
     * Both sets are added every time, so data set index 1 exists even for types that only fill set
     * 0.
     */
    private void initLineData() {

        lineData = new LineData();
        lineDataSet0 =  new LineDataSet(null, "");
        lineDataSet1 =  new LineDataSet(null, "");

        lineDataSet0.setLineWidth(1.0f);
        lineDataSet0.setCircleSize(2.0f);
        lineDataSet0.setDrawCircleHole(false);
        lineDataSet0.setColor(0xFF00FF00);
        lineDataSet0.setCircleColor(0xFF00FF00);
        lineDataSet0.setHighLightColor(Color.TRANSPARENT);
        // Per-point value text is given size 0; set 1 gets the same settings below.
        lineDataSet0.setValueTextSize(0f);

        lineDataSet1.setLineWidth(1.0f);
        lineDataSet1.setCircleSize(2.0f);
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setColor(0xFFFF0000);
        lineDataSet1.setCircleColor(0xFFFF0000);
        lineDataSet1.setHighLightColor(Color.TRANSPARENT);
        lineDataSet1.setValueTextSize(0f);

        lineData.addDataSet(lineDataSet0);
        lineData.addDataSet(lineDataSet1);

        lineChart.setData(lineData);
        // Fixes the window at 20 x positions; points beyond that are reached by dragging, which
        // initLineChart enabled.
        lineChart.setVisibleXRange(20, 20);


    }

    /**
     * Appends one value to a data set at the next x index and scrolls to it. For example, after
     * three walk records set 0 has 3 entries and 3 labels. The fourth record gets x = 3, the
     * labels grow to 4, and the view moves to x = 3.
     */
    private void addEntry(LineChart lineChart,LineData lineData,LineDataSet lineDataSet, float value,int datasetIndex) {
        // 只在第一个数据集添加点时新增X轴标签
        if(datasetIndex==0){
            lineData.addXValue("");
        }

        // The x index is the set's own entry count, so points are numbered 0, 1, 2 and onward in
        // arrival order, also across appended pages.
        Entry entry = new Entry(value,lineDataSet.getEntryCount());
        lineData.addEntry(entry, datasetIndex);

        // refresh
        lineChart.notifyDataSetChanged();
        lineChart.setVisibleXRange(20, 20);
        // Scrolls to the newest label so the latest record stays in view.
        lineChart.moveViewToX(lineData.getXValCount() - 1);

    }
}
