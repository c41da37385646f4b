/*
 * Shows a dialog for a notification passed in the "object" intent extra and, depending on its
 * runtime type, opens the related screen and marks matching stored notifications as read. The
 * comment-reply and fetal-heart branches call reqCommunity or reqMonitorFetal, which post an id to
 * a server URL through BaseAsyncTask and handle the reply in onPostExecute. Those request paths,
 * and the health-management branch, end by finishing this activity. If the extra is none of the
 * three types, init shows nothing and does not finish the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CommunityCommentNotification;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.model.HighRiskNotification;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.model.MonitorFHNotification;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDialogActivity extends BaseActivity {
    @Override
    protected int layoutResId() {
        return R.layout.translucent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The extra may be null or any Serializable; instanceof is false for null, so in that case
        // no branch runs.
        final Serializable obj = getIntent().getSerializableExtra("object");
        if (obj instanceof CommunityCommentNotification) {
            final CommunityCommentNotification ccn = (CommunityCommentNotification) obj;
            // The first listener fetches the topic; the second only closes this activity, so
            // declining marks nothing as read.
            MessageUtils.showMsgDialogClick(oThis, "圈子有新回复，是否立即查看？",
                    ccn.getSender() + "评论了你：" + ccn.getSummary(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openProDialog("");
                            reqCommunity(ccn.getCommunityID().intValue(), URLUtils.URL_COMMUNITY_BY_KEY);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else if (obj instanceof MonitorFHNotification) {
            final MonitorFHNotification m = (MonitorFHNotification) obj;
            // This branch passes a single listener, with an empty title and the notification
            // summary as the message.
            MessageUtils.showMsgDialogClick(oThis, "", m.getSummary(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProDialog("");
                    reqMonitorFetal(m.getMonitorFetalID(), URLUtils.URL_MONITORFH_DETAIL);
                }
            });
        } else if (obj instanceof HighRiskNotification) {
            final HighRiskNotification m = (HighRiskNotification) obj;
            MessageUtils.showMsgDialogClick(oThis, "", "您有一条健康管理消息待查看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no URL the web screen is skipped, but the notification is still marked
                    // read and the activity still closes.
                    if (!TextUtils.isEmpty(m.getUrl())) {
                        startActivity(new Intent(oThis, WebActivity.class)
                                .putExtra("url", m.getUrl())
                                .putExtra("title", m.getTitle())
                                .putExtra("titleShow", false));
                    }
                    // Rows are matched by user, unread flag and receiveDate, not by id, so every
                    // unread HighRiskNotification of this user with the same receiveDate is marked
                    // read.
                    new Update(HighRiskNotification.class).set("isRead=1").where("gravidaID=? and isRead=0 and receiveDate=?", MyApplication.getInstance().getUser_2().getId(), m.getReceiveDate()).execute();
                    finish();
                }
            });
        }
    }

    /**
     * On success code 0 with a non-empty data array, opens TopicDetailActivity with the first
     * CommunityHead and marks the user's unread comment notifications for that topic as read.
     */
    void reqCommunity(long communityID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("communityID",String.valueOf(communityID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // The progress dialog opened in the click handler is closed first, so it goes away
                // on every outcome, including a null result.
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getInteger("success") == 0) {
                        List<CommunityHead> list = JSON.parseArray(result.getString("data"),CommunityHead.class);
                        // An empty list means the server returned no topic; the deleted-topic
                        // dialog is shown, but finish still runs right after.
                        if(list.isEmpty()){
                            MessageUtils.showMsgDialogClick(oThis,"","该话题已被删除",null);
                        }else {
                            startActivity(new Intent(oThis, TopicDetailActivity.class).putExtra("communityHead", list.get(0)));
                            new Update(CommunityCommentNotification.class).set("isRead=1").where("communityID=? and gravidaID=? and isRead=0", list.get(0).getId(), MyApplication.getInstance().getUser_2().getId()).execute();
                        }
                    }
                }
                // Runs for success, failure and null results alike, so the activity does not stay
                // open after the request.
                finish();
            }
        }.execute();
    }

    /**
     * Fetches the fetal-heart record by id and opens FetalHeartPlaybackActivity with the first
     * record returned.
     */
    void reqMonitorFetal(int monitorFetalID, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorFetalID", String.valueOf(monitorFetalID));
        new BaseAsyncTask(map, url) {
            @Override
            protected void onPostExecute(JSONObject result) {
                closeProDialog();
                super.onPostExecute(result);
                if (result != null) {
                    // Any success code other than 0 is treated like an empty reply, so nothing
                    // opens.
                    List<MonitorFH> list = result.getInteger("success") == 0 ? JSON.parseArray(result.getString("data"), MonitorFH.class) : null;
                    if (list != null && !list.isEmpty()) {
                        MonitorFH monitorFH = list.get(0);
                        // When a local copy with the same fhId exists, the record sent to playback
                        // takes the local file and sound paths, and the local row takes the
                        // server's diagnosis date and description and is saved.
                        MonitorFH localFh = new Select().from(MonitorFH.class).where("fhId=?", monitorFH.getFhId()).executeSingle();
                        if (localFh != null) {
                            monitorFH.setFilePath(localFh.getFilePath());
                            monitorFH.setSoundPath(localFh.getSoundPath());
                            localFh.setDiagnoseDate(monitorFH.getDiagnoseDate());
                            localFh.setDiagnoseDescription(monitorFH.getDiagnoseDescription());
                            localFh.save();
                        }
                        startActivity(new Intent(oThis, FetalHeartPlaybackActivity.class).putExtra("monitorFH", monitorFH));
                        // Notifications are matched on monitorFetalID against the returned
                        // record's fhId.
                        new Update(MonitorFHNotification.class).set("isRead=1").where("monitorFetalID=? and gravidaID=? and isRead=0", monitorFH.getFhId(), MyApplication.getInstance().getUser_2().getId()).execute();
                    }
                }
                finish();
            }
        }.execute();
    }
}
