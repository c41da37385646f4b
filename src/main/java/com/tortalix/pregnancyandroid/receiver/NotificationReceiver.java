/*
 * Turns each typed chat-service message into a stored notification row and a per-user conversation
 * entry. The type lookup runs on the calling thread; saving, the conversation upsert, the
 * broadcast and the popup all run later, in that order, on the main thread.
 */
package com.tortalix.pregnancyandroid.receiver;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Conversation;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.io.Serializable;

/**
 * 推送通知接收者，在 MyApplication.onCreate 中注册为聊天服务的新消息监听。
 * 通知消息的属性 type 是会话类型（见 Conversation），属性 title 是会话标题，文本是通知的字段（JSON）；
 * 其他消息（聊天）不处理。收到后为当前用户保存一条未读通知、新建或更新该类型的会话（标题、摘要、接收时间），
 * 广播 action_refresh_unread_count 刷新红点和列表，再弹出提示（MyApplication.showNotificationPopUp）。
 */
public class NotificationReceiver implements EMEventListener {

    private final MyApplication application;

    public NotificationReceiver(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        final EMMessage message = (EMMessage) event.getData();
        // The null default lets messages without a type reach the table lookup; whenever that
        // lookup returns null, the event is ignored before any work is posted.
        final String type = message.getStringAttribute("type", null);
        final Class<? extends Model> table = Conversation.table(type);
        if (table == null) {
            return;
        }
        // 回调在聊天服务的线程中，回到主线程保存和提示
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A logged-out user is recorded under gravidaID 0, so notifications received then
                // are stored and looked up under that shared id.
                Integer gravidaID = application.isLogin() ? application.getUser_2().getId() : 0;
                String receiveDate = MyTimeUtil.getCurrentTime();
                JSONObject fields = JSON.parseObject(((TextMessageBody) message.getBody()).getMessage());
                fields.put("gravidaID", gravidaID);
                // The key is read, not isRead, because the mapper binds through setRead; these
                // three puts overwrite any same-named keys in the server text.
                fields.put("read", false);
                fields.put("receiveDate", receiveDate);
                Model notification = fields.toJavaObject(table);
                notification.save();

                // Matching on both type and gravidaID keeps one conversation per type per user; a
                // new one is created only when none exists, so repeated notices update the same
                // row.
                Conversation conversation = new Select().from(Conversation.class)
                        .where("type=? and gravidaID=?", type, gravidaID).executeSingle();
                if (conversation == null) {
                    conversation = new Conversation();
                    conversation.setType(type);
                    conversation.setGravidaID(gravidaID);
                }
                conversation.setTitle(message.getStringAttribute("title", null));
                // 摘要：通知的 summary，没有 summary 的通知用 title
                conversation.setSummary(fields.containsKey("summary") ? fields.getString("summary") : fields.getString("title"));
                conversation.setReceiveDate(receiveDate);
                conversation.save();

                application.sendBroadcast(new Intent("action_refresh_unread_count"));
                application.showNotificationPopUp((Serializable) notification);
            }
        });
    }
}
