/*
 * Walks a diary's whole life from the My tab. The test opens the empty diary list and writes a
 * diary with one photo through the publish screen in diary mode. It then sees the diary in the
 * reloaded list, opens it and its photo pager, opens the share list, and deletes the diary. One
 * ListView reference, lv, is kept across the steps, so each wait on it checks that the list screen
 * reloaded after the screen above it finished. Photo picking reuses the CommentSendTest helpers.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.DiaryDetailActivity;
import com.tortalix.pregnancyandroid.activity.DiaryListActivity;
import com.tortalix.pregnancyandroid.activity.ImgPagerActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.PublishTopicActivity;
import com.tortalix.pregnancyandroid.fragment.PersonInfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DiaryTest extends CommunityTestBase {

    @Test
    public void writeDiaryWithPhotoOpenItAndDeleteIt() throws Exception {
        logIn();
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        waitFor(() -> CommunityTabTest.page(main, PersonInfoFragment.class) != null);
        tap(CommunityTabTest.page(main, PersonInfoFragment.class).getView().findViewById(R.id.rel_diary));
        final Activity diaries = follow(nextStarted());
        assertTrue(diaries instanceof DiaryListActivity);
        final ListView lv = ((PullToRefreshListView) diaries.findViewById(R.id.ptrlv)).getRefreshableView();
        // The empty view only shows once the first load returns no diaries, so this confirms the
        // list starts empty.
        waitFor(() -> lv.getEmptyView() != null && lv.getEmptyView().getVisibility() == View.VISIBLE);

        // an empty list offers to write the first one: a diary titled with the pregnancy week
        tap(lv.getEmptyView().findViewById(R.id.btn_go));
        Intent write = nextStarted();
        // Type 1 is the diary mode of the publish screen; the block chooser is hidden in that
        // mode, as checked below.
        assertEquals(1, write.getIntExtra("type", 0));
        final Activity publish = follow(write);
        assertTrue(publish instanceof PublishTopicActivity);
        String title = ((EditText) publish.findViewById(R.id.et_title)).getText().toString();
        // The title is prefilled with the pregnancy week and day. The pattern allows any number of
        // week digits and one day digit.
        assertTrue(title, title.matches("孕\\d+周\\d天"));
        assertEquals(View.GONE, publish.findViewById(R.id.rl_block).getVisibility());
        layout(publish);
        GridView grid = (GridView) publish.findViewById(R.id.gv_img);
        // The last grid cell is the add tile.
        grid.performItemClick(grid.getChildAt(grid.getCount() - 1), grid.getCount() - 1, 0);
        idle();
        CommentSendTest.sheetItem("从相册选取");
        CommentSendTest.pickPhotos(publish, CommentSendTest.photo("belly.png"));
        ((EditText) publish.findViewById(R.id.et_content)).setText("今天第一次感觉到胎动");
        tap(publish.findViewById(R.id.tv_action_right));
        assertEquals("确定保存吗？", shadowOf(dialog()).getMessage().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Waiting for the publish screen to finish keeps the following list checks after the save.
        waitFor(publish::isFinishing);

        // the list reloads with it; a row opens the diary
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == lv.getHeaderViewsCount() + 1);
        layout(diaries);
        assertTrue(rowTexts(lv).contains("今天第一次感觉到胎动"));
        // The row exists as a child only after the layout pass above.
        View row = lv.getChildAt(lv.getHeaderViewsCount());
        tap(row.findViewById(R.id.ll_content));
        final Activity detail = follow(nextStarted());
        assertTrue(detail instanceof DiaryDetailActivity);
        layout(detail);
        ListView photos = ((PullToRefreshListView) detail.findViewById(R.id.ptrlv)).getRefreshableView();
        assertTrue(rowTexts(photos).containsAll(java.util.Arrays.asList(title, "今天第一次感觉到胎动")));

        // its photo opens the full-screen pager
        photos.performItemClick(null, photos.getHeaderViewsCount(), 0);
        Intent pager = nextStarted();
        Activity img = follow(pager);
        assertTrue(img instanceof ImgPagerActivity);
        // The pager has one page because one photo was attached.
        assertEquals(1, ((ViewPager) img.findViewById(R.id.vp)).getAdapter().getCount());
        assertTrue(pager.getStringArrayListExtra("list").get(0).startsWith("http://media-bucket.example/community/"));

        tap(detail.findViewById(R.id.iv_action_right));
        // The share button opens a list dialog, whose first entry is checked here.
        assertEquals("QQ", dialog().getListView().getAdapter().getItem(0));

        tap(detail.findViewById(R.id.iv_action_right2));
        assertEquals("确定要删除这篇日记吗？", shadowOf(dialog()).getMessage().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Falling back to headers only shows the list screen reloaded without the deleted diary.
        waitFor(() -> lv.getAdapter().getCount() == lv.getHeaderViewsCount());
    }
}
