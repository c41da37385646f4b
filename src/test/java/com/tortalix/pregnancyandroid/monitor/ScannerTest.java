/*
 * Drives the scan screen from the "我的" tab by handing it a QR code through the album path. qrPhoto
 * encodes text into a 300 by 300 black-and-white PNG, and scanFromAlbum opens the scanner, clicks
 * "相册" and returns that photo's path as the album result. The tests cover a recharge card used
 * twice, screening codes, a robot-doctor code and a scale code that leads to ScanContecActivity,
 * where StandInDevice readings are shown and uploaded. After each test the WT readings property is
 * cleared so that it does not carry over into a later test.
 */
package com.tortalix.pregnancyandroid.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CommonScanActivity;
import com.tortalix.pregnancyandroid.activity.ScanContecActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.com.contec.jar.StandInDevice;

/**
 * The native graphics mode gives the Bitmap drawn and compressed in qrPhoto real pixel data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest extends MonitorTestBase {

    @After
    public void clearReadings() {
        // Only the WT property is cleared, because the scale test is the only test here that sets
        // one.
        System.clearProperty(StandInDevice.propertyFor(StandInDevice.Kind.WT));
    }

    /** A photo of a QR code holding the text, as the album hands it back. */
    private static String qrPhoto(String text) throws Exception {
        // In the returned BitMatrix, true marks a dark module, and the matrix is 300 by 300.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File f = File.createTempFile("qrcode", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** From the "我的" tab: scan, pick the photo from the album, and let the scanner decode it. */
    private static CommonScanActivity scanFromAlbum(String text) throws Exception {
        CommonScanActivity scan = (CommonScanActivity) open(mineTab(), R.id.rel_sao);
        clickText(scan.getWindow().getDecorView(), "相册");
        Intent album = nextStarted();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(qrPhoto(text));
        // The result goes to the intent that the album click started, with the single photo path
        // under KEY_OUTPUT_IMAGE_PATH_LIST.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_PATH_LIST", picked));
        return scan;
    }

    @Test
    public void rechargeCardAddsCoinsOnce() throws Exception {
        signIn(USER_601);
        CommonScanActivity scan = scanFromAlbum("recharge100 YD6-2026-0001");
        waitFor(() -> latestDialog() != null);
        // The first scan of the card shows its face value of 100, and confirming it closes the
        // scanner.
        assertTrue(visibleTexts(latestDialog()).contains("充值卡面值：100"));
        clickText(latestDialog(), "确定");
        waitFor(scan::isFinishing);

        // Scanning the same card text again shows the value again, but confirming now ends in the
        // "该充值卡已被使用" dialog, which proves the coins are added only once.
        CommonScanActivity again = scanFromAlbum("recharge100 YD6-2026-0001");
        waitFor(() -> latestDialog() != null && visibleTexts(latestDialog()).contains("充值卡面值：100"));
        clickText(latestDialog(), "确定");
        waitFor(() -> latestDialog() != null && visibleTexts(latestDialog()).contains("该充值卡已被使用"));
    }

    @Test
    public void screeningCodeOpensTheUsersScreeningPage() throws Exception {
        signIn(USER_601);
        // A scene that is not held gives a dialog instead of a page.
        scanFromAlbum("screen://{\"apply\":{\"scene\":\"99\"}}");   // a scene the server does not hold
        waitFor(() -> latestDialog() != null && visibleTexts(latestDialog()).contains("没有这个筛查场景"));
        scanFromAlbum("screen://{\"apply\":{\"scene\":\"3\"}}");
        final Intent[] page = new Intent[1];
        // The one-element array lets the lambda store the started intent for the assertion below.
        waitFor(() -> (page[0] = nextStarted()) != null);
        // The page URL carries scene 3 from the code and gravida id 601 of the signed-in user.
        assertEquals("https://assess.health-service.example/screen/3?gravidaID=601", page[0].getStringExtra("url"));
    }

    @Test
    public void robotDoctorCodeIsTakenForTheUser() throws Exception {
        signIn(USER_601);
        CommonScanActivity scan = scanFromAlbum("{\"sid\":\"RB-0601\",\"code\":\"4711\"}");
        waitFor(scan::isFinishing);
        // The toast names the signed-in user followed by the success text.
        assertEquals("林晓雯，扫码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pairedScaleQrCodeMeasuresAndUploadsTheWeight() throws Exception {
        // Signs in as user 602, with every other field unchanged.
        signIn(USER_601.replace("\"id\":601", "\"id\":602"));
        // Bluetooth is switched on so the device screen can go on to discovery.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CommonScanActivity scan = scanFromAlbum("kangtai://{\"deviceID\":\"WT-0602\",\"deviceType\":\"WT\"}");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        // A kangtai code of type WT opens ScanContecActivity, titled "体重".
        assertEquals(ScanContecActivity.class.getName(), next[0].getComponent().getClassName());
        Activity contec = follow(next[0]);
        assertEquals("体重", text(contec, R.id.tv_action_title));

        // The meter is named after the deviceID in the QR code and holds a single weight reading.
        VitalSignsTest.meterNearby(contec, "WT-0602", StandInDevice.Kind.WT, "57.2,2026-12-16 07:30:00\n");
        waitFor(() -> "57.2 Kg".equals(text(contec, R.id.tv_first_data)));
        click(contec, R.id.btn_upload_archives);
        // The screen finishes once the upload is done.
        waitFor(contec::isFinishing);
    }
}
