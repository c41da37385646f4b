/*
 * Drives sending a comment with photos on another user's topic. A topic is posted through the
 * server endpoints, and the logged-in user opens its detail and then the comment screen. The user
 * adds two photos through the action sheet and an album result, then confirms, and the test reads
 * the comment list back from the server. The static helpers photo, sheetItem and pickPhotos are
 * reused by other tests to write a stored image, tap a sheet entry and return an album result.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CommentSendActivity;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.yanzhenjie.album.Album;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CommentSendTest extends CommunityTestBase {

    /** A photo in the phone's storage. */
    static String photo(String name) throws Exception {
        // The file goes in the app's cache dir so it exists on the test file system. Reusing a
        // name overwrites the earlier file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bm = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps an item of the last shown action sheet. */
    static void sheetItem(String text) {
        // Only the newest dialog is searched, so the sheet must be the last dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (android.view.View v : CommunityTestBase.views(sheet.getWindow().getDecorView())) {
            // contentEquals compares against the CharSequence itself, so styled text matches too.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                tap(v);
                return;
            }
        }
        // Failing here stops a renamed item from turning into a silent no-op.
        throw new AssertionError("no sheet item " + text);
    }

    /** The album picker was opened for a result; the user picks these photos. */
    static void pickPhotos(Activity a, String... paths) {
        // getNextStartedActivityForResult takes the queued request off the queue, so call this
        // once per picker launch and before any other activity starts.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> list = new ArrayList<>(java.util.Arrays.asList(paths));
        // The paths are returned under the album library's output key with RESULT_OK, the way the
        // picker hands back a choice.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST, list));
        // idle() lets the screen handle the result before the caller checks the grid.
        idle();
    }

    @Test
    public void commentWithTwoPhotos() throws Exception {
        int id = othersTopic(801, "晒晒孕妈的早餐").getIntValue("id");
        logIn();
        Activity detail = TopicDetailTest.openDetail(asListed(801, id));
        tap(detail.findViewById(R.id.tv_comment));
        final Activity send = follow(nextStarted());
        assertTrue(send instanceof CommentSendActivity);
        layout(send);

        GridView grid = (GridView) send.findViewById(R.id.gv_img);
        // The last grid cell is the add tile, so clicking its position opens the source sheet.
        grid.performItemClick(grid.getChildAt(grid.getCount() - 1), grid.getCount() - 1, 0);
        idle();
        sheetItem("从相册选取");
        pickPhotos(send, photo("breakfast1.png"), photo("breakfast2.png"));
        assertEquals(3, grid.getAdapter().getCount());   // two photos and the add tile

        ((EditText) send.findViewById(R.id.et_content)).setText("我也每天吃鸡蛋");
        tap(send.findViewById(R.id.tv_action_right));
        assertEquals("确定发送吗？", shadowOf(dialog()).getMessage().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(send::isFinishing);

        // Reads page 1 of 20 comments. The new comment is taken to be the last entry in it.
        JSONArray comments = post(URLUtils.URL_COMMENT_LIST, "communityID", String.valueOf(id), "pageNo", "1", "pageSize", "20").getJSONArray("data");
        JSONObject mine = comments.getJSONObject(comments.size() - 1);
        assertEquals("我也每天吃鸡蛋", mine.getString("comment"));
        // Photos come back as one comma-separated string, so two uploads give two addresses.
        String[] urls = mine.getString("photos").split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertTrue(url, url.startsWith("http://images.oss.example/community/"));
        }
    }
}
