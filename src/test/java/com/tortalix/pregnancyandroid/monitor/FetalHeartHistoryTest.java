/*
 * Checks the fetal-heart history screen reached from the "我的" tab. The cloud tab loads uploaded
 * records into a pull-to-refresh list and opens a player for a record. The player shows the
 * doctor's reading, draws the downloaded curve, stores the downloaded heart sound on the record,
 * and offers sharing. A local record with a known id opens only after the app has fetched its
 * reading, and the reading is written back to the stored row.
 */
package com.tortalix.pregnancyandroid.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.MonitorFH;

import org.junit.Test;

import java.util.List;

public class FetalHeartHistoryTest extends MonitorTestBase {

    /**
     * The doctor's reading the app's server returns for record 6101. Both tests expect exactly
     * this text, on screen and in the stored row.
     */
    private static final String DOCTOR = "胎心基线140bpm左右，变异良好，反应型，未见异常。";

    @Test
    public void cloudTabListsUploadedRecordsWithTheDoctorsReading() throws Exception {
        signIn(USER_601);
        Activity history = open(mineTab(), R.id.lin_taixin);
        click(history, R.id.tv_clouds);
        // The history screen's cloud list sits inside a PullToRefreshListView. Its inner ListView
        // puts a header row at index 0, so data rows start at 1.
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.ptrlv)).getRefreshableView();
        // The records arrive from a background request, so the test waits for more than the header
        // row before reading row 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);   // after the header row
        List<String> texts = visibleTexts(row);
        assertTrue(texts.toString(), texts.contains("已判读") && texts.contains("142") && texts.contains("孕25周+4"));

        clickRow(list, 1);
        Activity player = follow(nextStarted());
        assertEquals(DOCTOR, text(player, R.id.tv_result));
        // The submit button is hidden because this record already has a doctor's reading.
        assertEquals(View.GONE, player.findViewById(R.id.btn_submit).getVisibility());
        // the recording is downloaded from its address and drawn
        com.github.mikephil.charting.charts.LineChart curve = player.findViewById(R.id.lc_fh);
        // The curve is loaded asynchronously from the record's file. The wait ends once the chart
        // holds 16 values.
        waitFor(() -> curve.getData() != null && curve.getData().getYValCount() == 16);
        // the heart sound is downloaded on request and kept with the record (the host plays any file it is given)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(250, 0));
        click(player, R.id.btn_play);
        clickText(latestDialog(), "确定");
        // Success means the row for record 6101 now has a sound path whose file is 2044 bytes
        // long. This shows the download was both written to disk and recorded on the model.
        waitFor(() -> {
            MonitorFH kept = new Select().from(MonitorFH.class).where("fhId=?", 6101L).executeSingle();
            return kept != null && kept.getSoundPath() != null && new java.io.File(kept.getSoundPath()).length() == 2044;
        });

        click(player, R.id.iv_action_right);
        waitFor(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            // The share dialog is recognised by its title, because other dialogs may have been the
            // latest one before it opened.
            return d != null && String.valueOf(org.robolectric.Shadows.shadowOf(d).getTitle()).contains("医疗级专业胎心监护");
        });
        android.app.AlertDialog share = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("QQ", org.robolectric.Shadows.shadowOf(share).getItems()[0].toString());
    }

    @Test
    public void localRecordFetchesTheReadingOnceUploaded() throws Exception {
        // User 604 is the seeded 601 with only the id changed, so no cloud records of 601 appear.
        signIn(USER_601.replace("\"id\":601", "\"id\":604"));
        // The row reuses fhId 6101, the id the server knows, but is marked local and has no
        // reading. Opening it must fetch the reading.
        MonitorFH mine = new MonitorFH();
        mine.setFhId(6101L);
        mine.setGravidaID(604);
        mine.setMonitorDate("2026-12-10 09:30:00");
        mine.setWeek(25);
        mine.setDay(4);
        mine.setAverageHeart(142);
        mine.setLocal(true);
        mine.save();

        Activity history = open(mineTab(), R.id.lin_taixin);
        ListView list = history.findViewById(R.id.lv);
        // This list has no header row, so the single local record is at position 0.
        assertEquals(1, list.getAdapter().getCount());
        clickRow(list, 0);
        final android.content.Intent[] next = new android.content.Intent[1];
        // The player starts only after the background fetch returns, so the test polls for the
        // started intent.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(DOCTOR, ((MonitorFH) next[0].getSerializableExtra("monitorFH")).getDiagnoseDescription());
        MonitorFH stored = new Select().from(MonitorFH.class).where("fhId=?", 6101L).executeSingle();
        // The fetched reading must also be saved on the stored row, not only passed to the next
        // screen.
        assertEquals("kept on the phone", DOCTOR, stored.getDiagnoseDescription());
    }
}
