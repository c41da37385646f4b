/*
 * Persists one message-center row per notification type in the Conversation table through
 * ActiveAndroid and links each type string to the model class of its notification table. The
 * static lookups use that mapping to count one user's unread notifications, either per type or
 * across all mapped types, running one count query per table. Unmapped types, system included,
 * resolve to no table and count as zero.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 消息中心的一行会话：每种通知类型（type）一行，显示该类型最近一条通知的标题/摘要和时间。
 * 按 gravidaID 过滤、按 receiveDate 倒序列出；删除会话时连同该类型的通知表一起清空。
 * type 取值（区分大小写）：inquiry、faceService、fetalMonitor、visit、advertisement、
 * communityComment、wiki、HOSPITAL、KNOWLEDGE、INSPECT、VACCINE、HIGHRISK、SCREEN，
 * 以及没有通知表的系统消息 system（打开 SystemMessageActivity）。
 */
@Table(name = "Conversation")
public class Conversation extends Model implements Serializable {

    /** 会话类型（区分大小写）对应的通知表，与 ConversationFragment 的分支一致 */
    private static final Map<String, Class<? extends Model>> TABLES = new LinkedHashMap<>();

    static {
        // A LinkedHashMap keeps this insertion order when iterating, so the total below visits the
        // tables in this order. Adding a type here makes both table() and the counts pick it up.
        TABLES.put("inquiry", InquiryNotification.class);
        TABLES.put("faceService", FaceNotification.class);
        TABLES.put("fetalMonitor", MonitorFHNotification.class);
        TABLES.put("visit", VisitNotification.class);
        TABLES.put("advertisement", AdvertisementNotification.class);
        TABLES.put("communityComment", CommunityCommentNotification.class);
        TABLES.put("wiki", WikiNotification.class);
        TABLES.put("HOSPITAL", HospitalNotification.class);
        TABLES.put("KNOWLEDGE", KnowledgeNotification.class);
        TABLES.put("INSPECT", InspectNotification.class);
        TABLES.put("VACCINE", VaccineNotification.class);
        TABLES.put("HIGHRISK", HighRiskNotification.class);
        TABLES.put("SCREEN", ScreenNotification.class);
    }

    @Column(name = "type")
    private String type;    //通知类型
    @Column(name = "title")
    private String title;    //会话标题
    @Column(name = "summary")
    private String summary;    //最近一条通知的摘要
    @Column(name = "receiveDate")
    private String receiveDate;    //最近一条通知的接收时间 yyyy-MM-dd HH:mm:ss
    @Column(name = "gravidaID")
    private Integer gravidaID;    //孕妇ID

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    /**
     * 会话类型对应的通知表；system 等没有通知表的类型为 null。
     */
    public static Class<? extends Model> table(String type) {
        // The lookup is exact and case-sensitive: "Vaccine" returns null and only "VACCINE" finds
        // its table. A null type also gives null, since the map allows a null key.
        return TABLES.get(type);
    }

    /**
     * 该类型下这位用户的未读通知条数（isRead=0）；没有通知表的类型为 0。
     */
    public static int unreadCount(String type, Integer gravidaID) {
        Class<? extends Model> table = TABLES.get(type);
        // Returning 0 here skips the query for unmapped types or a missing user; for example,
        // unreadCount("system", 5) is 0 without touching the database.
        if (table == null || gravidaID == null) {
            return 0;
        }
        // Counts rows whose gravidaID equals the argument and whose isRead is 0, so every mapped
        // table needs both columns.
        return new Select().from(table).where("gravidaID=? and isRead=0", gravidaID).count();
    }

    /**
     * 这位用户所有类型的未读通知条数，即“消息”标签红点的依据。
     */
    public static int unreadCount(Integer gravidaID) {
        int count = 0;
        // Sums one count query per mapped type; for example, 2 unread in inquiry and 3 in VACCINE
        // with none elsewhere give 5. A null gravidaID makes every term 0.
        for (String type : TABLES.keySet()) {
            count += unreadCount(type, gravidaID);
        }
        return count;
    }
}
