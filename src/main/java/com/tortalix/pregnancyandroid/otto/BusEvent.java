/*
 * Message object posted on the Otto bus: a String code naming what happened, an optional untyped
 * payload and an optional integer source tag. Every shorter constructor delegates to the
 * three-argument one, passing null for whatever it omits. The constants are the codes senders
 * pass, and receivers tell events apart by comparing getCode() with them.
 */
package com.tortalix.pregnancyandroid.otto;

public class BusEvent {
    /**
     * The value of each constant equals its name; codes are compared as Strings, so use equals,
     * and any new code needs a value no other constant uses.
     */
    public static final String ON_REGISTER = "ON_REGISTER";
    public static final String ON_LOG_IN = "ON_LOG_IN";
    public static final String ON_LOG_OUT = "ON_LOG_OUT";

    public static final String ON_INPUT_BABY = "ON_INPUT_BABY";
    public static final String ON_DELETE_BABY = "ON_DELETE_BABY";
    public static final String ON_SAVE_BABY = "ON_SAVE_BABY";

    public static final String ON_BIND_PATIENT_CARD = "ON_BIND_PATIENT_CARD";
    public static final String ON_BIND_GRAVIDA_CARD = "ON_BIND_GRAVIDA_CARD";
    public static final String ON_BIND_HEALTH_CARD = "ON_BIND_HEALTH_CARD";
    public static final String ON_AGREE_FETAL = "ON_AGREE_FETAL";
    public static final String ON_DISAGREE_FETAL = "ON_DISAGREE_FETAL";
    public static final String ON_CREATE_HEALTH_CARD = "ON_CREATE_HEALTH_CARD";
    public static final String ON_SELECT_HOSPITAL = "ON_SELECT_HOSPITAL";

    public static final String ON_ADD_HC = "ON_ADD_HC";

    public static final String ON_ADD_PRIVATE_TOPIC = "ON_ADD_PRIVATE_TOPIC";
    public static final String ON_COMMUNITY_LIKE = "ON_COMMUNITY_LIKE";
    public static final String ON_COMMUNITY_COLLECT = "ON_COMMUNITY_COLLECT";
    public static final String ON_COMMUNITY_COMMENT = "ON_COMMUNITY_COMMENT";
    public static final String ON_COMMUNITY_DELETE = "ON_COMMUNITY_DELETE";

    public static final String ON_INIT_COMPLETE = "ON_INIT_COMPLETE";
    public static final String ON_MC_CHILD_UPDATE = "ON_MC_CHILD_UPDATE";

    public static final String UPDATE_UNREAD_MSG_COUNT = "UPDATE_UNREAD_MSG_COUNT";
    public static final String ON_RECEIVE_MESSAGE = "ON_RECEIVE_MESSAGE";

    public static final String ON_GRAVIDA_INFO_CHANGED = "ON_GRAVIDA_INFO_CHANGED";

    public static final String ON_JOIN_HIGH_RISK = "ON_JOIN_HIGH_RISK";
    public static final String UPDATE_FACE_SERVICE_CONTENT = "UPDATE_FACE_SERVICE_CONTENT";
    public static final String UPDATE_COMMUNITY_LIST = "UPDATE_COMMUNITY_LIST";

    public static final String ON_JOIN_PLAN_CHANGED = "ON_JOIN_PLAN_CHANGED";
    public static final String ON_HCRESP_UPDATE = "ON_HCRESP_UPDATE";

    /**
     * Any String is accepted; it is never checked against the constants.
     */
    private String code;
    /**
     * Untyped payload; a receiver must cast it to whatever the sender put in, and it is null when
     * the event came from the one-argument or int constructor.
     */
    private Object data;
    /**
     * Null unless a constructor was given a from value.
     */
    private Integer from;

    public static final String ON_SAVE_MOMENT = "ON_SAVE_MOMENT";
    public static final String ON_COMMIT_VACCINE_PLAN = "ON_COMMIT_VACCINE_PLAN";
    public static final String ON_COMMIT_INSPECT_PLAN="ON_COMMIT_INSPECT_PLAN";

    public static final String ON_COMMIT_MENS_RECORD = "ON_COMMIT_MENS_RECORD";

    public static final String ON_DELETE_IMG="ON_DELETE_IMG";
    public static final String ON_SAVE_MEMBER = "ON_SAVE_MEMBER";
    public static final String ON_SELECT_MEMBER = "ON_SELECT_MEMBER";

    public BusEvent(String code){
        this(code,null,null);
    }

    public BusEvent(String code, Object data){
        this(code,data,null);
    }

    /**
     * Overload choice depends on the argument type: new BusEvent(code, 5) binds here because a
     * plain int matches without boxing, but passing an Integer object picks the (String, Object)
     * constructor, so the number ends up in data and from stays null.
     */
    public BusEvent(String code,int from){
        this(code,null,from);
    }

    public BusEvent(String code, Object data, Integer from) {
        this.code = code;
        this.data = data;
        this.from = from;
    }

    public String getCode() {
        return code;
    }

    /**
     * Otto delivers the same instance to every subscriber, so a setter called in one handler
     * changes what later handlers see.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }
}
