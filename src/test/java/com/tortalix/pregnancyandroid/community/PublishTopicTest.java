/*
 * Publishes a topic from the community tab and checks the whole path: the publish screen refuses
 * to post without a block, the block list hands back the chosen block as an activity result, the
 * weather toggle fills in weather for a location given as a system property, and after confirming,
 * both the tab's newest list and the server hold the topic. The block chooser is started for
 * result, so the test starts it itself, passes its result back with receiveResult, then idles so
 * the publish screen can handle it. The @After hook clears the location property.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BlockListActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.PublishTopicActivity;
import com.tortalix.pregnancyandroid.fragment.CommunityTabFragment;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PublishTopicTest extends CommunityTestBase {

    @After
    public void noFix() {
        // Runs after each test even when it fails, so a location set here never carries into other
        // tests.
        System.clearProperty("baidu.location");
    }

    @Test
    public void publishTopicInChosenBlockWithWeather() throws Exception {
        logIn();
        // the phone's location fix (the location stand-in's setting)
        System.setProperty("baidu.location", "120.15,30.28,浙江省,杭州市,西湖区文三路");
        // The location property is set before any screen starts, and noFix clears it afterwards.
        FragmentActivity main = start(MainActivity.class);
        CommunityTabFragment tab = CommunityTabTest.communityTab(main);
        final RadioGroup rg = (RadioGroup) tab.getView().findViewById(R.id.rg);
        // Four radio buttons mean the tab has loaded its blocks; child fragment 0 is kept so the
        // new topic can be looked for in it later.
        waitFor(() -> rg.getChildCount() == 4);
        final Fragment newest = tab.getChildFragmentManager().getFragments().get(0);

        tap(tab.getView().findViewById(R.id.iv_action_right));
        final Activity publish = follow(nextStarted());
        assertTrue(publish instanceof PublishTopicActivity);
        EditText content = (EditText) publish.findViewById(R.id.et_content);
        content.setText("准妈妈们都在补什么钙");
        tap(publish.findViewById(R.id.tv_action_right));
        // Content alone is not enough; the block check comes before any confirm dialog.
        assertEquals("请选择发布板块", ShadowToast.getTextOfLatestToast());

        // the block list offers the blocks a mother may post in
        tap(publish.findViewById(R.id.rl_block));
        // The chooser is started for result, so its Intent comes from the shadow's for-result
        // record and the test starts it by hand.
        Intent choose = shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity blocks = start(BlockListActivity.class, choose);
        ListView lv = (ListView) blocks.findViewById(R.id.lv);
        List<String> names = rowTexts(lv);
        assertEquals("[孕期交流, 宝宝成长]", names.toString());
        // With no headers, position 1 is the second block, 宝宝成长, which the label below must then
        // show.
        lv.performItemClick(null, 1, 0);
        assertTrue(blocks.isFinishing());
        // Passes the chooser's result code and Intent back to the publish screen as the framework
        // would; idle lets it update the block label.
        shadowOf(publish).receiveResult(choose, shadowOf(blocks).getResultCode(), shadowOf(blocks).getResultIntent());
        idle();
        assertEquals("宝宝成长", ((TextView) publish.findViewById(R.id.tv_block)).getText().toString());

        tap(publish.findViewById(R.id.tb_show_weather));
        final TextView weather = (TextView) publish.findViewById(R.id.tv_weather);
        // The weather text arrives asynchronously after the toggle, so it is polled until it
        // matches.
        waitFor(() -> weather.getText().toString().equals("多云  12℃"));

        tap(publish.findViewById(R.id.tv_action_right));
        assertEquals("确定发布吗？", shadowOf(dialog()).getMessage().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive button posts, and the screen finishing marks that the post has returned.
        waitFor(publish::isFinishing);

        // the tab's "最新" list reloads and shows it; the server keeps block and weather
        waitFor(() -> rowTexts(CommunityTabTest.list(newest)).contains("准妈妈们都在补什么钙"));
        // Queries block 802 directly; the new topic comes first, with its weather stored alongside
        // it.
        List<CommunityHead> inBlock = JSON.parseArray(post(URLUtils.URLTOPICLISTBLOCK, "gravidaID", "801", "blockID", "802",
                "pageNo", "1", "pageSize", "10").getString("data"), CommunityHead.class);
        assertEquals("准妈妈们都在补什么钙", inBlock.get(0).getContent());
        assertTrue(inBlock.get(0).getWeather().contains("多云"));
        // The other block must not contain the topic, so it was filed only under the chosen block.
        assertFalse(post(URLUtils.URLTOPICLISTBLOCK, "gravidaID", "801", "blockID", "801", "pageNo", "1", "pageSize", "0")
                .getString("data").contains("准妈妈们都在补什么钙"));
    }
}
