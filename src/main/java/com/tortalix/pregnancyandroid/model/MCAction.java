/*
 * Holds one health action entry as a plain serializable bean, together with the integer codes that
 * its type fields are compared against elsewhere. Every field is a boxed Integer or a String, read
 * and written through a getter and setter pair with no checks, so any field may be null until
 * something fills it. No serialVersionUID is declared, so the JVM derives one from the class
 * structure, and adding, removing or retyping a field makes previously serialized instances
 * unreadable.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MCAction implements Serializable {
	/**
	 * The action type codes run consecutively from 100 to 115 with no gaps, so the next free value
	 * in this block is 116.
	 */
	public static final int health_action_type_url = 100; //网络地址
	public static final int health_action_type_weight = 101 ;//体重
	public static final int health_action_type_temperature = 102 ;//体温
	public static final int health_action_type_movement = 103; //胎动
	public static final int health_action_type_honey = 104; //蜂蜜
	public static final int health_action_type_tooth = 105; //乳牙
	public static final int health_action_type_hand = 106; //手足印
	
	public static final int health_action_type_tree = 107; //植树
	
	public static final int health_action_type_mama_basic = 108; //孕妈信息
	public static final int health_action_type_baba_basic = 109; //孕爸信息
	public static final int health_action_type_children_basic = 110; //孩子基本信息
	/**
	 * These two codes share one description but are distinct values, 111 and 112, so a check that
	 * must cover both has to test each one.
	 */
	public static final int health_action_type_mama_prePregnancy = 111; //孕前检查
	public static final int health_action_type_baba_prePregnancy = 112; //孕前检查
	
	public static final int health_action_type_mensual_calendar = 113;//月经日历
	public static final int health_action_type_diary = 114;//日记
	
	public static final int health_action_card_basic = 115;//基本保健档案
	
  /**
   * Both card codes are negative, which keeps them apart from the positive type codes 100 to 115
   * and the sub type codes 1020 to 1023.
   */
  public static final int health_action_card_self_records = -1000;//个人保健档案
  public static final int health_action_card_child_records = -2000; //孩子保健档案

	
	/**
	 * Sub type codes form their own block, 1020 to 1023. Neither setter checks which code it
	 * receives, so a sub type code stored in actionType would still be accepted.
	 */
	public static final int SUB_TYPE_BORN = 1020; //分娩医院
	public static final int SUB_TYPE_1ST = 1021; //1st
	public static final int SUB_TYPE_2ND = 1022; //2nd
	public static final int SUB_TYPE_5TH = 1023; //5th
	
	/**
	 * Integer fields start as null rather than 0, so unboxing a getter result into an int without
	 * a null check throws NullPointerException.
	 */
	private Integer id; //行动的ID
	private Integer healthCardID; //档案ID
	private Integer childrenID; //儿童ID
	private Integer actionID;   //健康行动ID
	/**
	 * The date is stored as text and never parsed here, so its format is whatever the producer
	 * supplied.
	 */
	private String actionDate;  //健康行动日期
	private Integer actionTarget; //健康行动对象
	private Integer actionType;  //健康行动类型
	private Integer actionSort;  //健康行动排序
	private String actionUrl;    //健康行动URL
	private String actionQueryString;//健康行动的参数
	/**
	 * Unlike the other identifiers this one is a String, so it must be compared with equals rather
	 * than numerically.
	 */
	private String assessID;   //随访ID
	private String actionTitle;   //行动的名称
	private String actionSummary;   //行动的介绍
	/**
	 * An action can carry a remote icon address and a local icon resource id at the same time; the
	 * bean keeps both and does not choose between them.
	 */
	private String actionIconUrl; //行动的ICON 地址
    private Integer actionSubType;//子类型
	private Integer actionIconResId;//本地 行动的ICON 地址
	private String actionHistroy;//健康行动状态

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getHealthCardID() {
		return healthCardID;
	}
	public void setHealthCardID(Integer healthCardID) {
		this.healthCardID = healthCardID;
	}
	public Integer getChildrenID() {
		return childrenID;
	}
	public void setChildrenID(Integer childrenID) {
		this.childrenID = childrenID;
	}
	public Integer getActionID() {
		return actionID;
	}
	public void setActionID(Integer actionID) {
		this.actionID = actionID;
	}
	public String getActionDate() {
		return actionDate;
	}
	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}
	public Integer getActionTarget() {
		return actionTarget;
	}
	public void setActionTarget(Integer actionTarget) {
		this.actionTarget = actionTarget;
	}
	public Integer getActionType() {
		return actionType;
	}
	public void setActionType(Integer actionType) {
		this.actionType = actionType;
	}
	public Integer getActionSort() {
		return actionSort;
	}
	public void setActionSort(Integer actionSort) {
		this.actionSort = actionSort;
	}
	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	public String getActionQueryString() {
		return actionQueryString;
	}
	public void setActionQueryString(String actionQueryString) {
		this.actionQueryString = actionQueryString;
	}
	public String getAssessID() {
		return assessID;
	}
	public void setAssessID(String assessID) {
		this.assessID = assessID;
	}
	public String getActionTitle() {
		return actionTitle;
	}
	public void setActionTitle(String actionTitle) {
		this.actionTitle = actionTitle;
	}
	public String getActionSummary() {
		return actionSummary;
	}
	public void setActionSummary(String actionSummary) {
		this.actionSummary = actionSummary;
	}
	public String getActionIconUrl() {
		return actionIconUrl;
	}
	public void setActionIconUrl(String actionIconUrl) {
		this.actionIconUrl = actionIconUrl;
	}
    public Integer getActionSubType() {
        return actionSubType;
    }
    public void setActionSubType(Integer actionSubType) {
        this.actionSubType = actionSubType;
    }
	public Integer getActionIconResId() {
		return actionIconResId;
	}
	public void setActionIconResId(Integer actionIconResId) {
		this.actionIconResId = actionIconResId;
	}
	public String getActionHistroy() {
		return actionHistroy;
	}
	public void setActionHistroy(String actionHistroy) {
		this.actionHistroy = actionHistroy;
	}
}
