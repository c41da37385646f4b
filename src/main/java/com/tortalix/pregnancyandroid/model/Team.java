/*
 * Plain data holder for a medical team's profile: who it is, its hospital and lead doctor, service
 * prices, ratings, consultation counters and contact and display strings. Each field is a nullable
 * wrapper or String with a getter and setter that store or return it unchanged, with no checks and
 * no derived values. Because every field type is Serializable, a filled instance can be written
 * out and read back whole.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
@SuppressWarnings("serial")
public class Team implements Serializable {
	/**
	 * Fields stay null until set; unboxing a null getter result such as getId() into an int throws
	 * NullPointerException.
	 */
	private Integer id ;

	/**
	 * Kept as raw text; nothing here parses or checks the date format, so it holds whatever string
	 * the caller supplied.
	 */
	private String createDate;

	private String teamName;

	private String teamLogo;

	/**
	 * A single String despite holding photos; this class never splits or parses it.
	 */
	private String teamPhotos;

	private String summary;

	/**
	 * Stored as a bare Integer code; nothing here maps the number to one of the kinds in the
	 * trailing comment, and any value is accepted.
	 */
	private Integer teamCharacter;// 家庭日常,专业医生,远程会诊
	// 医院信息
	private Integer hospitalID;
	// 创建者信息
	private Integer memberCount;
	/**
	 * masterDoctorID and masterDoctorName are set independently, so nothing keeps the name
	 * matching the ID.
	 */
	private Integer masterDoctorID;
	private String masterDoctorName;
	// 团队服务价格
	private Integer textServicePrice;
	/**
	 * Held beside textServicePrice but never compared with it or derived from it here.
	 */
	private Integer textServiceRefPrice;
	private Integer callServicePrice;
	private Integer faceServicePrice;
	// 各项单位评分
	private Integer techScore;
	/**
	 * The getter and setter keep this exact spelling, so name-based mappers see the property as
	 * attitudeSrore.
	 */
	private Integer attitudeSrore;
	private Integer recommendScore;
	// 总咨询次数
	private Integer inquiryCount;
	// 最近30天总咨询次数
	private Integer last30DayInquiryCount;
	// 视频次数
	private Integer faceCount;
	// 电话咨询次数
	private Integer callCount;
	// 医院名称
	private String hospitalName;
	private String shortName;

	private String mobile;
	private String easeMobUserName;

	private String headPhoto;
	/**
	 * Raw text like createDate, with no parsing or ordering done here.
	 */
	private String lastModify;


	private Integer activity;
	/**
	 * No range is enforced on the rating, and null is allowed.
	 */
	private Integer star;
	private Integer commentCount;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamLogo() {
		return teamLogo;
	}

	public void setTeamLogo(String teamLogo) {
		this.teamLogo = teamLogo;
	}

	public String getTeamPhotos() {
		return teamPhotos;
	}

	public void setTeamPhotos(String teamPhotos) {
		this.teamPhotos = teamPhotos;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Integer getTeamCharacter() {
		return teamCharacter;
	}

	public void setTeamCharacter(Integer teamCharacter) {
		this.teamCharacter = teamCharacter;
	}

	public Integer getHospitalID() {
		return hospitalID;
	}

	public void setHospitalID(Integer hospitalID) {
		this.hospitalID = hospitalID;
	}

	public Integer getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(Integer memberCount) {
		this.memberCount = memberCount;
	}

	public Integer getMasterDoctorID() {
		return masterDoctorID;
	}

	public void setMasterDoctorID(Integer masterDoctorID) {
		this.masterDoctorID = masterDoctorID;
	}

	public Integer getTextServicePrice() {
		return textServicePrice;
	}

	public void setTextServicePrice(Integer textServicePrice) {
		this.textServicePrice = textServicePrice;
	}

	public Integer getTextServiceRefPrice() {
		return textServiceRefPrice;
	}

	public void setTextServiceRefPrice(Integer textServiceRefPrice) {
		this.textServiceRefPrice = textServiceRefPrice;
	}

	public Integer getCallServicePrice() {
		return callServicePrice;
	}

	public void setCallServicePrice(Integer callServicePrice) {
		this.callServicePrice = callServicePrice;
	}

	public Integer getFaceServicePrice() {
		return faceServicePrice;
	}

	public void setFaceServicePrice(Integer faceServicePrice) {
		this.faceServicePrice = faceServicePrice;
	}

	public Integer getTechScore() {
		return techScore;
	}

	public void setTechScore(Integer techScore) {
		this.techScore = techScore;
	}

	public Integer getAttitudeSrore() {
		return attitudeSrore;
	}

	public void setAttitudeSrore(Integer attitudeSrore) {
		this.attitudeSrore = attitudeSrore;
	}

	public Integer getRecommendScore() {
		return recommendScore;
	}

	public void setRecommendScore(Integer recommendScore) {
		this.recommendScore = recommendScore;
	}

	public Integer getInquiryCount() {
		return inquiryCount;
	}

	public void setInquiryCount(Integer inquiryCount) {
		this.inquiryCount = inquiryCount;
	}

	public Integer getLast30DayInquiryCount() {
		return last30DayInquiryCount;
	}

	public void setLast30DayInquiryCount(Integer last30DayInquiryCount) {
		this.last30DayInquiryCount = last30DayInquiryCount;
	}

	public Integer getFaceCount() {
		return faceCount;
	}

	public void setFaceCount(Integer faceCount) {
		this.faceCount = faceCount;
	}

	public Integer getCallCount() {
		return callCount;
	}

	public void setCallCount(Integer callCount) {
		this.callCount = callCount;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getMasterDoctorName() {
		return masterDoctorName;
	}

	public void setMasterDoctorName(String masterDoctorName) {
		this.masterDoctorName = masterDoctorName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEaseMobUserName() {
		return easeMobUserName;
	}

	public void setEaseMobUserName(String easeMobUserName) {
		this.easeMobUserName = easeMobUserName;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getLastModify() {
		return lastModify;
	}

	public void setLastModify(String lastModify) {
		this.lastModify = lastModify;
	}

	public Integer getActivity() {
		return activity;
	}

	public void setActivity(Integer activity) {
		this.activity = activity;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

}
