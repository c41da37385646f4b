/*
 * Describes one child as a serializable, cloneable bean: identity and birth details, hand and foot
 * print and naming notes, document numbers, and three lists of plan, wiki and action items
 * attached to that child. Accessors store and return values as given, with no checks or copies, so
 * a list handed to a setter is the same object the getter later returns. clone relies on
 * Object.clone, which copies each field's reference rather than the object behind it.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class MCChildren implements Serializable,Cloneable {
	private Integer id; //孩子的ID
	private Integer healthCardID; //档案ID
	/**
	 * Both id and childrenID are kept, and nothing here ties one to the other, so each must be set
	 * on its own.
	 */
	private Integer childrenID; //儿童ID
	private String name;	//儿童的姓名
	private String nick;	//儿童的昵称
	/**
	 * sex and bornMode are raw Integer codes with no mapping in this class; null means not yet
	 * set.
	 */
	private Integer sex;	//性别
	private String birthday;	//出生日期
	private String bornLocation;	//出生地点
	private String bornOrganization;	//出生医院
	/**
	 * Birth weight, height and week are text, so any arithmetic on them needs parsing by the
	 * caller; an empty or non-numeric string is not rejected here.
	 */
	private String bornWeight;	//出生体重
	private String bornHeight;	//出生身高
	private Integer bornMode;	//分娩方式
	private String bornWeek;	//出生孕周
	private String headPhoto;	//头像
	
	/**
	 * Each list stays null until its setter is called, so code that iterates one should check for
	 * null first.
	 */
	private List<PlanBody> plans;	//检查项目
	private List<MCWiki> wikis;	//资讯
	private List<MCAction> actions;	//健康行动和历史记录项目
	
	
	private String	footUrl;			//脚印的地址
	private String  footSummary;		//脚印的备注
	private String  handUrl;			//手印
	private String  handSummary;		//手印的备注
	private String	nameSummary;		//起名的备注
	
	private String	idNo;				//	证件号码
	private String	address;			//	住址
	private String	proveNo;			//	证明号码
	private String	bornNo;				//	出生证号码
	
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getBornLocation() {
		return bornLocation;
	}
	public void setBornLocation(String bornLocation) {
		this.bornLocation = bornLocation;
	}
	public String getBornOrganization() {
		return bornOrganization;
	}
	public void setBornOrganization(String bornOrganization) {
		this.bornOrganization = bornOrganization;
	}
	public String getBornWeight() {
		return bornWeight;
	}
	public void setBornWeight(String bornWeight) {
		this.bornWeight = bornWeight;
	}
	public String getBornHeight() {
		return bornHeight;
	}
	public void setBornHeight(String bornHeight) {
		this.bornHeight = bornHeight;
	}
	public Integer getBornMode() {
		return bornMode;
	}
	public void setBornMode(Integer bornMode) {
		this.bornMode = bornMode;
	}
	public String getBornWeek() {
		return bornWeek;
	}
	public void setBornWeek(String bornWeek) {
		this.bornWeek = bornWeek;
	}
	public List<PlanBody> getPlans() {
		return plans;
	}
	/**
	 * The list is stored by reference, so later changes the caller makes to it show up in this
	 * object and in any clone made from it.
	 */
	public void setPlans(List<PlanBody> plans) {
		this.plans = plans;
	}
	public List<MCWiki> getWikis() {
		return wikis;
	}
	public void setWikis(List<MCWiki> wikis) {
		this.wikis = wikis;
	}
	public List<MCAction> getActions() {
		return actions;
	}
	public void setActions(List<MCAction> actions) {
		this.actions = actions;
	}
	public String getHandUrl() {
		return handUrl;
	}
	public void setHandUrl(String handUrl) {
		this.handUrl = handUrl;
	}
	public String getHandSummary() {
		return handSummary;
	}
	public void setHandSummary(String handSummary) {
		this.handSummary = handSummary;
	}
	public String getFootUrl() {
		return footUrl;
	}
	public void setFootUrl(String footUrl) {
		this.footUrl = footUrl;
	}
	public String getFootSummary() {
		return footSummary;
	}
	public void setFootSummary(String footSummary) {
		this.footSummary = footSummary;
	}
	public String getNameSummary() {
		return nameSummary;
	}
	public void setNameSummary(String nameSummary) {
		this.nameSummary = nameSummary;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getProveNo() {
		return proveNo;
	}
	public void setProveNo(String proveNo) {
		this.proveNo = proveNo;
	}
	public String getBornNo() {
		return bornNo;
	}
	public void setBornNo(String bornNo) {
		this.bornNo = bornNo;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	
	@Override
	public MCChildren clone() throws CloneNotSupportedException {
		return (MCChildren) super.clone();
	}
}
