/*
 * Holds one child record linked to a gravida by ID, with a static parse that builds it from an
 * MCChildren response item. parse copies the identity, birth and document fields one by one and
 * takes the gravida ID from the caller; activity, createDate, lastModify, pregnancyID and menus
 * are not copied and stay null until set separately. clone gives a field-by-field copy, and since
 * every field is an Integer or String, the copy can be changed without affecting the original.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * Implementing Cloneable is what lets clone() call super.clone() without it throwing
 * CloneNotSupportedException.
 */
public class GravidaChildren implements Serializable, Cloneable{
    /**
     * id is the only field a constructor sets; parse fills it from the response's child ID.
     */
    private Integer id;
    /**
     * Numeric fields are Integer, not int, so null can mean "not provided" as distinct from zero.
     */
    private Integer activity;
    private String createDate;
    private String lastModify;
    private Integer gravidaID;
    private Integer pregnancyID;
    private String name;
    private String nick;
    private Integer sex;
    private String birthday;
    private String headPhoto;
    private String idNo;
    private String bornHeight;
    private String bornWeight;
    private String bornWeek;
    private Integer bornMode;
    private String address;
    private String menus;
    private String proveNo;
    private String bornNo;
    private String bornLocation;
    private String bornOrganization;
    
    /**
     * Leaves every field null; used when the record is filled in through setters.
     */
    public GravidaChildren(){
    	
    }
    
    /**
     * Used by parse so the ID is in place before any other field is copied.
     */
    public GravidaChildren(Integer id){
        this.id = id;
    }


    /**
     * 由接口返回的MCChildren生成本地对象，只使用基本的属性。
     * @param mcChildren 接口返回的子节点
     * @param gravidaID 孕妇ID
     * @return 本地子女对象
     */
    public static GravidaChildren parse(MCChildren mcChildren, int gravidaID){
    	// mcChildren must not be null, because it is dereferenced here before anything else runs.
    	GravidaChildren children = new GravidaChildren(mcChildren.getChildrenID());
    	children.setNick(mcChildren.getNick());   //昵称
    	children.setName(mcChildren.getName());   //姓名
    	children.setBirthday(mcChildren.getBirthday());   //出生年月
        children.setSex(mcChildren.getSex());   //性别
        children.setBornHeight(mcChildren.getBornHeight()); //出生身高
        children.setBornWeight(mcChildren.getBornWeight()); //出生体重
        children.setBornWeek(mcChildren.getBornWeek());   //怀孕周数
        children.setBornMode(mcChildren.getBornMode());   //出生方式
        
    	// The gravida ID comes from the caller rather than from mcChildren, and the int is boxed
    	// to Integer; response values are copied as returned, with no null or format check.
    	children.setGravidaID(gravidaID);
    	children.setIdNo(mcChildren.getIdNo());  //身份证号
    	children.setAddress(mcChildren.getAddress());  //地址
    	children.setProveNo(mcChildren.getProveNo());  //证件编号
    	children.setBornNo(mcChildren.getBornNo());  //住院号
    	children.setBornLocation(mcChildren.getBornLocation());  //出生地点
    	children.setBornOrganization(mcChildren.getBornOrganization());  //分娩单位
    	// Whatever string the response holds is kept as is; nothing here loads or checks it.
    	children.setHeadPhoto(mcChildren.getHeadPhoto()); //头像url地址
    	return children;
    }
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public Integer getPregnancyID() {
        return pregnancyID;
    }

    public void setPregnancyID(Integer pregnancyID) {
        this.pregnancyID = pregnancyID;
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

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getBornHeight() {
        return bornHeight;
    }

    public void setBornHeight(String bornHeight) {
        this.bornHeight = bornHeight;
    }

    public String getBornWeight() {
        return bornWeight;
    }

    public void setBornWeight(String bornWeight) {
        this.bornWeight = bornWeight;
    }

    public String getBornWeek() {
        return bornWeek;
    }

    public void setBornWeek(String bornWeek) {
        this.bornWeek = bornWeek;
    }

    public Integer getBornMode() {
        return bornMode;
    }

    public void setBornMode(Integer bornMode) {
        this.bornMode = bornMode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMenus() {
        return menus;
    }

    public void setMenus(String menus) {
        this.menus = menus;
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

	/**
	 * Object.clone copies each field reference. All fields hold Integer or String values, which
	 * cannot be changed in place, so setting a field on the copy leaves the original untouched.
	 */
	@Override
	public GravidaChildren clone() throws CloneNotSupportedException {
		return (GravidaChildren) super.clone();
	}
	

}
