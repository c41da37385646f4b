/*
 * Plays back one recorded fetal heart monitoring session and submits it for a doctor's reading.
 * The sample file is read from a local path, or downloaded first. Its JSON array is plotted as
 * heart rate and toco curves on two charts. Playback starts through handler message 1, and a 250
 * ms timer then scrolls both charts and the progress bar in step with optional audio, sharing
 * isPlaying, duration and the timer's sample index. The submit button's label picks the next
 * action. For a first request the data file and then the sound file are uploaded to OSS, the
 * record is saved on the server, a hospital and an agreement may be requested, and the commit is
 * sent. Later taps fetch the diagnosis.
 */
package com.tortalix.pregnancyandroid.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.LocalFhrData;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.model.UMLicense;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.ShareUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UUIDGenerator;
import com.tortalix.pregnancyandroid.widget.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Expects a MonitorFH in the "monitorFH" intent extra, and uses the base class's init, oThis and
 * progress dialog helpers.
 */
public class FetalHeartPlaybackActivity extends BaseActivity {

    /**
     * Request code for the agreement screen, checked in onActivityResult to continue the submit
     * chain with reqCommit2LuckCome.
     */
    public final static int CODE_AGREEMENT = 1000;
    /**
     * Request code for the hospital picker; a RESULT_OK for it continues at reqGetAgreement.
     */
    public final static int CODE_HOSPITAL = 2000;
    @BindView(R.id.tv_action_left)
    TextView tvLeft;
    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.iv_action_right)
    ImageView ivRight;
    @BindView(R.id.lc_fh)
    LineChart lcFh;
    @BindView(R.id.lc_toco)
    LineChart lcToco;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.ch)
    Chronometer ch;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_fh_bpm)
    TextView tvFhBpm;
    @BindView(R.id.tv_fm_count)
    TextView tvFmCount;
    @BindView(R.id.ch_duration)
    Chronometer chDuration;
    /**
     * Chart data objects each hold a single data set, added by addData, so the handler can address
     * it as data set index 0.
     */
    private LineData dataFh = new LineData();
    private LineData dataToco = new LineData();
    private LineDataSet setFh = new LineDataSet(null, "");
    private LineDataSet setToco = new LineDataSet(null, "");
    /**
     * The record being shown. reqSaveFH replaces it with the saved row or the server copy, so
     * later steps use the server-assigned fhId.
     */
    private MonitorFH monitorFH;
    /**
     * Stays null until handler message 0 parses the data file, and onClickPlay refuses to play
     * while it is null.
     */
    private List<LocalFhrData> fhrs;
    /**
     * Created on the first play message and kept afterwards, so a later play resumes from the
     * paused position. Released in onDestroy.
     */
    private MediaPlayer mp;
    /**
     * Created once on the first play and never rescheduled. While paused it keeps ticking, and the
     * runnable ignores the ticks.
     */
    private Timer timer;
    /**
     * Milliseconds of playback already elapsed before a pause, used to restore the chronometer
     * base. It is reset to 0 when playback reaches the last sample.
     */
    private long duration;
    /**
     * Horizontal 0–100 percent dialog, shared by the two-step upload and by download.
     */
    private ProgressDialog progressDialog;
    private OSSService ossService = MyApplication.ossService;
    private OSSBucket bucket = MyApplication.ossService.getOssBucket("yoyub");

    /**
     * Runs on the thread that built the activity, so messages posted from the download task's
     * background thread are handled there. Message 0 parses the data file into the charts. Message
     * 1 starts or resumes playback, with an optional sound path or URL in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy nulls the chart fields, so a message arriving after the screen is gone,
            // for example from a finishing download, stops here.
            if (lcFh == null || lcToco == null) {
                return;
            }
            if (msg.what == 0) {
                // read returns "[]" when the file cannot be read, so fhrs becomes an empty list
                // rather than staying null.
                fhrs = JSON.parseArray(read(monitorFH.getFilePath()), LocalFhrData.class);
                for (int i = 0; i < fhrs.size(); i++) {
                    // The x label is (i + 1) / 4 with integer division. Samples 0–2 get "0",
                    // samples 3–6 get "1", and sample 7 starts "2", so one label step covers four
                    // samples, as one timer step of 250 ms covers one sample.
                    dataFh.addXValue(String.valueOf((i + 1) / 4));
                    // Index 0 is the one data set attached by addData.
                    dataFh.addEntry(new Entry((float) fhrs.get(i).rate, i), 0);
                    dataToco.addXValue(String.valueOf((i + 1) / 4));
                    dataToco.addEntry(new Entry((float) fhrs.get(i).tocoValue, i), 0);
                }
                lcFh.notifyDataSetChanged();
                // The visible range is set again after new data so the window stays 240 samples
                // wide. At four samples per label step that is 60 steps.
                lcFh.setVisibleXRange(240, 240);
                lcFh.invalidate();
                lcToco.notifyDataSetChanged();
                lcToco.setVisibleXRange(240, 240);
                lcToco.invalidate();
            } else if (msg.what == 1) {
                String path = (String) msg.obj;
                if (!TextUtils.isEmpty(path)) {
                    // The path may be a local file or the remote sound URL passed by onClickPlay
                    // for streaming. When a player already exists it is not rebuilt, so start
                    // continues from the pause point.
                    if (mp == null) {
                        try {
                            mp = new MediaPlayer();
                            mp.setDataSource(path);
                            mp.prepare();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (mp != null) {
                        mp.start();
                    }
                }

                // A java.util.Timer rejects a TimerTask that was already scheduled, so the single
                // timerTask is scheduled only when no timer exists yet.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(timerTask, 0, 250);
                }
                // Subtracting the paused time makes the chronometer continue rather than restart.
                // For example, after pausing at 12 000 ms the base is set to now minus 12 000 and
                // the display reads 00:12.
                ch.setBase(SystemClock.elapsedRealtime() - duration);
                ch.start();
                btnPlay.setImageResource(R.drawable.stop);
                // Without a sound path, message 1 still reaches here, so the charts scroll with no
                // audio.
                isPlaying = true;
            }
        }
    };

    /**
     * Runs on the timer's background thread and only posts the runnable, because the chart,
     * progress bar and chronometer must be touched on the UI thread.
     */
    TimerTask timerTask = new TimerTask() {

        private Runnable runnable = new Runnable() {
            // i is the sample index reached so far. It lives in the runnable, so it survives pause
            // and resume across ticks.
            int i = 0;
            int fmCount = 0;

            @Override
            public void run() {
                // Ticks that arrive while paused or after onDestroy are skipped and leave i
                // unchanged.
                if (isPlaying == true) {

                    if (i < fhrs.size()) {
                        // The progress bar is scaled to the sample count. With a max of 100 and
                        // 400 samples, i = 199 gives 200 * 100 / 400 = 50.
                        pb.setProgress((i + 1) * pb.getMax() / fhrs.size());
                        lcFh.setVisibleXRange(240, 240);
                        // Moves the left edge of the visible window to sample i, so the 240-sample
                        // window slides one sample per tick.
                        lcFh.moveViewToX(i);

                        lcToco.setVisibleXRange(240, 240);
                        lcToco.moveViewToX(i);
                    } else {
                        i = 0;
                        fmCount = 0;
                        duration = 0;
                        btnPlay.setImageResource(R.drawable.begin);
                        isPlaying = false;
                        pb.setProgress(0);
                        ch.stop();
                    }
                    // Advances one sample per 250 ms tick while playing.
                    i++;
                }

            }
        };

        @Override
        public void run() {
            runOnUiThread(runnable);
        }
    };


    /**
     * Makes the download-or-stream prompt for remote sound appear only on the first play. Later
     * taps stream the URL unless a download has since set the sound path.
     */
    private boolean isFirst = true;
    /**
     * Written by the click handlers and by the runnable, and read by the runnable. All of these
     * run on the UI thread.
     */
    private boolean isPlaying = false;

    @Override
    protected int layoutResId() {
        return R.layout.activity_fetal_heart_playback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // After super.init the bound views are in use here, so the layout from layoutResId must
        // contain every bound id.
        super.init(savedInstanceState);

        monitorFH = (MonitorFH) getIntent().getSerializableExtra("monitorFH");
        tvTitle.setText("回放");

        // The share icon appears only once the data file has a remote URL, which the share link is
        // built from.
        if (!TextUtils.isEmpty(monitorFH.getFileUrl())) {
            ivRight.setImageResource(R.drawable.share);
            ivRight.setVisibility(View.VISIBLE);
        }

        // Sets one of three button states, and onClickSubmit later branches on the button text. A
        // stored diagnosis hides the button. An inquiry ID without a diagnosis shows the gray
        // waiting label. Otherwise the pink request label is shown.
        if (!TextUtils.isEmpty(monitorFH.getDiagnoseDescription())) {
            tvResult.setText(monitorFH.getDiagnoseDescription());
            btnSubmit.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(monitorFH.getLuckComeInquiryID())) {
            btnSubmit.setText("判读中");
            btnSubmit.setTextColor(getResources().getColor(R.color.text_gray));
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_submit_disabled);
        } else {
            btnSubmit.setText("申请医生判读");
            btnSubmit.setTextColor(getResources().getColor(R.color.text_pink2));
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_submit_enabled);
        }

        tvFhBpm.setText(String.valueOf(monitorFH.getAverageHeart()));
        tvFmCount.setText(String.valueOf(monitorFH.getTotalMove()));
        // The chronometer is never started, so setting its base to now minus the recorded seconds
        // just shows the total length. For example, 1200 s shows 20:00.
        chDuration.setBase(SystemClock.elapsedRealtime() - monitorFH.getDuration() * 1000);

        progressDialog = new ProgressDialog(oThis);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);


        // Heart-rate axis: 60 to 220 with 17 labels, a step of 10 over the 160-unit span.
        initLineChart(lcFh);
        initXAxis(lcFh);
        initYAxis(lcFh, 60, 220, 17);
        addData(lcFh, dataFh, setFh);

        // Toco axis: 0 to 110 with 12 labels, also a step of 10.
        initLineChart(lcToco);
        initXAxis(lcToco);
        initYAxis(lcToco, 0, 110, 12);
        addData(lcToco, dataToco, setToco);

        // Adds a faint line at every integer from 110 to 159 except multiples of ten. That is 50
        // values minus 5, so 45 lines.
        for (int i = 110; i < 160; i++) {
            if (i % 10 != 0) {
                LimitLine limitLine = new LimitLine(i);
                limitLine.setLineColor(Color.parseColor("#fff3f5"));
                limitLine.setLineWidth(0.5f);
                lcFh.getAxisLeft().addLimitLine(limitLine);
            }
        }


        // A local data file is preferred. Otherwise download saves it under the app files
        // directory in a per-user folder and posts message 0 itself. With neither, fhrs stays null
        // and play shows the not-loaded toast.
        if (!TextUtils.isEmpty(monitorFH.getFilePath())) {
            handler.sendEmptyMessage(0);
        } else if (!TextUtils.isEmpty(monitorFH.getFileUrl())) {
            download(monitorFH.getFileUrl(),
                    "luckcome/fhr/" + MyApplication.getInstance().getUser_2().getId(), ".txt");
        }
    }

    /**
     * Dragging stays enabled for manual browsing. Scaling and pinch zoom are off, so the
     * 240-sample window width set elsewhere is not changed by the user.
     */
    private void initLineChart(LineChart mLineChart) {
        mLineChart.setBackgroundColor(Color.TRANSPARENT);
        mLineChart.setDrawBorders(false);
        mLineChart.setDescription("");
        mLineChart.setNoDataText("");
        mLineChart.setDrawGridBackground(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(false);
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Labels are hidden, but grid lines still follow the label positions. Skipping 39 labels puts
     * a vertical line every 40 samples, which is ten seconds of playback at 250 ms per sample.
     */
    private void initXAxis(LineChart mLineChart) {
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setGridColor(Color.parseColor("#ffd4e7"));
        xAxis.setAxisLineColor(Color.parseColor("#ffd4e7"));
        xAxis.setLabelsToSkip(39);
        xAxis.setDrawLabels(false);

        // A limit line at x = 0 marks where the recording begins.
        LimitLine limitLine = new LimitLine(0f);
        limitLine.setLineColor(Color.parseColor("#ffd4e7"));
        limitLine.setLineWidth(0.5f);
        xAxis.addLimitLine(limitLine);
        xAxis.setDrawLimitLinesBehindData(true);
    }


    /**
     * Sets a fixed range instead of auto-scaling, and adds stronger lines at multiples of 30
     * inside that range.
     */
    private void initYAxis(LineChart mLineChart, int axisMinValue, int axisMaxValue, int labelCount) {
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setDrawGridLines(true);
        yAxis.setDrawAxisLine(true);
        yAxis.setGridLineWidth(0.5f);
        yAxis.setAxisLineWidth(0.5f);
        yAxis.setGridColor(Color.parseColor("#ffd4e7"));
        yAxis.setAxisLineColor(Color.parseColor("#ffd4e7"));
        yAxis.setStartAtZero(false);
        yAxis.setAxisMinValue(axisMinValue);
        yAxis.setAxisMaxValue(axisMaxValue);
        yAxis.setLabelCount(labelCount, false);

        // Integer division sets the range of multiples. For 60–220, i runs from 2 to 7, giving
        // lines at 60, 90 … 210. For 0–110, i runs from 0 to 3, giving 0, 30, 60 and 90.
        for (int i = axisMinValue / 30; i <= axisMaxValue / 30; i++) {
            LimitLine limitLine = new LimitLine(i * 30);
            limitLine.setLineColor(Color.parseColor("#ffaaba"));
            limitLine.setLineWidth(0.5f);
            yAxis.addLimitLine(limitLine);
        }

        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Only multiples of 30 get text, so of the 10-step labels 90 shows and 100 stays
                // blank. The "% 3d" format pads to three characters, so 90 becomes " 90".
                if ((int) value % 30 == 0) {
                    return String.format("% 3d", (int) value);
                }
                return "";
            }
        });

        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.setEnabled(false);

    }

    /**
     * Must run before handler message 0, which appends entries to data set 0 of these data
     * objects.
     */
    private void addData(LineChart mLineChart, LineData data, LineDataSet set) {
        set.setLineWidth(1f);
        set.setCircleSize(0.5f);
        set.setDrawCircleHole(false);
        set.setDrawCubic(true);
        // Value text size 0 hides per-point numbers, and a transparent highlight hides the tap
        // marker.
        set.setCubicIntensity(1f);
        set.setColor(Color.BLACK);
        set.setCircleColor(Color.BLACK);
        set.setHighLightColor(Color.TRANSPARENT);
        set.setValueTextSize(0f);
        data.addDataSet(set);
        mLineChart.setData(data);
        mLineChart.setVisibleXRange(240, 240);
    }

    @OnClick(R.id.tv_action_left)
    void onClickBack() {
        finish();
    }

    /**
     * Toggles playback. The sound source is chosen in order: local sound path, then remote URL,
     * then none. For the URL the first tap asks whether to download (download posts message 1 when
     * done) or to stream the URL.
     */
    @OnClick(R.id.btn_play)
    void onClickPlay() {
        if (!isPlaying) {
            if (fhrs == null) {
                Toast.makeText(oThis, "数据未加载完，请耐心等待", Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.isEmpty(monitorFH.getSoundPath())) {
                    Message msg = handler.obtainMessage(1, monitorFH.getSoundPath());
                    handler.sendMessage(msg);
                } else if (!TextUtils.isEmpty(monitorFH.getSoundUrl())) {
                    if (isFirst) {
                        isFirst = false;
                        // The size in bytes becomes megabytes with two decimals. For example, 3
                        // 145 728 / 1024 / 1024 = 3.00.
                        MessageUtils.showMsgDialogClick(oThis, "是否下载胎心声音？",
                                String.format("音频文件大小约%.2fM", (Double.valueOf(monitorFH.getSoundSize()) / 1024 / 1024)),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        download(monitorFH.getSoundUrl(),
                                                "luckcome/sound/" + MyApplication.getInstance().getUser_2().getId(), ".wav");
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Message msg = handler.obtainMessage(1, monitorFH.getSoundUrl());
                                        handler.sendMessage(msg);
                                    }
                                });
                    } else {
                        Message msg = handler.obtainMessage(1, monitorFH.getSoundUrl());
                        handler.sendMessage(msg);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

        } else {
            // Pausing stores the elapsed milliseconds so message 1 can restore the chronometer.
            // The timer keeps running, and the runnable skips ticks while isPlaying is false.
            ch.stop();
            duration = SystemClock.elapsedRealtime() - ch.getBase();
            if (mp != null) {
                mp.pause();
            }
            btnPlay.setImageResource(R.drawable.begin);
            isPlaying = false;
        }
    }


    /**
     * Reads the whole file as text in 1024-char chunks. On a missing file or a read error it
     * returns "[]", so the JSON parse in the handler yields an empty list. Called from the
     * handler, on the UI thread, which the toast needs.
     */
    private String read(String fileName) {
        FileReader reader = null;
        StringBuffer strBuffer = new StringBuffer();


        try {
            reader = new FileReader(fileName);
            char[] buf = new char[1024];
            int len = 0;
            while ((len = reader.read(buf, 0, buf.length)) != -1) {
                strBuffer.append(buf, 0, len);
            }
            return strBuffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(oThis, "未找到胎心数据", Toast.LENGTH_SHORT).show();
            return "[]";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "[]";
    }

    /**
     * Branches on the button text set in init and reqCommit2LuckCome. For the request label, a
     * record without a server fhId is uploaded and saved first, and a record with one goes
     * straight to reqCommit. The results label fetches the diagnosis.
     */
    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        if (btnSubmit.getText().equals("申请医生判读")) {
            if (monitorFH.getFhId() == null) {
                try {
                    // The uploaded URLs are set on a clone that is sent to reqSaveFH. The clone
                    // comes first, so if it fails no dialog has been shown yet.
                    final MonitorFH fh = monitorFH.clone();
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    // Object names are date, then a UUID, then the suffix, so several uploads on
                    // one day get distinct keys under the "fetal/" prefix.
                    String fileName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()) +
                            "_" + UUIDGenerator.getFullUUID() + ".txt";

                    OSSData ossData = ossService.getOssData(bucket, "fetal/" + fileName);
                    File file = new File(monitorFH.getFilePath());
                    FileInputStream inputStream = null;
                    ByteArrayOutputStream outputStream = null;
                    try {
                        inputStream = new FileInputStream(file);
                        outputStream = new ByteArrayOutputStream();
                        // setData takes a byte array, so the whole file is copied into memory in 1
                        // MiB reads.
                        byte[] sbuf = new byte[1024 * 1024];
                        while (true) {
                            int size = inputStream.read(sbuf, 0, sbuf.length);
                            if (-1 == size) {
                                break;
                            }
                            outputStream.write(sbuf, 0, size);
                        }
                        ossData.setData(outputStream.toByteArray(), "text/plain");
                        // the data file fills the first 20% of the progress, the sound file the remaining 80%
                        ossData.uploadInBackground(new SaveCallback() {
                            private String tag = "ossUpload";

                            @Override
                            public void onSuccess(String s) {
                                Log.d(tag, "[onSuccess] - " + s + " upload success!");
                                fh.setFileUrl("http://fetal-files.example/" + s);

                                String soundName = MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()) +
                                        "_" + UUIDGenerator.getFullUUID() + ".wav";

                                OSSData ossData = ossService.getOssData(bucket, "fetal/" + soundName);
                                // The sound upload reads the displayed record's local sound path,
                                // so this flow needs both local files.
                                File file = new File(monitorFH.getSoundPath());
                                FileInputStream inputStream = null;
                                ByteArrayOutputStream outputStream = null;
                                try {
                                    inputStream = new FileInputStream(file);
                                    outputStream = new ByteArrayOutputStream();
                                    byte[] sbuf = new byte[1024 * 1024];
                                    while (true) {
                                        int size = inputStream.read(sbuf, 0, sbuf.length);
                                        if (-1 == size) {
                                            break;
                                        }
                                        outputStream.write(sbuf, 0, size);
                                    }
                                    ossData.setData(outputStream.toByteArray(), "audio/wav");
                                    ossData.uploadInBackground(new SaveCallback() {
                                        private String tag = "ossUpload";

                                        @Override
                                        public void onSuccess(String s) {
                                            Log.d(tag, "[onSuccess] - " + s + " upload success!");
                                            // The percent dialog is replaced by the spinner dialog
                                            // while the save request runs. The spinner is shown
                                            // through runOnUiThread because this callback may run
                                            // off the UI thread.
                                            progressDialog.dismiss();
                                            fh.setSoundUrl("http://fetal-files.example/" + s);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    openProDialog("上传中");
                                                }
                                            });
                                            reqSaveFH(MyApplication.getInstance().getUser_2().getId(),
                                                    fh, URLUtils.URLUPFH);
                                        }

                                        @Override
                                        public void onProgress(String s, int i, int i1) {
                                            Log.d(tag, "[onProgress] - current upload "
                                                    + s + " bytes: " + i + " in total: " + i1);
                                            // The sound share maps to 20–100 percent. Half the
                                            // bytes gives 50 * 80 / 100 + 20 = 60.
                                            progressDialog.setProgress(i * 80 / i1 + 20);
                                        }

                                        @Override
                                        public void onFailure(String s, OSSException e) {
                                            Log.e(tag, "[onFailure] - upload " + s + " failed!\n" + e.toString());
                                            e.printStackTrace();
                                            // For a local exception the wrapped cause is printed
                                            // as well.
                                            if (e.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
                                                Exception ex = e.getException();
                                                ex.printStackTrace();
                                            }
                                            progressDialog.dismiss();
                                            // The failure dialog is posted to the UI thread, where
                                            // dialogs must be shown.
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
                                    try {
                                        if (inputStream != null)
                                            inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (outputStream != null)
                                            outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onProgress(String s, int i, int i1) {
                                Log.d(tag, "[onProgress] - current upload "
                                        + s + " bytes: " + i + " in total: " + i1);
                                // The data file share maps to 0–20 percent. For example, 512 of
                                // 1024 bytes gives 10.
                                progressDialog.setProgress(i * 20 / i1);
                            }

                            @Override
                            public void onFailure(String s, OSSException e) {
                                Log.e(tag, "[onFailure] - upload " + s + " failed!\n" + e.toString());
                                e.printStackTrace();
                                if (e.getExceptionType() == OSSException.ExceptionType.LOCAL_EXCEPTION) {
                                    Exception ex = e.getException();
                                    ex.printStackTrace();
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
                        try {
                            if (inputStream != null)
                                inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (outputStream != null)
                                outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            } else {
                reqCommit();
            }
        } else if (btnSubmit.getText().equals("查看结果")) {
            openProDialog("查询中");
            reqFHDiagnose(monitorFH.getFhId(), URLUtils.URLFHDIAGNOSE);
        }

    }

    /**
     * Any property named id, in any letter case, is left out of the JSON, so the server does not
     * receive the local row id. On success the server's record is merged into the local row found
     * by file path, or saved as a new row. The merged record becomes monitorFH before reqCommit
     * continues the chain.
     */
    private void reqSaveFH(int gravidaID, MonitorFH fh, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaID", String.valueOf(gravidaID));
        params.put("fetalStr", JSON.toJSONString(fh, new PropertyFilter() {
            @Override
            public boolean apply(Object o, String s, Object o1) {
                return !s.equalsIgnoreCase("id");
            }
        }));

        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(final JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    // A success value of 0 means the request succeeded, and data holds an array
                    // whose first element is the saved record.
                    if (jsonObject.getInteger("success") == 0) {
                        List<MonitorFH> fhs = JSON.parseArray(jsonObject.getString("data"), MonitorFH.class);
                        MonitorFH fh = fhs.get(0);
                        // The local row is matched by file path because it has no server fhId
                        // until this response arrives.
                        MonitorFH localFH = new Select().from(MonitorFH.class).where("filePath=?", monitorFH.getFilePath()).executeSingle();
                        if (localFH != null) {
                            localFH.setMonitorID(fh.getMonitorID());
                            localFH.setLastModify(fh.getLastModify());
                            localFH.setMonitorDate(fh.getMonitorDate());
                            localFH.setSoundUrl(fh.getSoundUrl());
                            localFH.setFileUrl(fh.getFileUrl());
                            localFH.setRecNo(fh.getRecNo());
                            localFH.setFhId(fh.getFhId());
                            localFH.setCreateDate(fh.getCreateDate());
                            localFH.setActivity(fh.getActivity());
                            localFH.save();
                            monitorFH = localFH;
                        } else {
                            fh.save();
                            monitorFH = fh;
                        }
                        closeProDialog();
                        // The share icon appears now, since the saved record carries the uploaded
                        // file URL.
                        if (!TextUtils.isEmpty(monitorFH.getFileUrl())) {
                            ivRight.setImageResource(R.drawable.share);
                            ivRight.setVisibility(View.VISIBLE);
                        }
                        reqCommit();
                    } else {
                        closeProDialog();
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    closeProDialog();
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Without a hospital, the user picks one first, and a RESULT_OK under CODE_HOSPITAL resumes at
     * reqGetAgreement. Otherwise the agreement is fetched right away.
     */
    void reqCommit() {
        if (MyApplication.getInstance().getUser_2().getHospitalID() == null) {
            startActivityForResult(new Intent(oThis, HospitalActivity.class).putExtra("title", "选择产检医院"), CODE_HOSPITAL);
        } else {
            openProDialog("");
            reqGetAgreement(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_GET_AGREEMENT);
        }
    }

    /**
     * A non-empty agreement list opens the first agreement for acceptance, and RESULT_OK under
     * CODE_AGREEMENT then commits. An empty list commits directly. The spinner is closed first on
     * every outcome, and reopened only for the direct commit.
     */
    void reqGetAgreement(int gravidaID, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaID", String.valueOf(gravidaID));

        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<UMLicense> umLicenses = JSON.parseArray(jsonObject.getString("data"), UMLicense.class);
                        if (umLicenses != null && umLicenses.size() > 0) {
                            startActivityForResult(new Intent(oThis, FetalHeartRegActivity.class).
                                    putExtra("uMLicense", umLicenses.get(0)), CODE_AGREEMENT);
                        } else {
                            openProDialog("提交中");
                            reqCommit2LuckCome(monitorFH.getFhId(), URLUtils.URLCOMMIT2LUCKCOME);
                        }
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * On success the returned inquiry ID is stored on the local row matched by fhId, and the
     * button takes the same waiting state that init shows when the record is reopened.
     */
    private void reqCommit2LuckCome(long monitorFetalID, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("monitorFetalID", String.valueOf(monitorFetalID));

        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<MonitorFH> fhs = JSON.parseArray(jsonObject.getString("data"), MonitorFH.class);
                        MonitorFH fh = fhs.get(0);
                        MonitorFH localFH = new Select().from(MonitorFH.class).where("fhId=?", fh.getFhId()).executeSingle();
                        if (localFH != null) {
                            localFH.setLuckComeInquiryID(fh.getLuckComeInquiryID());
                            localFH.save();
                        } else {
                            fh.save();
                        }
                        btnSubmit.setText("判读中");
                        btnSubmit.setTextColor(getResources().getColor(R.color.text_gray));
                        btnSubmit.setBackgroundResource(R.drawable.bg_btn_submit_disabled);
                    } else {
                        Toast.makeText(oThis, jsonObject.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * On success the diagnosis date and text are stored locally, shown, and the button is hidden,
     * matching init's first branch on reopen. A server error is shown as a dialog instead of a
     * toast.
     */
    private void reqFHDiagnose(long monitorFetalID, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("monitorFetalID", String.valueOf(monitorFetalID));

        new BaseAsyncTask(params, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                closeProDialog();
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    if (jsonObject.getInteger("success") == 0) {
                        List<MonitorFH> fhs = JSON.parseArray(jsonObject.getString("data"), MonitorFH.class);
                        MonitorFH fh = fhs.get(0);
                        MonitorFH localFH = new Select().from(MonitorFH.class).where("fhId=?", fh.getFhId()).executeSingle();
                        if (localFH != null) {
                            localFH.setDiagnoseDate(fh.getDiagnoseDate());
                            localFH.setDiagnoseDescription(fh.getDiagnoseDescription());
                            localFH.save();
                        } else {
                            fh.save();
                        }
                        tvResult.setText(fh.getDiagnoseDescription());
                        btnSubmit.setVisibility(View.GONE);
                    } else {
                        MessageUtils.showMsgDialogClick(oThis, "提示", jsonObject.getString("err"), null);
                    }
                } else {
                    Toast.makeText(oThis, "服务器连接失败,请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Saves a remote file under the app files directory in the given subfolder. The suffix decides
     * the rest: ".txt" stores the data file path and posts message 0, and any other suffix stores
     * the sound path and posts message 1, so playback starts right after the sound downloads.
     * Returns 1 on success and 0 on failure.
     */
    private void download(final String url, final String path, final String suffix) {
        progressDialog.setProgress(0);
        progressDialog.show();
        new AsyncTask<Void, Integer, Integer>() {
            int totalLength;

            @Override
            protected Integer doInBackground(Void... voids) {
                int success = 0;
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    URL url1 = new URL(url);
                    URLConnection con = url1.openConnection();
                    boolean isHttps = url.startsWith("https");
                    if (isHttps) {
                        try {
                            // default trust managers and hostname verification
                            SSLContext sc = SSLContext.getInstance("SSL");
                            sc.init(null, null, new SecureRandom());
                            ((HttpsURLConnection) con).setSSLSocketFactory(sc.getSocketFactory());
                        } catch (KeyManagementException e) {
                            e.printStackTrace();
                            // Returning 0 here means no file is created and onPostExecute shows
                            // the failure dialog.
                            return success;
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            return success;
                        }
                    }
                    File folder = new File(getFilesDir(), path);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // A timestamp plus a UUID keeps repeated downloads from overwriting each
                    // other.
                    File fhrFile = new File(folder, System.currentTimeMillis() + "_" + UUIDGenerator.getFullUUID() + suffix);
                    // Asking for identity encoding keeps the content length in step with the bytes
                    // actually read, since a compressed response would report its compressed size.
                    con.setRequestProperty("Accept-Encoding", "identity");
                    // Used as the denominator in onProgressUpdate.
                    totalLength = con.getContentLength();
                    inputStream = con.getInputStream();
                    fos = new FileOutputStream(fhrFile);

                    byte[] buffer = new byte[1024 * 1024];
                    int offset = -1;
                    int ppt = 0;
                    while ((offset = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        fos.write(buffer, 0, offset);
                        ppt += offset;
                        // Publishes the running byte total. With 2 MiB of 4 MiB read,
                        // onProgressUpdate shows 50.
                        publishProgress(ppt);
                    }

                    // The stored row is looked up by fhId so that the saved copy records the new
                    // local path. When no row matches, the displayed record is saved instead.
                    MonitorFH localMonitorFH = new Select().from(MonitorFH.class)
                            .where("fhId=?", monitorFH.getFhId()).executeSingle();

                    if (".txt".equals(suffix)) {
                        monitorFH.setFilePath(fhrFile.getAbsolutePath());
                        if (localMonitorFH != null) {
                            localMonitorFH.setFilePath(fhrFile.getAbsolutePath());
                            localMonitorFH.save();
                        } else {
                            monitorFH.save();
                        }
                        // Posted from the background thread, and handled by the handler on the UI
                        // thread.
                        handler.sendEmptyMessage(0);
                    } else {
                        monitorFH.setSoundPath(fhrFile.getAbsolutePath());
                        if (localMonitorFH != null) {
                            localMonitorFH.setSoundPath(fhrFile.getAbsolutePath());
                            localMonitorFH.save();
                        } else {
                            monitorFH.save();
                        }
                        Message msg = handler.obtainMessage(1, monitorFH.getSoundPath());
                        handler.sendMessage(msg);
                    }

                    success = 1;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null)
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
                return success;

            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                progressDialog.setProgress(values[0] * 100 / totalLength);
            }

            @Override
            protected void onPostExecute(Integer success) {
                // The dialog is dismissed on success and on failure, and only a result of 0 shows
                // the failure message.
                progressDialog.dismiss();
                if (success == 0) {
                    MessageUtils.showMsgDialogClick(oThis, "提示", "下载失败", null);
                }
                super.onPostExecute(success);
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // Clearing isPlaying first makes any tick already queued do nothing. Cancelling the timer
        // stops new ticks, and the player is stopped if needed and released.
        super.onDestroy();
        isPlaying = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        }

        // Nulled chart fields make the handler ignore messages that arrive later, such as one from
        // a download still running.
        if (lcFh != null) {
            lcFh.destroyDrawingCache();
            lcFh = null;
        }
        if (lcToco != null) {
            lcToco.destroyDrawingCache();
            lcToco = null;
        }
    }

    @Override
    public void openProDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "加载中";
        }
        if (proDialog == null) {
            proDialog = CustomProgressDialog.createDialog(oThis);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
        }
        proDialog.setMessage(message);
        proDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues the submit chain. A cancelled hospital or agreement screen
        // leaves the record unsubmitted.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_AGREEMENT) {
                openProDialog("提交中");
                reqCommit2LuckCome(monitorFH.getFhId(), URLUtils.URLCOMMIT2LUCKCOME);
            } else if (requestCode == CODE_HOSPITAL) {
                openProDialog("");
                reqGetAgreement(MyApplication.getInstance().getUser_2().getId(), URLUtils.URL_GET_AGREEMENT);
            }
        }
    }

    @OnClick(R.id.iv_action_right)
    void onClickShare() {
        // Sharing requires a logged-in user, and a guest is sent to the login screen instead.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
            return;
        }
        String title = "医疗级专业胎心监护， 关注胎儿健康！";
        String text = "感恩，孕%d周的宝贝时光， 由“孕乐宝”传递！";
        String url = URLUtils.getFetalHeartShareURL(monitorFH, MyApplication.getInstance().getUser_2());
        // The pregnancy week fills the %d in the text template, and the link is passed as the
        // target URL for QQ and QZone.
        ShareUtil.showShare(oThis, title, url, String.format(text, monitorFH.getWeek()), URLUtils.ICON, url, null, null, url, QQ.NAME, QZone.NAME);
    }

}
