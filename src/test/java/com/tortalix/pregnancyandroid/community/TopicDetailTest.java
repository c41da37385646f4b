/*
 * Exercises the topic detail screen, first for a reader who is not the author and then for the
 * author. openDetail starts TopicDetailActivity with a CommunityHead extra, waits until its list
 * has loaded while the screen is still open, and lays it out so row views exist for getChildAt.
 * Each toggle is checked twice: on the view's selected state and text, and on the server through
 * asListed, so a change that only shows locally fails. The second test seeds a comment, replies to
 * it through the row's reply action, then deletes the topic through a confirm dialog and a result
 * dialog.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CommentSendActivity;
import com.tortalix.pregnancyandroid.activity.TopicDetailActivity;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TopicDetailTest extends CommunityTestBase {

    static Activity openDetail(CommunityHead head) throws Exception {
        Activity detail = start(TopicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("communityHead", head));
        final ListView lv = list(detail);
        // A screen that finishes on load never meets this condition, so the wait fails instead of
        // returning a closed screen.
        waitFor(() -> lv.getAdapter() != null && ((TopicDetailActivity) detail).isFinishing() == false);
        // The list creates row views only when laid out, and getChildAt below needs them.
        layout(detail);
        return detail;
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.ptrlv)).getRefreshableView();
    }

    @Test
    public void likeUnlikeFavouriteAndShareAnotherMothersTopic() throws Exception {
        // The topic is seeded through othersTopic, and the delete action must stay hidden for it.
        int id = othersTopic(801, "孕晚期睡不好怎么办").getIntValue("id");
        logIn();
        Activity detail = openDetail(asListed(801, id));
        assertTrue(rowTexts(list(detail)).contains("孕晚期睡不好怎么办"));
        // iv_action_right2 is the delete action, which the second test shows only the topic's
        // author gets.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_action_right2).getVisibility());

        final TextView good = (TextView) detail.findViewById(R.id.tv_good);
        tap(good);
        // A like sets the selected state and the count text, and the server's like count must
        // follow each tap up and back down.
        waitFor(() -> good.isSelected() && "1".equals(good.getText().toString()));
        assertEquals(1, asListed(801, id).getLikeCount().intValue());
        tap(good);
        waitFor(() -> !good.isSelected() && "0".equals(good.getText().toString()));
        assertEquals(0, asListed(801, id).getLikeCount().intValue());

        final View collect = detail.findViewById(R.id.iv_collect);
        tap(collect);
        waitFor(collect::isSelected);
        // On the server, favourited is non-null while the topic is favourited and null again after
        // the second tap.
        assertNotNull(asListed(801, id).getFavorited());
        tap(collect);
        waitFor(() -> !collect.isSelected());
        assertEquals(null, asListed(801, id).getFavorited());

        tap(detail.findViewById(R.id.iv_action_right));
        AlertDialog share = dialog();
        // The share dialog lists QQ first and QZone second.
        assertEquals("QQ", share.getListView().getAdapter().getItem(0));
        assertEquals("QZone", share.getListView().getAdapter().getItem(1));

        tap(detail.findViewById(R.id.tv_comment));
        Intent send = nextStarted();
        assertEquals(CommentSendActivity.class.getName(), send.getComponent().getClassName());
        // The comment action passes the same topic on to the comment sender.
        assertEquals(id, ((CommunityHead) send.getSerializableExtra("communityHead")).getId().intValue());
    }

    @Test
    public void replyToACommentThenDeleteOwnTopic() throws Exception {
        int id = topic(801, "小满妈妈", 802, "今天产检一切正常").getIntValue("id");
        JSONObject comment = new JSONObject();
        comment.put("gravidaID", 802);
        comment.put("nick", "豆豆妈");
        comment.put("communityID", id);
        comment.put("comment", "恭喜恭喜");
        // Seeds a comment from another mother, so the list has a row to reply to.
        post(URLUtils.URLADDCOMMENT, "commentJson", comment.toJSONString());
        logIn();
        final Activity detail = openDetail(asListed(802, id));
        waitFor(() -> rowTexts(list(detail)).contains("恭喜恭喜"));

        // the row's 回复 opens the input bar addressed to that mother
        View row = list(detail).getChildAt(list(detail).getHeaderViewsCount() + 1);
        // getChildAt counts only views on screen; skipping the headers and one more row reaches
        // the seeded comment below the topic row.
        tap(row.findViewById(R.id.tv_comment));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_input).getVisibility());
        EditText input = (EditText) detail.findViewById(R.id.et_comment);
        // The hint names the mother being replied to.
        assertEquals("回复豆豆妈", input.getHint().toString());
        input.setText("谢谢你");
        tap(detail.findViewById(R.id.tv_send));
        // The reply appears as its own row, prefixed with the mother it answers.
        waitFor(() -> rowTexts(list(detail)).contains("回复 豆豆妈：谢谢你"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_input).getVisibility());
        // The seeded comment plus the reply make a comment count of two.
        assertEquals(2, asListed(802, id).getCommentCount().intValue());

        // the author may delete it after confirming
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_action_right2).getVisibility());
        tap(detail.findViewById(R.id.iv_action_right2));
        assertEquals("确定要删除吗？", shadowOf(dialog()).getMessage().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The result dialog follows the confirm dialog, so the latest dialog is polled until it
        // shows the success text; pressing its button closes the screen.
        waitFor(() -> "删除成功".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        // The topic's block list on the server no longer contains it.
        assertFalse(post(URLUtils.URLTOPICLISTBLOCK, "gravidaID", "801", "blockID", "802", "pageNo", "1", "pageSize", "0")
                .getString("data").contains("今天产检一切正常"));
    }
}
