/*
 * Covers rating a home visit and viewing a rating. The first test reaches the rating screen as a
 * user does, from the service screen's visit list through the visit page. It checks that an empty
 * rating is refused, sets four stars and two praise tags, reads the saved level and tags back from
 * the server, and checks that a second rating of the same visit is refused. visit builds a minimal
 * FaceHead, and open starts a screen with it as the faceHead extra, which lets tests open
 * CommentActivity and CommentDetailActivity directly.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CommentActivity;
import com.tortalix.pregnancyandroid.activity.CommentDetailActivity;
import com.tortalix.pregnancyandroid.activity.ServiceActivity;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RatingTest extends CommunityTestBase {

    /**
     * Sets only id, doctor name and department; the rating fields stay unset unless a test sets
     * them.
     */
    static FaceHead visit(int id) {
        FaceHead faceHead = new FaceHead();
        faceHead.setId(id);
        faceHead.setDoctorName("王医生");
        faceHead.setDepartmentName("产科");
        return faceHead;
    }

    /** FaceActivity's 立即评价 / 查看评价 pass the visit as "faceHead". */
    static Activity open(Class<? extends Activity> cls, FaceHead faceHead) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("faceHead", faceHead));
    }

    @Test
    public void rateAVisitOnce() throws Exception {
        logIn();
        // the visit in the 上门服务 list opens with its doctor's department and title, and 立即评价 rates it
        Activity service = start(ServiceActivity.class);
        // Switches the service screen to its visit list; shownList then finds the list that is
        // shown.
        click(service, R.id.service_visitwdys);
        final ListView visits = shownList(service);
        // Waits for the seeded row itself and not just the adapter, because the adapter may be set
        // before that row is loaded.
        waitFor(() -> visits.getAdapter() != null && indexOf(visits, "王医生") >= 0);
        int row = indexOf(visits, "王医生");
        // The real row view is passed, so click handlers that read the clicked view get one.
        visits.performItemClick(visits.getAdapter().getView(row, null, visits), row, row);
        Activity face = follow(nextStarted());
        assertTrue(visibleTexts(face.getWindow().getDecorView()).contains("产科 主治医师"));
        tap(face.findViewById(R.id.tv));   // 立即评价
        final Activity rate = follow(nextStarted());
        assertTrue(visibleTexts(rate.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("王医生", "产科", "很满意")));
        tap(rate.findViewById(R.id.tv_action_right));
        // With no rating the screen refuses through a dialog, not a toast; it is dismissed so the
        // dialog lookups that follow do not return it.
        assertEquals("请点评服务", shadowOf(dialog()).getMessage().toString());
        dialog().dismiss();

        ((RatingBar) rate.findViewById(R.id.rb)).setRating(4);
        // Four stars map to the 满意 label.
        assertEquals("满意", ((TextView) rate.findViewById(R.id.tv_satisfaction)).getText().toString());
        // praise shows its tags; the checked ones are sent, and the stars stay the level
        tap(rate.findViewById(R.id.hmy));
        // Rows 0 and 2 of the tag grid are checked; the commentTag check below shows the server
        // keeps their texts joined by a comma.
        GridView tags = (GridView) rate.findViewById(R.id.gv_check);
        ((CheckBox) tags.getAdapter().getView(0, null, tags).findViewById(R.id.list_tag)).setChecked(true);
        ((CheckBox) tags.getAdapter().getView(2, null, tags).findViewById(R.id.list_tag)).setChecked(true);
        ((EditText) rate.findViewById(R.id.et_comment)).setText("医生讲得很清楚");
        tap(rate.findViewById(R.id.tv_action_right));
        waitFor(rate::isFinishing);
        // Reads the visit back from the server by service id 8011, the same id the second rating
        // attempt below uses.
        JSONObject rated = post(URLUtils.HOSTMAIN + "/iPlat/face/faceByKey", "faceServiceID", "8011").getJSONArray("data").getJSONObject(0);
        // The level is the star count and is stored separately from the praise tags.
        assertEquals(4, rated.getIntValue("commentLevel"));
        assertEquals("非常清楚,回复很及时", rated.getString("commentTag"));

        // the same visit cannot be rated twice
        final Activity again = open(CommentActivity.class, visit(8011));
        ((EditText) again.findViewById(R.id.et_comment)).setText("再评一次");
        // The refusal comes back from the server, so the toast is polled, and the screen must stay
        // open.
        tap(again.findViewById(R.id.tv_action_right));
        waitFor(() -> "该服务已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void viewARating() {
        FaceHead faceHead = visit(8012);
        faceHead.setCommentLevel(4);
        faceHead.setCommentText("医生很耐心");
        Activity view = open(CommentDetailActivity.class, faceHead);
        // The stars come from commentLevel, compared with no tolerance, and the text comes from
        // commentText.
        assertEquals(4f, ((RatingBar) view.findViewById(R.id.rb)).getRating(), 0f);
        assertEquals("医生很耐心", ((EditText) view.findViewById(R.id.et_comment)).getText().toString());
        // Level 4 shows as 满意, the same label the rating screen gives four stars.
        assertTrue(visibleTexts(view.getWindow().getDecorView()).contains("满意"));
        tap(view.findViewById(R.id.backBtn));
        assertTrue(view.isFinishing());
    }
}
