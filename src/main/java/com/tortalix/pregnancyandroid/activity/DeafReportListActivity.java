/*
 * Shows a list of DeafReport items passed in through the launching Intent, and opens a report's
 * PDF when a row is tapped. A tap looks for sampleId + ".pdf" in the app's external Downloads
 * folder. If the file exists, it goes straight to TBSReaderViewActivity. Otherwise it asks the
 * user to confirm, downloads the file with OkHttp on a background thread, then returns to the UI
 * thread to close the progress dialog and either open the viewer or show a failure toast. The
 * OkHttpClient is created on the first download and reused after that.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.DeafReportAdapter;
import com.tortalix.pregnancyandroid.model.DeafReport;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.ToastUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

/**
 * 个人报告
 */
public class DeafReportListActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    private OkHttpClient okHttpClient;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvActionTitle.setText("我的报告");
        // Pull-to-refresh is switched off because the list is fixed to what the caller passed, and
        // nothing here reloads it.
        ptrlv.setMode(PullToRefreshBase.Mode.DISABLED);

        // The caller must put a serializable List<DeafReport> under "list". The cast is unchecked,
        // so a list holding another element type is not caught here.
        @SuppressWarnings("unchecked")
        List<DeafReport> list = (List<DeafReport>) getIntent().getSerializableExtra("list");
        ptrlv.setAdapter(new DeafReportAdapter(oThis, list));
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final DeafReport deafReport = (DeafReport) parent.getItemAtPosition(position);

                // For example, a sampleId of 123 gives 123.pdf, which serves as both the local
                // file name and the viewer's title.
                final String filename = deafReport.sampleId + ".pdf";

                // An existing file is treated as a finished download, because failed downloads are
                // deleted further down.
                final File file = new File(oThis.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename);
                if (file.exists()) {
                    startActivity(new Intent(oThis, TBSReaderViewActivity.class)
                            .putExtra("filePath", file.getAbsolutePath())
                            .putExtra("title", filename));
                } else {
                    MessageUtils.showMsgDialogClick(oThis, "", String.format("是否下载文件：%s？", filename), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The report is requested by its sampleId as reportID. With sampleId
                            // 123 the URL is DEAF_REPORT followed by ?reportID=123.
                            String url = URLUtils.DEAF_REPORT + "?reportID=" + deafReport.sampleId;
                            final Request request = new Request.Builder().url(url).build();
                            if (okHttpClient == null) {
                                okHttpClient = new OkHttpClient();
                            }
                            // enqueue runs the request off the UI thread, so both callbacks below
                            // post their UI work through runOnUiThread.
                            okHttpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeProDialog();
                                            ToastUtils.showToast(oThis, "下载失败！");
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(final Response response) throws IOException {
                                    // saved becomes true only after the whole body has been
                                    // written and the sink closed without error. It decides both
                                    // the file cleanup and what the UI shows.
                                    boolean saved = false;
                                    BufferedSink sink = null;
                                    try {
                                        // A response outside the 2xx range writes nothing and
                                        // leaves saved false, so the failure path runs.
                                        if (response.isSuccessful()) {
                                            sink = Okio.buffer(Okio.sink(file));
                                            sink.writeAll(response.body().source());

                                            // Closing here flushes the buffered bytes before saved
                                            // is set, so an error during the flush counts as a
                                            // failed download.
                                            sink.close();
                                            saved = true;
                                        }
                                    } catch (Exception e) {
                                        // Any error is logged, the partial file is removed and
                                        // a failure message follows.
                                        e.printStackTrace();
                                    } finally {
                                        // The close in finally covers the case where writeAll
                                        // threw before the first close was reached.
                                        if (sink != null) {
                                            try {
                                                sink.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        try {
                                            // The response body is closed on every path so the
                                            // connection is released.
                                            response.body().close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Deleting a partial or empty file stops the exists() check
                                    // above from later opening a broken PDF.
                                    if (!saved) {
                                        file.delete();
                                    }
                                    // Copied into a final local because the anonymous Runnable can
                                    // only capture final or effectively final locals.
                                    final boolean ok = saved;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeProDialog();
                                            if (ok) {
                                                startActivity(new Intent(oThis, TBSReaderViewActivity.class)
                                                        .putExtra("filePath", file.getAbsolutePath())
                                                        .putExtra("title", filename));
                                            } else {
                                                ToastUtils.showToast(oThis, "下载失败！");
                                            }
                                        }
                                    });
                                }
                            });
                            // Shows the progress dialog that closeProDialog dismisses in each
                            // callback.
                            openProDialog("");
                        }
                    }, null);
                }
            }
        });
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }
}
