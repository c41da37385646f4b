/*
 * Stores notification rows for the signed-in account, opens each kind of message list through
 * openList with a conversation type and title, and checks what tapping a row starts. Row 0 is the
 * last row stored, except on the knowledge list, which lists oldest first. Some taps start a
 * screen at once (read with nextStarted), while others wait on a server look-up first (read with
 * awaitStarted or awaitDialogMessage). The last two tests check that pulling a list down reloads
 * stored rows and that a look-up answered after its screen is gone starts nothing.
 */
package com.tortalix.pregnancyandroid.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.FaceActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartPlaybackActivity;
import com.tortalix.pregnancyandroid.activity.InquiryActivity;
import com.tortalix.pregnancyandroid.activity.InspectDetailActivity;
import com.tortalix.pregnancyandroid.activity.MainSuitActivity;
import com.tortalix.pregnancyandroid.activity.TopicDetailActivity;
import com.tortalix.pregnancyandroid.activity.VaccineDetailActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.model.AdvertisementNotification;
import com.tortalix.pregnancyandroid.model.CommunityCommentNotification;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.model.FaceHead;
import com.tortalix.pregnancyandroid.model.FaceNotification;
import com.tortalix.pregnancyandroid.model.HighRiskNotification;
import com.tortalix.pregnancyandroid.model.HospitalNotification;
import com.tortalix.pregnancyandroid.model.InquiryNotification;
import com.tortalix.pregnancyandroid.model.InspectNotification;
import com.tortalix.pregnancyandroid.model.KnowledgeNotification;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.model.MonitorFHNotification;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.model.ScreenNotification;
import com.tortalix.pregnancyandroid.model.VaccineNotification;
import com.tortalix.pregnancyandroid.model.VisitNotification;
import com.tortalix.pregnancyandroid.model.WikiNotification;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Each kind of message list, opened from the message tab, and what a tapped row does. */
public class MessageListsTest extends MessageTestBase {

    /**
     * Base of the page URLs stored in rows; started intents are compared against it.
     */
    private static final String URL = "https://news.health-service.example:8086/wiki/";

    @Before
    public void loggedIn() {
        login();
    }

    /**
     * Class name of the activity an intent starts.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static List<String> texts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    @Test
    public void inquiryRowOpensTheChatOnceTakenAndTheComplaintBefore() throws Exception {
        // Two inquiry rows whose inquiryHead is nested JSON text: service 770 in state 0 names a
        // doctor id, and service 771 in state 2 names a doctor mobile.
        row(InquiryNotification.class, "{\"summary\":\"请补充主诉\",\"gravidaID\":700,\"serviceID\":770,\"inquiryHead\":"
                + "\"{\\\"id\\\":770,\\\"state\\\":0,\\\"gravidaID\\\":700,\\\"doctorID\\\":720,\\\"doctorName\\\":\\\"周医生\\\"}\"}");
        row(InquiryNotification.class, "{\"summary\":\"医生回复了你\",\"gravidaID\":700,\"serviceID\":771,\"inquiryHead\":"
                + "\"{\\\"id\\\":771,\\\"state\\\":2,\\\"gravidaID\\\":700,\\\"doctorMobile\\\":\\\"13900007020\\\",\\\"doctorName\\\":\\\"周医生\\\"}\"}");
        Activity screen = openList("inquiry", "在线咨询");
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("在线咨询", "医生回复了你")));

        // Row 0 is service 771, stored last; in state 2 it opens the chat, keyed by the doctor's
        // mobile as userId.
        tapRow(list(screen), 0);
        Intent chat = nextStarted();
        assertEquals(InquiryActivity.class.getName(), target(chat));
        assertEquals("13900007020", chat.getStringExtra("userId"));
        assertEquals(771, chat.getIntExtra("serviceID", 0));
        assertEquals(2, chat.getIntExtra("state", 0));

        // Service 770 in state 0 opens the complaint screen instead, with the doctor id passed as
        // a string.
        tapRow(list(screen), 1);
        Intent complaint = nextStarted();
        assertEquals(MainSuitActivity.class.getName(), target(complaint));
        assertEquals("720", complaint.getStringExtra("doctorID"));
        assertFalse(follow(complaint).isFinishing());    // its location fix reads the service id
    }

    @Test
    public void faceRowLooksUpTheServiceAndOpensItsScreen() throws Exception {
        // The stored faceHead holds only id 711, so the verification code and address must come
        // from the look-up the tap makes.
        row(FaceNotification.class, "{\"summary\":\"医生已接单\",\"gravidaID\":700,\"faceHead\":\"{\\\"id\\\":711}\"}");
        Activity screen = openList("faceService", "上门服务");
        assertTrue(texts(screen).contains("医生已接单"));
        tapRow(list(screen), 0);
        Intent intent = awaitStarted();
        assertEquals(FaceActivity.class.getName(), target(intent));
        assertEquals("4821", ((FaceHead) intent.getSerializableExtra("faceHead")).getVerificationCode());
        assertTrue(texts(follow(intent)).contains("鼓楼区中山路120号5幢"));    // the visit's address
        click(screen, R.id.ll_action_left);    // bound by its number in the code
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faceServiceStatesOpenTheComplaintOrSayClosedOrShowTheError() throws Exception {
        // Stored in this order so that the newest-first list shows 710, 712 and 719 as rows 0 to
        // 2.
        for (int id : new int[]{719, 712, 710}) {
            row(FaceNotification.class, "{\"summary\":\"服务" + id + "\",\"gravidaID\":700,\"faceHead\":\"{\\\"id\\\":" + id + "}\"}");
        }
        Activity screen = openList("faceService", "上门服务");
        tapRow(list(screen), 0);    // 710, not yet taken
        Intent complaint = awaitStarted();
        assertEquals(MainSuitActivity.class.getName(), target(complaint));
        // flag 1 and the service id go to the complaint screen for a service not yet taken.
        assertEquals("1", complaint.getStringExtra("flag"));
        assertEquals(710, complaint.getIntExtra("id", 0));

        tapRow(list(screen), 1);    // 712, closed
        assertEquals("该上门服务已被关闭", awaitDialogMessage());

        tapRow(list(screen), 2);    // 719, unknown to the server
        // An unknown service is reported only by a toast, polled until it appears.
        waitFor(() -> "该上门服务不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void monitorRowFetchesTheDiagnosisIntoTheLocalRecordAndPlaysIt() throws Exception {
        // A local record for monitor 730 with a file path; the notification names the same id.
        MonitorFH local = new MonitorFH();
        local.setFhId(730L);
        local.setFilePath("/sdcard/fh/730.dat");
        local.save();
        row(MonitorFHNotification.class, "{\"summary\":\"您的胎心监护已判读\",\"gravidaID\":700,\"monitorFetalID\":730}");
        Activity screen = openList("fetalMonitor", "胎心判读");
        assertTrue(texts(screen).contains("您的胎心监护已判读"));
        tapRow(list(screen), 0);
        // The played record keeps the local file path and gains the diagnosis fetched on the tap.
        MonitorFH played = (MonitorFH) awaitStarted().getSerializableExtra("monitorFH");
        assertEquals("/sdcard/fh/730.dat", played.getFilePath());
        assertEquals("胎心基线正常，变异良好，反应型。", played.getDiagnoseDescription());
        // The diagnosis date is also saved into the local row, not only passed along.
        MonitorFH saved = new Select().from(MonitorFH.class).where("fhId=?", 730).executeSingle();
        assertEquals("2026-12-15 10:00:00", saved.getDiagnoseDate());
    }

    @Test
    public void visitHospitalAndHighRiskListsOnlyShowTheirMessages() throws Exception {
        // Visit rows show their title and content and open nothing when tapped.
        row(VisitNotification.class, "{\"title\":\"产后随访\",\"content\":\"医生将于明天电话随访\",\"gravidaID\":700}");
        Activity visit = openList("visit", "随访");
        assertTrue(texts(visit).containsAll(java.util.Arrays.asList("产后随访", "医生将于明天电话随访")));
        tapRow(list(visit), 0);
        assertNull(nextStarted());

        // A high-risk row has a url, yet tapping it in this list opens nothing.
        row(HighRiskNotification.class, "{\"title\":\"高危管理\",\"content\":\"请按时复查血压\",\"url\":\"" + URL + "hr\",\"gravidaID\":700}");
        Activity highRisk = openList("HIGHRISK", "健康管理");
        assertTrue(texts(highRisk).contains("请按时复查血压"));
        tapRow(list(highRisk), 0);
        assertNull(nextStarted());
    }

    @Test
    public void hospitalNoticeShowsItsArticlesAndAnArticleOpensItsPage() throws Exception {
        // multiJson holds the notice's articles as a JSON array stored as text; the second article
        // has no url.
        row(HospitalNotification.class, "{\"title\":\"医院通知\",\"content\":\"孕妇学校开课\",\"gravidaID\":700,\"multiJson\":"
                + "\"[{\\\"summary\\\":\\\"分娩课程安排\\\",\\\"url\\\":\\\"" + URL + "class\\\"},{\\\"summary\\\":\\\"停车须知\\\"}]\"}");
        Activity screen = openList("HOSPITAL", "医院公告");
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("孕妇学校开课", "分娩课程安排", "停车须知")));
        LinearLayout articles = (LinearLayout) list(screen).getChildAt(1).findViewById(R.id.ll_items);    // after the header row
        // An article with a url opens it in the web screen.
        articles.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), target(web));
        assertEquals(URL + "class", web.getStringExtra("url"));
        articles.getChildAt(1).performClick();    // no url
        assertNull(nextStarted());
    }

    @Test
    public void knowledgeListsOldestFirstScrolledToTheNewest() throws Exception {
        // Stored oldest first, and the list keeps that order.
        row(KnowledgeNotification.class, "{\"title\":\"孕30周\",\"content\":\"注意左侧卧位\",\"gravidaID\":700}");
        row(KnowledgeNotification.class, "{\"title\":\"孕31周\",\"content\":\"数胎动\",\"gravidaID\":700}");
        Activity screen = openList("KNOWLEDGE", "孕期知识");
        ListView lv = list(screen);
        assertEquals("孕30周", ((KnowledgeNotification) lv.getItemAtPosition(1)).getTitle());    // after the header row
        // Lays the list out at 480x800 so visible positions are computed; the newest row, at
        // position 2, must be among them.
        lv.layout(0, 0, 480, 800);
        assertTrue("the newest is on screen", lv.getLastVisiblePosition() >= 2);
        assertEquals(1, lv.getFooterViewsCount());
    }

    @Test
    public void advertisementWikiAndScreenRowsOpenTheirPage() throws Exception {
        // The row with no url is stored first, so it becomes row 1 and the page row becomes row 0.
        row(AdvertisementNotification.class, "{\"title\":\"无链接\",\"gravidaID\":700}");
        row(AdvertisementNotification.class, "{\"title\":\"孕妇奶粉\",\"url\":\"" + URL + "ad\",\"gravidaID\":700}");
        Activity ad = openList("advertisement", "活动推荐");
        tapRow(list(ad), 0);
        Intent page = nextStarted();
        assertEquals(URL + "ad", page.getStringExtra("url"));
        assertEquals("孕妇奶粉", page.getStringExtra("title"));
        // Advertisement pages open with titleShow false and the row's title.
        assertFalse(page.getBooleanExtra("titleShow", true));
        tapRow(list(ad), 1);
        assertNull(nextStarted());
        click(ad, R.id.iv_action_back);
        assertTrue(ad.isFinishing());

        row(WikiNotification.class, "{\"title\":\"孕期贫血\",\"url\":\"" + URL + "anemia\",\"gravidaID\":700}");
        tapRow(list(openList("wiki", "孕育百科")), 0);
        page = nextStarted();
        assertEquals(WebActivity.class.getName(), target(page));
        assertEquals("孕期贫血", page.getStringExtra("title"));

        // Screen results open their url with no title extra at all.
        row(ScreenNotification.class, "{\"title\":\"唐筛结果\",\"url\":\"" + URL + "screen\",\"gravidaID\":700}");
        tapRow(list(openList("SCREEN", "筛查结果")), 0);
        page = nextStarted();
        assertEquals(URL + "screen", page.getStringExtra("url"));
        assertFalse(page.hasExtra("title"));
    }

    @Test
    public void commentReplyOpensTheTopicOrSaysItIsDeleted() throws Exception {
        // Replies to topics 741 and 740; row 0 is topic 740, stored last, whose look-up finds the
        // topic, while topic 741's look-up reports it deleted.
        row(CommunityCommentNotification.class, "{\"sender\":\"糖糖妈\",\"summary\":\"多散步\",\"communityID\":741,\"gravidaID\":700}");
        row(CommunityCommentNotification.class, "{\"sender\":\"乐乐妈\",\"summary\":\"试试侧睡\",\"communityID\":740,\"gravidaID\":700}");
        Activity screen = openList("communityComment", "圈子回复");
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("乐乐妈评论了你", "试试侧睡")));
        tapRow(list(screen), 0);
        Intent topic = awaitStarted();
        assertEquals(TopicDetailActivity.class.getName(), target(topic));
        assertEquals(Integer.valueOf(740), ((CommunityHead) topic.getSerializableExtra("communityHead")).getId());

        tapRow(list(screen), 1);
        assertEquals("该话题已被删除", awaitDialogMessage());
    }

    @Test
    public void inspectAndVaccineRemindersOpenThePlanItem() throws Exception {
        // Reminder rows carry the plan item's id; the tap waits on a look-up before opening the
        // item's detail, whose plan name matches the row's summary.
        row(InspectNotification.class, "{\"title\":\"产检提醒\",\"summary\":\"第6次产检\",\"id\":750,\"gravidaID\":700}");
        Activity inspect = openList("INSPECT", "产检提醒");
        assertTrue(texts(inspect).contains("第6次产检"));
        tapRow(list(inspect), 0);
        Intent detail = awaitStarted();
        assertEquals(InspectDetailActivity.class.getName(), target(detail));
        assertEquals("第6次产检", ((PlanBody) detail.getSerializableExtra("planBody")).getPlanName());
        assertTrue(texts(follow(detail)).contains("孕34周"));    // read from the item's originJson

        row(VaccineNotification.class, "{\"title\":\"疫苗提醒\",\"summary\":\"乙肝疫苗第二针\",\"id\":760,\"gravidaID\":700}");
        tapRow(list(openList("VACCINE", "疫苗提醒")), 0);
        detail = awaitStarted();
        assertEquals(VaccineDetailActivity.class.getName(), target(detail));
        // The stored vaccine row holds no child id, so 702 comes from the look-up the tap makes.
        assertEquals(702, detail.getIntExtra("childrenID", 0));
        assertTrue(texts(follow(detail)).contains("满月接种"));
    }

    @Test
    public void pullingAListDownReloadsItsStoredMessages() throws Exception {
        // Each entry is a conversation type, its list title, the notification model and one row of
        // that model as JSON.
        Object[][] lists = {
                {"inquiry", "在线咨询", InquiryNotification.class, "{\"summary\":\"请补充主诉\",\"gravidaID\":700,\"serviceID\":770,\"inquiryHead\":"
                        + "\"{\\\"id\\\":770,\\\"state\\\":0,\\\"gravidaID\\\":700}\"}"},
                {"faceService", "上门服务", FaceNotification.class, "{\"summary\":\"医生已接单\",\"gravidaID\":700,\"faceHead\":\"{\\\"id\\\":711}\"}"},
                {"fetalMonitor", "胎心判读", MonitorFHNotification.class, "{\"summary\":\"已判读\",\"gravidaID\":700,\"monitorFetalID\":730}"},
                {"visit", "随访", VisitNotification.class, "{\"title\":\"产后随访\",\"gravidaID\":700}"},
                {"HIGHRISK", "健康管理", HighRiskNotification.class, "{\"title\":\"高危管理\",\"gravidaID\":700}"},
                {"HOSPITAL", "医院公告", HospitalNotification.class, "{\"title\":\"医院通知\",\"gravidaID\":700,\"multiJson\":\"[]\"}"},
                {"KNOWLEDGE", "孕期知识", KnowledgeNotification.class, "{\"title\":\"孕30周\",\"gravidaID\":700}"},
                {"wiki", "孕育百科", WikiNotification.class, "{\"title\":\"孕期贫血\",\"gravidaID\":700}"},
                {"SCREEN", "筛查结果", ScreenNotification.class, "{\"title\":\"唐筛结果\",\"gravidaID\":700}"},
                {"communityComment", "圈子回复", CommunityCommentNotification.class, "{\"sender\":\"糖糖妈\",\"summary\":\"多散步\",\"communityID\":741,\"gravidaID\":700}"},
                {"INSPECT", "产检提醒", InspectNotification.class, "{\"title\":\"产检提醒\",\"summary\":\"第6次产检\",\"id\":750,\"gravidaID\":700}"},
                {"VACCINE", "疫苗提醒", VaccineNotification.class, "{\"title\":\"疫苗提醒\",\"summary\":\"乙肝疫苗第二针\",\"id\":760,\"gravidaID\":700}"}};
        for (Object[] kind : lists) {
            Activity screen = openList((String) kind[0], (String) kind[1]);
            // Row count before the new row, with headers and footers included.
            int rows = list(screen).getCount();
            row((Class<? extends com.activeandroid.Model>) kind[2], (String) kind[3]);    // stored with no broadcast
            PullToRefreshListView ptrlv = (PullToRefreshListView) screen.findViewById(R.id.ptrlv);
            // Starts a pull-to-refresh as a user's pull would; idle lets the reload run.
            ptrlv.setRefreshing();
            idle();
            // The assertion message names the failing kind; the list must grow by exactly one row
            // and stop refreshing.
            assertEquals((String) kind[0], rows + 1, list(screen).getCount());
            assertFalse((String) kind[0], ptrlv.isRefreshing());
        }
    }

    @Test
    public void aLookUpAnsweredAfterTheListIsLeftOpensNothing() throws Exception {
        // One row for each kind whose tap waits on a look-up: vaccine, fetal monitor, face service
        // and comment reply.
        row(VaccineNotification.class, "{\"title\":\"疫苗提醒\",\"summary\":\"乙肝疫苗第二针\",\"id\":760,\"gravidaID\":700}");
        row(MonitorFHNotification.class, "{\"summary\":\"已判读\",\"gravidaID\":700,\"monitorFetalID\":730}");
        row(FaceNotification.class, "{\"summary\":\"医生已接单\",\"gravidaID\":700,\"faceHead\":\"{\\\"id\\\":711}\"}");
        row(CommunityCommentNotification.class, "{\"sender\":\"乐乐妈\",\"summary\":\"试试侧睡\",\"communityID\":740,\"gravidaID\":700}");
        for (String[] kind : new String[][]{{"VACCINE", "疫苗提醒"}, {"fetalMonitor", "胎心判读"}, {"faceService", "上门服务"}, {"communityComment", "圈子回复"}}) {
            // A conversation of the kind is stored and tapped from a fresh message tab; the intent
            // it starts is then built with a controller so the screen can be destroyed on demand.
            conversation(kind[0], kind[1], UID, "2026-12-15 09:00:00");
            tapConversation(messageTab(), kind[1]);
            Intent intent = nextStarted();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(target(intent)).asSubclass(Activity.class), intent).setup();
            ListView lv = list(screen.get());
            lv.performItemClick(null, lv.getHeaderViewsCount(), 0);    // the look-up starts
            // The loading dialog shown by the tap is kept, and its closing marks the arrival of
            // the reply.
            final Dialog loading = ShadowDialog.getLatestDialog();
            screen.pause().stop().destroy();    // and the user leaves before its reply
            waitFor(() -> !loading.isShowing());    // the reply is in
            assertNull(kind[0], nextStarted());
        }
    }
}
