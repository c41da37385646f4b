/*
 * Runs a fetal heart monitoring session with a Bluetooth device, plots the readings live, then
 * saves, uploads or discards the recording. Pressing start binds BluetoothService; its callback
 * reports the connection, each FhrData sample and the end of monitoring, and each report is
 * applied on the UI thread. When monitoring ends, FetalHeartDialog offers submit, save or abort.
 * Submit stores a MonitorFH locally, uploads the data file and then the sound file to OSS, and
 * posts the record to the server. It then moves through hospital selection, the agreement screen
 * and a final commit before opening FetalHeartPlaybackActivity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.luckcome.lmtpdecorder.data.FhrData;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.FetalHeartDialog;
import com.tortalix.pregnancyandroid.model.LocalFhrData;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.model.UMLicense;
import com.tortalix.pregnancyandroid.service.BluetoothService;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UUIDGenerator;
import com.tortalix.pregnancyandroid.widget.CustomProgressDialog;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base class supplies layoutResId/init hooks, the oThis context, the shared preferences sp and
 * the proDialog used for network steps; the views below are bound by ButterKnife before init runs.
 */
public class FetalHeartMonitorActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to continue
     * the submit flow after the agreement or hospital screen returns.
     */
    public static final int CODE_AGREEMENT = 1000;//签署协议
    public static final int CODE_HOSPITAL = 2000;//选择医院

    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.tv_action_right)
    TextView tvRight;

    @BindView(R.id.tv_monitoring)
    TextView tvMonitoring;
    @BindView(R.id.ch)
    Chronometer ch;
    @BindView(R.id.tv_fh_bpm)
    TextView tvFhBpm;
    @BindView(R.id.lc_fh)
    LineChart lcFh;
    @BindView(R.id.tv_fm_count)
    TextView tvFmCount;
    @BindView(R.id.lc_toco)
    LineChart lcToco;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.btn_fm)
    Button btnFm;

    /**
     * Horizontal 0..100 bar shown only during the two OSS uploads; it cannot be cancelled, so it
     * stays up until an upload callback dismisses it.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Built lazily on the first monitor finish and then reused, so later code that dismisses it
     * assumes at least one session has ended.
     */
    private FetalHeartDialog dialog;

    @Override
    protected int layoutResId() {
        return R.layout.activity_fetal_heart_monitor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvTitle.setText("胎心监护");
        tvRight.setText("我的胎心");
        tvRight.setVisibility(View.GONE);

        // The device comes from the launching intent; if it is missing, pressing start does
        // nothing because onClickStart checks for null.
        device = getIntent().getParcelableExtra("device");

        progressDialog = new ProgressDialog(oThis);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);

        // dataFh, setFh, dataToco and setToco are field initializers, so they already exist when
        // init runs even though they are declared further down.
        initLineChart(lcFh);
        initXAxis(lcFh);
        // Heart-rate axis runs from 60 to 220 bpm with 17 labels, which gives one step every 10
        // bpm.
        initYAxis(lcFh, 60, 220, 17);
        addData(lcFh, dataFh, setFh);
        // Adds a faint line at each whole bpm from 110 to 159 except the multiples of 10, 45 lines
        // in all, shading the band between them.
        for (int i = 110; i < 160; i++) {
            if (i % 10 != 0) {
                LimitLine ll = new LimitLine(i);
                ll.setLineColor(Color.parseColor("#fff3f5"));
                ll.setLineWidth(0.5f);
                lcFh.getAxisLeft().addLimitLine(ll);
            }
        }

        initLineChart(lcToco);
        initXAxis(lcToco);
        // Toco axis runs from 0 to 110 with 12 labels, one step every 10 units.
        initYAxis(lcToco, 0, 110, 12);
        addData(lcToco, dataToco, setToco);
    }

    /**
     * Shared look for both charts: horizontal dragging stays on so the user can scroll back
     * through the trace, while scaling and pinch zoom are off so the fixed grid stays aligned.
     */
    private void initLineChart(LineChart chart) {
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawBorders(false);// 没有边框
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);// 可拖动
        chart.setScaleEnabled(false);// 不可缩放
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);// 不显示数据说明
    }

    private void initXAxis(LineChart chart) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);// 显示网格线
        xAxis.setDrawAxisLine(true);// 显示坐标轴线
        xAxis.setGridLineWidth(0.5f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setGridColor(Color.parseColor("#ffd4e7"));
        xAxis.setAxisLineColor(Color.parseColor("#ffd4e7"));
        xAxis.setSpaceBetweenLabels(9);// 底部X轴相邻两个刻度值的间隔
        xAxis.setDrawLabels(false);

        // A limit line at x = 0 draws the left edge of the grid in the same colour as the grid
        // lines.
        LimitLine ll = new LimitLine(0f);
        ll.setLineColor(Color.parseColor("#ffd4e7"));
        ll.setLineWidth(0.5f);
        xAxis.addLimitLine(ll);
        xAxis.setDrawLimitLinesBehindData(true);// 网格线在最底层
    }

    /**
     * 初始化Y轴
     *
     * @param axisMinValue Y轴最小值
     * @param axisMaxValue Y轴最大值
     * @param labelCount   左边Y轴的刻度个数
     */
    private void initYAxis(LineChart chart, int axisMinValue, int axisMaxValue, int labelCount) {

        // Only the left axis is used; min, max and label count fix the grid spacing, and darker
        // limit lines mark every multiple of 30.
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(true);// 显示网格线
        yAxis.setDrawAxisLine(true);// 显示坐标轴线
        yAxis.setGridLineWidth(0.5f);
        yAxis.setAxisLineWidth(0.5f);
        yAxis.setGridColor(Color.parseColor("#ffd4e7"));
        yAxis.setAxisLineColor(Color.parseColor("#ffd4e7"));
        // Without turning off start-at-zero, the heart chart could not keep its 60 bpm minimum.
        yAxis.setStartAtZero(false);
        yAxis.setAxisMinValue(axisMinValue);
        yAxis.setAxisMaxValue(axisMaxValue);
        yAxis.setLabelCount(labelCount, false);

        // Integer division picks the multiples of 30 inside the range: for 60..220 the loop runs i
        // = 2..7 and draws 60, 90 up to 210; for 0..110 it draws 0, 30, 60 and 90.
        for (int i = (axisMinValue / 30); i <= (axisMaxValue / 30); i++) {
            LimitLine ll = new LimitLine(i * 30);
            ll.setLineColor(Color.parseColor("#ffaaba"));
            ll.setLineWidth(0.5f);
            yAxis.addLimitLine(ll);
        }
        yAxis.setDrawLimitLinesBehindData(true);// 网格线在最底层
        yAxis.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Labels appear only on multiples of 30, matching the darker limit lines; the
                // space flag in "% 3d" pads positive values to three characters so 60 and 210 line
                // up.
                if (((int) value) % 30 == 0) {
                    return String.format("% 3d", (int) value);
                }
                return "";
            }
        });

        // The right axis is turned off so only the left labels show.
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);
    }

    /**
     * 添加数据
     */
    private void addData(LineChart chart, LineData data, LineDataSet set) {

        // 设置折线图样式，并加入到图表数据中
        // 曲线为圆滑
        set.setLineWidth(1f);// 线宽
        // Points are drawn almost invisibly (0.5 size) and value text is size 0, so the set shows
        // as a smooth black cubic line.
        set.setCircleSize(0.5f);// 显示的圆形大小
        set.setDrawCircleHole(false);
        set.setDrawCubic(true);
        set.setCubicIntensity(1f);
        set.setColor(Color.BLACK);// 折线的颜色
        set.setCircleColor(Color.BLACK);// 圆形的颜色
        set.setHighLightColor(Color.TRANSPARENT);
        set.setValueTextSize(0f);

        // The data set must be added to the LineData before chart.setData, and later entries are
        // added to data set index 0, which is this set.
        data.addDataSet(set);
        chart.setData(data);

        // Fixes the window at 240 entries wide, so the chart scrolls rather than squeezing the
        // whole session into view.
        chart.setVisibleXRange(240, 240);
    }

    /**
     * Adds one sample to a chart: it grows the x labels and the entry list together so both keep
     * the same length, then scrolls to the newest point.
     */
    private void addEntry(LineChart chart, LineData data, LineDataSet set,
                          float value) {
        // The cast covers only the sum, and integer division then yields a label that rises once
        // every four entries: entry counts 0..2 give "0", 3..6 give "1", and 7 gives "2".
        data.addXValue(String.valueOf((int) (set.getEntryCount() + 1) / 4));

        // The x index is the entry count before adding, so entries get indices 0, 1, 2 and so on
        // in arrival order.
        Entry entry = new Entry(value, set.getEntryCount());
        data.addEntry(entry, 0);

        chart.notifyDataSetChanged();

        chart.setVisibleXRange(240, 240);
        // Moving the view to the last x value keeps the newest sample in view as data arrives.
        chart.moveViewToX(data.getXValCount() - 1);
    }

    @OnClick(R.id.iv_action_back)
    void onClickBack() {
        back();
    }

    /**
     * Hardware back is routed through back() so it cannot leave while a session is bound.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While the service is bound only a notice is shown; the user must press stop first before the
     * activity can close.
     */
    void back() {
        if (serveiceBindFlag) {
            MessageUtils.showMsgDialogClick(oThis, "", "您正在监护胎心！", null);
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_action_right)
    void onClickRight() {
        // The history screen needs a logged-in user, otherwise the login screen opens instead.
        if (MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, FetalHeartHistoryActivity.class));
        } else {
            startActivity(new Intent(oThis, LoginActivity.class));
        }
    }

    @OnClick(R.id.btn_start)
    void onClickStart() {
        // The button text itself holds the state: "开始录制" means idle and "停止" means connected;
        // onDeviceConnected and onMonitorFinished switch it.
        if (btnStart.getText().equals("开始录制")) {
            if (device != null) {
                // Binding starts the connection; the "正在连接" dialog is closed by onDeviceConnected
                // or onDeviceConnectFailed.
                bindFhrService();
                openProDialog("正在连接");
            }
        } else if (btnStart.getText().equals("停止")) {
            MessageUtils.showMsgDialogClick(oThis, "", "确定要停止监护吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recording is finished first only if one is running, then the service is
                    // cancelled and unbound; the service then reports onMonitorFinished, which
                    // brings up the result dialog.
                    if (serveiceBindFlag) {
                        if (mBluetoothService.getRecordStatus()) {
                            mBluetoothService.recordFinished();
                        }
                        mBluetoothService.cancel();
                        unbindFhrService();
                    }
                }
            }, null);
        }
    }

    @OnClick(R.id.btn_fm)
    void onClickFM() {
        if (serveiceBindFlag) {
            // Marks a fetal movement through the service, and only while it is bound.
            mBluetoothService.setFM();
        }
    }

    /**
     * Bluetooth device from the launching intent; it is passed to the service on bind and its name
     * is stored with each saved record.
     */
    private BluetoothDevice device;

    /**
     * Both are read from MyApplication when the activity is constructed, so
     * MyApplication.ossService must already be set by then.
     */
    private OSSService ossService = MyApplication.ossService;
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");

    private BluetoothService mBluetoothService;
    /**
     * Chart models are replaced, not cleared, by onClickAbort, which hands the new objects back to
     * addData.
     */
    private LineData dataFh = new LineData();
    private LineData dataToco = new LineData();
    private LineDataSet setFh = new LineDataSet(null, "");
    private LineDataSet setToco = new LineDataSet(null, "");

    private PowerManager.WakeLock wakeLock;
    /**
     * Set as soon as bindService is called, before the connection exists; back(), the stop and FM
     * buttons and onDestroy all depend on it.
     */
    public boolean serveiceBindFlag = false;

    private ServiceConnection mSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to BluetoothService.BluetoothBinder to get the service; the
            // callback is registered before start() is called.
            mBluetoothService = ((BluetoothService.BluetoothBinder) binder)
                    .getService();
            mBluetoothService.setCallBack(callback);
            mBluetoothService.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs only if the connection is lost unexpectedly; a normal unbindService does not
            // trigger it, so mBluetoothService keeps its reference after unbinding and save() can
            // still read the sound path.
            mBluetoothService = null;
        }
    };

    /**
     * All samples of the current session in arrival order; save() writes them to disk and averages
     * them, and onClickAbort empties the list.
     */
    private List<FhrData> fhrs = new ArrayList<FhrData>();
    private MonitorFH monitorFH;
    /**
     * A clone of monitorFH that carries the OSS URLs to reqSaveFH, so the stored local record is
     * not changed during the upload.
     */
    MonitorFH fh;
    int fmCount = 0;
    /**
     * Session length in milliseconds, taken from the chronometer when monitoring ends; save()
     * converts it to seconds.
     */
    long duration = 0;
    /**
     * Service events arrive through this callback; any work that touches views is posted with
     * runOnUiThread.
     */
    private BluetoothService.Callback callback = new BluetoothService.Callback() {

        @Override
        public void onMonitorFinished() {
            // Skips the result dialog if the activity is already closing, since showing UI then
            // would fail.
            if (oThis.isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    btnStart.setText("开始录制");
                    btnFm.setEnabled(false);
                    tvMonitoring.setVisibility(View.GONE);
                    ch.stop();
                    // The chronometer base was set to elapsedRealtime when the device connected,
                    // so this difference is the session length, e.g. 125400 ms for about two
                    // minutes.
                    duration = SystemClock.elapsedRealtime() - ch.getBase();
                    // With no samples there is nothing to save; confirming the notice runs
                    // onClickAbort to reset the screen.
                    if (fhrs.size() <= 0) {
                        MessageUtils.showMsgDialogClick(oThis, "", "未获取到数据",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callbackDialog.onClickAbort();
                                    }
                                });
                        return;
                    }
                    if (dialog == null) {
                        dialog = new FetalHeartDialog(oThis, callbackDialog).builder();
                    }
                    dialog.show();
                }
            });
        }

        @Override
        public void onMonitoring(final FhrData fhrData) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Each sample adds one point to both charts, which keeps their x indices in
                    // step.
                    addEntry(lcFh, dataFh, setFh, fhrData.fhr1);
                    addEntry(lcToco, dataToco, setToco, fhrData.toco);
                    tvFhBpm.setText(String.valueOf(fhrData.fhr1));

                    // An fmFlag of 1 marks a fetal movement in the sample, and the counter
                    // increases before it is displayed.
                    if (fhrData.fmFlag == 1) {//判断是否有胎动
                        tvFmCount.setText(String.valueOf(++fmCount));
                    }
                    fhrs.add(fhrData);
                }
            });
        }

        @Override
        public void onDeviceDisconnected() {
        }

        @Override
        public void onDeviceConnectFailed() {
            // closeProDialog is called outside runOnUiThread; confirming the error message unbinds
            // the service so start can be tried again.
            closeProDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageUtils.showMsgDialogClick(oThis, "", "蓝牙设备连接失败，请重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbindFhrService();
                        }
                    });
                }
            });
        }

        @Override
        public void onDeviceConnected() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Connection succeeded: the button becomes the stop button, FM marking is
                    // enabled and the chronometer restarts at zero.
                    closeProDialog();
                    btnStart.setText("停止");
                    btnFm.setEnabled(true);
                    tvMonitoring.setVisibility(View.VISIBLE);
                    ch.setBase(SystemClock.elapsedRealtime());
                    ch.start();
                }
            });

        }
    };

    /**
     * Actions from the result dialog; submit and save both create the local record only once and
     * reuse it through monitorFH.
     */
    private FetalHeartDialog.Callback callbackDialog = new FetalHeartDialog.Callback() {

        @Override
        public void onClickSubmit() {
            // Submitting needs a user; without one the login screen opens and the saved state
            // stays as it is, so the user can submit again after logging in.
            if (!MyApplication.getInstance().isLogin()) {
                startActivity(new Intent(oThis, LoginActivity.class));
                return;
            }
            if (monitorFH == null) {
                // save() runs only the first time, so repeated submits reuse the same file and
                // database row.
                monitorFH = save();
            }
            // A null FhId means the server has not accepted this record yet, so both files are
            // uploaded; otherwise the flow skips straight to reqCommit.
            if (monitorFH.getFhId() == null) {
                try {
                    fh = (MonitorFH) monitorFH.clone();
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    String date = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date());
                    // Each object key joins the current date, an underscore, a full UUID and an
                    // extension, and sits under the "fetal/" prefix.
                    String uuid = date + "_" + UUIDGenerator.getFullUUID();
                    String objectKey = new StringBuilder().append(uuid).append(".txt").toString();
                    OSSData ossData = ossService.getOssData(bucket, "fetal/" + objectKey);
                    File f = new File(monitorFH.getFilePath());
                    FileInputStream fis = null;
                    ByteArrayOutputStream baos = null;
                    try {
                        fis = new FileInputStream(f);
                        baos = new ByteArrayOutputStream();
                        // The whole file is copied into memory in reads of up to 1 MB before being
                        // given to OSSData with its content type.
                        byte[] buf = new byte[1024 * 1024];
                        for (int n; (n = fis.read(buf, 0, buf.length)) != -1; ) {
                            baos.write(buf, 0, n);
                        }
                        byte[] content = baos.toByteArray();
                        ossData.setData(content, "text/plain");

                        // 2.上传数据
                        ossData.uploadInBackground(new SaveCallback() {

                            private String tag = "ossUpload";

                            @Override
                            public void onSuccess(String objectKey) {
                                Log.d(tag, "[onSuccess] - " + objectKey + " upload success!");
                                // The text upload is done; its URL goes on the clone, and the
                                // sound file upload starts from inside this success callback, so
                                // the two uploads run one after the other.
                                fh.setFileUrl("http://fetal-storage.example/" + objectKey);
                                String date = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date());
                                String uuid = date + "_" + UUIDGenerator.getFullUUID();
                                String objectKey1 = new StringBuilder().append(uuid).append(".wav").toString();
                                OSSData ossData1 = ossService.getOssData(bucket, "fetal/" + objectKey1);
                                // The sound file path was recorded by save() from the service and
                                // is uploaded with type audio/wav.
                                File f1 = new File(monitorFH.getSoundPath());
                                FileInputStream fis1 = null;
                                ByteArrayOutputStream baos1 = null;
                                try {
                                    fis1 = new FileInputStream(f1);
                                    baos1 = new ByteArrayOutputStream();
                                    byte[] buf1 = new byte[1024 * 1024];
                                    for (int n1; (n1 = fis1.read(buf1, 0, buf1.length)) != -1; ) {
                                        baos1.write(buf1, 0, n1);
                                    }
                                    byte[] content1 = baos1.toByteArray();
                                    ossData1.setData(content1, "audio/wav");

                                    // 2.上传数据
                                    ossData1.uploadInBackground(new SaveCallback() {

                                        // The sound upload's callbacks finish the chain: on
                                        // success the record is sent to the server, on failure the
                                        // user is told.
                                        private String tag = "ossUpload";

                                        @Override
                                        public void onSuccess(String objectKey) {
                                            Log.d(tag, "[onSuccess] - " + objectKey + " upload success!");
                                            progressDialog.dismiss();
                                            fh.setSoundUrl("http://fetal-storage.example/" + objectKey);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    openProDialog("上传中");
                                                }
                                            });
                                            // The clone, now holding both URLs, is posted to
                                            // URLUPFH for the current user; reqSaveFH then stores
                                            // the server reply locally.
                                            FetalHeartMonitorActivity.this.reqSaveFH(MyApplication.getInstance().getUser_2().getId(), fh, URLUtils.URLUPFH);
                                        }

                                        @Override
                                        public void onProgress(String objectKey, int byteCount, int totalSize) {
                                            Log.d(tag, "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
                                            // The sound upload fills the remaining 20..100 of the
                                            // bar, e.g. 50 of 100 bytes gives 80 * 50 / 100 + 20 =
                                            // 60.
                                            progressDialog.setProgress(80 * byteCount / totalSize + 20);
                                        }

                                        @Override
                                        public void onFailure(String objectKey, OSSException ossException) {
                                            Log.e(tag, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
                                            ossException.printStackTrace();
                                            // For a local exception the wrapped cause is printed
                                            // as well; either way the bar is closed and the "上传失败"
                                            // message is shown on the UI thread.
                                            if (ossException.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
                                                Exception e = ossException.getException();
                                                e.printStackTrace();
                                            }
                                            progressDialog.dismiss();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MessageUtils.showMsgDialogClick(oThis, "提示", "上传失败", null);
                                                }
                                            });
                                        }
                                    });
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    // If the sound file cannot be read, the upload stops here and
                                    // MessageUtils.showUploadFailed is given the bar to handle.
                                    MessageUtils.showUploadFailed(oThis, progressDialog);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    MessageUtils.showUploadFailed(oThis, progressDialog);
                                } finally {
                                    if (fis1 != null) {
                                        try {
                                            fis1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (baos1 != null) {
                                        try {
                                            baos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onProgress(String objectKey, int byteCount, int totalSize) {
                                Log.d(tag, "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
                                // The text upload fills the first 20 steps of the bar, e.g. 50 of
                                // 100 bytes gives 20 * 50 / 100 = 10.
                                progressDialog.setProgress(20 * byteCount / totalSize);
                            }

                            @Override
                            public void onFailure(String objectKey, OSSException ossException) {
                                Log.e(tag, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
                                ossException.printStackTrace();
                                if (ossException.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
                                    Exception e = ossException.getException();
                                    e.printStackTrace();
                                }
                                progressDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageUtils.showMsgDialogClick(oThis, "提示", "上传失败", null);
                                    }
                                });
                            }
                        });
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        MessageUtils.showUploadFailed(oThis, progressDialog);
                    } catch (IOException e) {
                        e.printStackTrace();
                        MessageUtils.showUploadFailed(oThis, progressDialog);
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (baos != null) {
                            try {
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else {
                // The record is already on the server, so only the hospital, agreement and commit
                // steps remain.
                reqCommit();
            }
        }

        // Keeps the recording locally without uploading, opens the playback screen for it and
        // closes this activity with RESULT_OK.
        @Override
        public void onClickSave() {
            if (monitorFH == null) {
                monitorFH = save();
            }
            dialog.dismiss();
            Intent intent = new Intent(oThis, FetalHeartPlaybackActivity.class);
            intent.putExtra("monitorFH", monitorFH);
            startActivity(intent);

            setResult(RESULT_OK);
            finish();
        }

        // Resets the screen for a new session: the record reference, counters, sample list and
        // both charts are cleared. The saved files and database row are kept.
        @Override
        public void onClickAbort() {
            monitorFH = null;
            ch.setBase(SystemClock.elapsedRealtime());
            tvFhBpm.setText("---");
            tvFmCount.setText("0");
            fhrs.clear();
            fmCount = 0;
            // New models are created and bound through addData, because lcFh.clear() leaves the
            // chart without data.
            dataFh = new LineData();
            dataToco = new LineData();
            setFh = new LineDataSet(null, "");
            setToco = new LineDataSet(null, "");
            lcFh.clear();
            lcToco.clear();
            addData(lcFh, dataFh, setFh);
            addData(lcToco, dataToco, setToco);

            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Passes the device to the service in the intent; BIND_AUTO_CREATE creates the service if it
     * is not running, and mSCon then starts it.
     */
    private void bindFhrService() {
        Intent intent = new Intent(this, BluetoothService.class);
        intent.putExtra("device", device);
        bindService(intent, mSCon, BIND_AUTO_CREATE);
        serveiceBindFlag = true;
    }

    /**
     * Sets the flag to false so back() and onDestroy no longer treat a session as active.
     */
    private void unbindFhrService() {
        unbindService(mSCon);
        serveiceBindFlag = false;
    }

    /**
     * Writes the session to a JSON file, collects its metadata into a new MonitorFH, stores it in
     * the local database and returns it.
     */
    MonitorFH save() {
        MonitorFH fh = new MonitorFH();
        fh.setFilePath(toLocalDisk(fhrs));
        // Uses mBluetoothService after the stop button has already unbound it; this works because
        // unbinding does not clear the reference.
        fh.setSoundPath(mBluetoothService.getSoundPath());
        // Stored in whole seconds, e.g. 125400 ms becomes 125.
        fh.setDuration((int) (duration / 1000));
        String dueDate;
        // The due date comes from preferences for guests or from the user profile otherwise; if it
        // is empty it is set to 280 days after the last menstrual date.
        if (!MyApplication.getInstance().isLogin()) {
            dueDate = sp.getString("dueDate", null);
            if (TextUtils.isEmpty(dueDate)) {
                dueDate = MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd, sp
                        .getString("lastMenstrual", null), 280);
            }
        } else {
            dueDate = MyApplication.getInstance().getUser_2().getDueDate();
            if (TextUtils.isEmpty(dueDate)) {
                dueDate = MyTimeUtil.getPlusDays(MyTimeUtil.yyyy_MM_dd,
                        MyApplication.getInstance().getUser_2()
                                .getLastMenstrual(), 280);
            }
        }
        // The day difference between the due date and today is offset by 280 to give the pregnancy
        // day count, which getWeeksCount and getWeeksMod then split into week and day.
        long pregnancyDays = MyTimeUtil.getDaysOfTowDiffDate(dueDate, MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date())) + 280;
        fh.setWeek((int) MyTimeUtil.getWeeksCount(pregnancyDays));
        fh.setDay((int) MyTimeUtil.getWeeksMod(pregnancyDays));

        // The stored value is a running midpoint rather than a plain mean: the first reading is
        // halved with itself, then each next reading is halved with the result. For 140, 150, 130
        // that gives 140, 145 and then 137. An empty session stores -1.
        int avg = -1;
        for (int i = 0; i < fhrs.size(); i++) {
            if (i == 0) {
                avg = fhrs.get(i).fhr1;
            }
            avg = (fhrs.get(i).fhr1 + avg) / 2;
        }
        fh.setAverageHeart(avg);
        fh.setTotalMove(fmCount);
        fh.setMonitorDate(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd_HH_mm_ss, new Date()));
        if (MyApplication.getInstance().isLogin()) {
            fh.setGravidaID(MyApplication.getInstance().getUser_2().getId());
        }
        // Assumes device is not null, which holds because start could only be pressed with a
        // device.
        fh.setLuckComeDeviceID(device.getName());
        fh.setFileSize(caculateFileSize(fh.getFilePath()));
        fh.setSoundSize(caculateFileSize(fh.getSoundPath()));
        // Marked local; file sizes are measured from disk, and an empty path counts as 0 bytes.
        fh.setLocal(true);
        fh.save();
        return fh;
    }

    /**
     * Serialises the samples as a JSON array of LocalFhrData into a new file under the user's
     * folder in app storage and returns its absolute path, or "" if writing fails.
     */
    private String toLocalDisk(List<FhrData> fhrs) {
        File dir = new File(getFilesDir(), "luckcome/fhr/"
                + MyApplication.getInstance().getUser_2().getId());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A timestamp plus a UUID makes each file name distinct, so sessions never overwrite each
        // other.
        File file = new File(dir, System.currentTimeMillis() + "_"
                + UUIDGenerator.getFullUUID() + ".txt");
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);

            List<LocalFhrData> fhrDatas = new ArrayList<LocalFhrData>();
            for (FhrData f : fhrs) {
                LocalFhrData d = new LocalFhrData();
                // FhrData fields are copied to LocalFhrData under different names, e.g.
                // devicePower becomes battValue and fhr1 becomes rate; that mapping is the file
                // format.
                d.afm = f.afm;
                d.afmFlag = f.afmFlag;
                d.battValue = f.devicePower;
                d.fmFlag = f.fmFlag;
                d.isAfm = f.isHaveAfm;
                d.isRate = f.isHaveFhr1;
                d.isRate2 = f.isHaveFhr2;
                d.isToco = f.isHaveToco;
                d.rate = f.fhr1;
                d.rate2 = f.fhr2;
                d.signal = f.fhrSignal;
                d.tocoFlag = f.tocoFlag;
                d.tocoValue = f.toco;

                fhrDatas.add(d);
            }
            String str = JSON.toJSONString(fhrDatas);
            bw.write(str);
            bw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The early return still runs the finally block, so the writers are closed; callers
            // get "" and caculateFileSize turns it into 0.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {// 最后必须执行
            // 关闭缓冲流
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 关闭字符流
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Writers are closed before this return, so the file on disk is complete.
        return file.getAbsolutePath();
    }

    /**
     * Returns 0 for a null or empty path, otherwise File.length(), which is also 0 when the file
     * does not exist.
     */
    private long caculateFileSize(String filePath) {
        long size = 0;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            size = file.length();
        }
        return size;
    }

    /**
     * Posts the record as JSON under "fetalStr" with the user id, then copies the server's
     * identifiers back onto the local row so later submits skip the uploads.
     */
    private void reqSaveFH(int gravidaID, final MonitorFH fh, String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gravidaID", String.valueOf(gravidaID));
        params.put("fetalStr", JSON.toJSONString(fh, new PropertyFilter() {

            @Override
            public boolean apply(Object object, String key, Object value) {
                // Every property named "id", in any letter case, is left out of the JSON, so the
                // local row id is not sent.
                return !key.equalsIgnoreCase("id");
            }
        }));
        new BaseAsyncTask(params, url) {

            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject result) {
                super.onPostExecute(result);
                Log.i("tljNetError", "胎心上传结果:" + (result != null ? result.toString() : "***"));
                if (result != null) {
                    // A "success" value of 0 means the server accepted the record; "data" then
                    // holds an array whose first element is the stored record.
                    int success = result.getInteger("success");
                    if (success == 0) {
                        List<MonitorFH> list = JSON.parseArray(result.getString("data"), MonitorFH.class);
                        MonitorFH _fh = list.get(0);
                        // The local row is found by its file path, which is unique per session,
                        // and is updated with the server's fields, FhId among them.
                        MonitorFH f = new Select().from(MonitorFH.class)
                                .where("filePath=?", monitorFH.getFilePath()).executeSingle();
                        if (f != null) {
                            f.setGravidaID(_fh.getGravidaID());
                            f.setMonitorID(_fh.getMonitorID());
                            f.setLastModify(_fh.getLastModify());
                            f.setMonitorDate(_fh.getMonitorDate());
                            f.setSoundUrl(_fh.getSoundUrl());
                            f.setFileUrl(_fh.getFileUrl());
                            f.setRecNo(_fh.getRecNo());
                            f.setFhId(_fh.getFhId());
                            f.setCreateDate(_fh.getCreateDate());
                            f.setActivity(_fh.getActivity());
                            f.save();
                            // From now on monitorFH has a FhId, so another submit goes straight to
                            // reqCommit.
                            monitorFH = f;
                        } else {
                            // If no local row matches, the server's copy is saved as a new local
                            // row and used instead.
                            _fh.save();
                            monitorFH = _fh;
                        }

                        closeProDialog();
                        // After a successful save the flow goes on to hospital selection or the
                        // agreement check.
                        reqCommit();
                    } else {
                        closeProDialog();
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    closeProDialog();
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Asks for a hospital first when the user has none; CODE_HOSPITAL brings the flow back to
     * reqGetAgreement through onActivityResult.
     */
    void reqCommit() {
        if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
            startActivityForResult(new Intent(oThis, HospitalActivity.class)
                    .putExtra("title", "选择产检医院"), CODE_HOSPITAL);
        } else {
            openProDialog("");
            reqGetAgreement(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_GET_AGREEMENT);
        }
    }

    /**
     * Fetches the agreement for the user; if one exists it must be signed on
     * FetalHeartRegActivity, otherwise the record is committed right away.
     */
    void reqGetAgreement(int gravidaID, String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gravidaID", String.valueOf(gravidaID));
        new BaseAsyncTask(params, url) {

            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    int success = result.getInteger("success");
                    if (success == 0) {
                        List<UMLicense> list = JSON.parseArray(
                                result.getString("data"), UMLicense.class);
                        if (list != null && list.size() > 0) {
                            // The first license is passed on; returning with CODE_AGREEMENT and
                            // RESULT_OK leads to reqCommit2LuckCome.
                            startActivityForResult(new Intent(oThis, FetalHeartRegActivity.class)
                                    .putExtra("uMLicense", list.get(0)), CODE_AGREEMENT);
                        } else {
                            openProDialog("提交中");
                            // Uses the FhId that reqSaveFH stored, so this step requires the
                            // record to be on the server already.
                            reqCommit2LuckCome(monitorFH.getFhId(), URLUtils.URLCOMMIT2LUCKCOME);
                        }
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Final step: sends the server record id and, on success, stores the returned inquiry id
     * locally, opens playback and finishes.
     */
    private void reqCommit2LuckCome(long monitorFetalID, String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("monitorFetalID", String.valueOf(monitorFetalID));
        new BaseAsyncTask(params, url) {

            @Override
            protected void onPostExecute(com.alibaba.fastjson.JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);

                if (result != null) {
                    int success = result.getInteger("success");
                    if (success == 0) {
                        // Dismisses the result dialog, which was shown when monitoring ended.
                        dialog.dismiss();
                        List<MonitorFH> list = JSON.parseArray(
                                result.getString("data"), MonitorFH.class);
                        MonitorFH _fh = list.get(0);
                        // Only the inquiry id is taken from the reply and saved on the local
                        // record before playback opens.
                        monitorFH.setLuckComeInquiryID(_fh
                                .getLuckComeInquiryID());
                        monitorFH.save();
                        Intent intent = new Intent(oThis, FetalHeartPlaybackActivity.class);
                        intent.putExtra("monitorFH", monitorFH);
                        startActivity(intent);

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Unbinds if a session is still bound, so the service connection does not outlive the
     * activity, and drops the chart references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (serveiceBindFlag) {
            unbindFhrService();
        }
        if (lcFh != null) {
            lcFh.destroyDrawingCache();
            lcFh = null;
        }
        if (lcToco != null) {
            lcToco.destroyDrawingCache();
            lcToco = null;
        }
    }


    /**
     * Overrides the base dialog so it is built once, cannot be dismissed by the user, and shows
     * "加载中" when no text is given.
     */
    @Override
    public void openProDialog(String tip) {
        tip = TextUtils.isEmpty(tip) ? "加载中" : tip;
        // 加载框提示
        if (proDialog == null) {
            proDialog = CustomProgressDialog.createDialog(oThis);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
        }
        proDialog.setMessage(tip);
        proDialog.show();
    }

    /**
     * Continues the submit flow after the hospital or agreement screen returns; RESULT_OK moves to
     * the next request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_AGREEMENT) {
                openProDialog("提交中");
                reqCommit2LuckCome(monitorFH.getFhId(), URLUtils.URLCOMMIT2LUCKCOME);
            } else if (requestCode == CODE_HOSPITAL) {
                openProDialog("");
                reqGetAgreement(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_GET_AGREEMENT);
            }
        } else {
            // Any other result, including backing out of either screen, leaves the record as
            // stored, opens its playback and closes this screen.
            Intent intent = new Intent(oThis, FetalHeartPlaybackActivity.class);
            intent.putExtra("monitorFH", monitorFH);
            startActivity(intent);

            setResult(RESULT_OK);
            finish();
        }
    }
}
