/*
 * Gathers one registration form for two people as a large serializable bean. Most fields come in
 * h-prefixed and w-prefixed counterparts, several hold a code next to its display text, and the
 * rest carry address, area and pregnancy-timing values. Every field is a String with a plain
 * getter and setter that store and return it as given, with no parsing, validation or syncing
 * between fields. A few fields start with default text, so a new form already carries those
 * values, while all other fields are null until a setter runs.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class PregnantMemberBasicInfo implements Serializable {
	/**
	 * The name, phone, card and birthday values are stored as separate h and w copies. Filling one
	 * side never fills the other.
	 */
	private String hname;
    private String wname;
    private String hphone;
    private String wphone;
    private String mate;
    /**
     * yjWeek is separate from yzWeek and yzDay further down. The class does not compute any of
     * them from another, so callers that show or send more than one must keep them consistent.
     */
    private String yjWeek;
    /**
     * city/cityCode and area/areaCode are name-and-code pairs stored as separate fields. Setting
     * the name neither looks up nor changes the code, so a caller that changes one should set
     * both.
     */
    private String city;
    private String cityCode;
    private String hhaid;
    private String hhaname;
    private String whaname;
    private String marriageStatus;//婚姻状况
    private String hworkUnit;	//男方工作单位
    private String wworkUnit;	//女方工作单位
    /**
     * Card numbers are kept as text, so leading zeros and letters survive. No length or checksum
     * rule is applied here.
     */
    private String hcardId;
    private String wcardId;
    private String healthId;//保健卡号
    /**
     * lastMenses and the two birthdays are date text with no enforced format. Neither expectDate
     * nor any week value is derived from them in this class.
     */
    private String lastMenses;	//末次月经
    private String hbirthday;	//男方生日
    private String wbirthday;	//女方生日
    /**
     * These initializers run at construction, so a new form reports these defaults before any
     * setter is called. wsename sits beside wseid and hsename beside hseid, and changing only one
     * of a pair leaves the other at its default. wcaname and hcaname also get text defaults, but
     * wcaid and hcaid start null, so a caller that sends IDs must set those itself.
     */
    private String wsename = "女";
    private String wcaname = "居民身份证";
    private String wseid = "2";
    private String hseid = "1";
    private String hcaname = "居民身份证";
    private String hsename = "男";
    /**
     * xyAddress and xyaddr are different fields despite their similar names. getXyAddress and
     * getXyaddr return separate values, so choose the accessor by its exact case.
     */
    private String xyAddress;	//协议地址
    /**
     * xzAddr and hkAddr have no h or w prefix and are kept apart from hxzAddress, wxzAddress,
     * hhkAddress and whkAddress below. No setter copies one of these into another.
     */
    private String xzAddr;
    private String area;
    private String areaCode;
    private String xycode;	//协议地址代码
    private String xyaddr;	//协议地址详细
    private String hkAddr;
    private String hzAddr;
    private String wdename;	// 乡（镇/街道）
    private String wprname;	//区（县）
    /**
     * Each id field here has a matching name field: hcaid with hcaname, hhtid with hhtname, hcoid
     * with hconame, and likewise on the w side. Both are stored verbatim, and the bean never
     * resolves one from the other.
     */
    private String hcaid;	//男方身份证类别
    private String hhtid;	//男方户口类别
    private String hhtname;	//户口类型男方
    private String whtid;	//女户口类别编码
    private String whtname;	//户口类型女方
    private String hconame;	//男方宗教信仰
    private String wnaname;	//民族
    private String hcoid;	//宗教信仰编码男方
    private String wconame;	//宗教信仰
    private String wcoid;	//宗教信仰编码女方
    private String wcaid;	//身份证类别女

    /**
     * hunitTel and wunitTel are separate from hphone and wphone. Setting either kind of number
     * leaves the other unchanged.
     */
    private String hunitTel;	//男方电话
    private String wunitTel;	//女方电话
    private String hxzAddress;
    private String whkAddress;
    private String wxzAddress;
    private String hhkAddress;
    /**
     * These code fields are held apart from the address text fields. The bean keeps no link
     * between an address string and its code, so updating one does not update the other.
     */
    private String whkcode;
    private String wxzcode;
    private String hhkcode;
    private String hzcode;
    private String hprname;	//区（县）
    private String hdename;	// 乡（镇/街道）
    private String hnaid;	//男方民族编码
    private String wnaid;	//女方民族编码
    private String hnaname;
    private String hdeid;
    private String wdeid;
    private String hprid;	//男方县（区）编码
    private String wprid;	//女方县（区）编码
    private String whaid;
    private String addUnit;	//添加单位
    /**
     * addUser starts with fixed text, unlike addUnit, which starts null. A form sent without a
     * call to setAddUser therefore still carries that default.
     */
    private String addUser = "乡镇";	//添加人
    private String yzWeek;	//孕周数
    /**
     * yzDay starts as the text "0" while yzWeek starts null. A form where only the day matters
     * still reports a day, and callers parsing these fields must handle a null week alongside a
     * zero day.
     */
    private String yzDay = "0";
    /**
     * The Code and Text halves of each pair are set by separate calls. Nothing here keeps them in
     * step, so a caller that changes the code should also set the matching text.
     */
    private String yzqqksCode;
    private String yzqqksText;
    private String ycycsCode;
    private String ycycsText;
    /**
     * ycNum and ccAge hold counts as text. Converting them to numbers, and handling null or
     * non-numeric text, is left to the caller.
     */
    private String ycNum;
    /**
     * expectDate is stored exactly as given. It is not computed from lastMenses or from the week
     * fields.
     */
    private String  expectDate;//预产日期
    private String wArea;
    private String wcity;
    private String ccAge;//产次
    
    
	/**
	 * These accessors appear before wcityCode and wAreaCode are declared. Java lets methods use
	 * fields declared later in the class, so this order has no effect on behavior.
	 */
	public String getWcityCode() {
		return wcityCode;
	}
	public void setWcityCode(String wcityCode) {
		this.wcityCode = wcityCode;
	}
	/**
	 * Where a field name starts with a lowercase w followed by an uppercase letter, the accessor
	 * keeps that w lowercase after get or set, as in getwAreaCode. A lookup by a capitalized name
	 * such as getWAreaCode finds no method.
	 */
	public String getwAreaCode() {
		return wAreaCode;
	}
	public void setwAreaCode(String wAreaCode) {
		this.wAreaCode = wAreaCode;
	}
    private String wcityCode;
    
    /**
     * wAreaCode and wXyareaCode are separate fields. Setting the Xy version leaves the plain one
     * unchanged, and the same holds for wArea and wXyarea.
     */
    private String wAreaCode;
    private String wXycityCode;
    public String getwXycityCode() {
		return wXycityCode;
	}
	public void setwXycityCode(String wXycityCode) {
		this.wXycityCode = wXycityCode;
	}
	public String getwXyareaCode() {
		return wXyareaCode;
	}
	public void setwXyareaCode(String wXyareaCode) {
		this.wXyareaCode = wXyareaCode;
	}
	private String wXyareaCode;
    
    
	public String getWhaid() {
		return whaid;
	}
	public void setWhaid(String whaid) {
		this.whaid = whaid;
	}
	public String getXzAddr() {
        return xzAddr;
    }
    public void setXzAddr(String xzAddr) {
        this.xzAddr = xzAddr;
    }
    public String getHkAddr() {
        return hkAddr;
    }
    public void setHkAddr(String hkAddr) {
        this.hkAddr = hkAddr;
    }
	public String getwXycity() {
        return wXycity;
    }
    public void setwXycity(String wXycity) {
        this.wXycity = wXycity;
    }
    public String getwXyarea() {
        return wXyarea;
    }
    public void setwXyarea(String wXyarea) {
        this.wXyarea = wXyarea;
    }
    /**
     * wcity is distinct from the unprefixed city field. The bean keeps both and never copies
     * between them.
     */
    public String getWcity() {
        return wcity;
    }
    public void setWcity(String wcity) {
        this.wcity = wcity;
    }
    private String	wXycity;
    private String wXyarea;
    
   public String getwArea() {
        return wArea;
    }
    public void setwArea(String wArea) {
        this.wArea = wArea;
    }
    public String getWdeid() {
        return wdeid;
    }
    public void setWdeid(String wdeid) {
        this.wdeid = wdeid;
    }
    public String getWsename() {
        return wsename;
    }
    public void setWsename(String wsename) {
        this.wsename = wsename;
    }
    public String getWxzAddress() {
        return wxzAddress;
    }
    public void setWxzAddress(String wxzAddress) {
        this.wxzAddress = wxzAddress;
    }
    public String getWname() {
        return wname;
    }
    public void setWname(String wname) {
        this.wname = wname;
    }
    public String getWbirthday() {
        return wbirthday;
    }
    public void setWbirthday(String wbirthday) {
        this.wbirthday = wbirthday;
    }
    public String getWhkcode() {
        return whkcode;
    }
    public void setWhkcode(String whkcode) {
        this.whkcode = whkcode;
    }
    public String getWxzcode() {
        return wxzcode;
    }
    public void setWxzcode(String wxzcode) {
        this.wxzcode = wxzcode;
    }
    public String getWprid() {
        return wprid;
    }
    public void setWprid(String wprid) {
        this.wprid = wprid;
    }

    public String getWhkAddress() {
        return whkAddress;
    }
    public void setWhkAddress(String whkAddress) {
        this.whkAddress = whkAddress;
    }
    public String getXyAddress() {
        return xyAddress;
    }
    public void setXyAddress(String xyAddress) {
        this.xyAddress = xyAddress;
    }
    public String getWhaname() {
        return whaname;
    }
    public void setWhaname(String whaname) {
        this.whaname = whaname;
    }
    
    public String getWworkUnit() {
        return wworkUnit;
    }
    public void setWworkUnit(String wworkUnit) {
        this.wworkUnit = wworkUnit;
    }
    public String getWhtname() {
        return whtname;
    }
    public void setWhtname(String whtname) {
        this.whtname = whtname;
    }
    public String getAddUnit() {
        return addUnit;
    }
    public void setAddUnit(String addUnit) {
        this.addUnit = addUnit;
    }
    public String getWcaname() {
        return wcaname;
    }
    public void setWcaname(String wcaname) {
        this.wcaname = wcaname;
    }
    public String getWcardId() {
        return wcardId;
    }
    public void setWcardId(String wcardId) {
        this.wcardId = wcardId;
    }
   
    
    public String getWconame() {
        return wconame;
    }
    public void setWconame(String wconame) {
        this.wconame = wconame;
    }
    public String getWnaname() {
        return wnaname;
    }
    public void setWnaname(String wnaname) {
        this.wnaname = wnaname;
    }
    public String getWnaid() {
        return wnaid;
    }
    public void setWnaid(String wnaid) {
        this.wnaid = wnaid;
    }
    public String getWphone() {
        return wphone;
    }
    public void setWphone(String wphone) {
        this.wphone = wphone;
    }
    public String getWcaid() {
        return wcaid;
    }
    public void setWcaid(String wcaid) {
        this.wcaid = wcaid;
    }
    public String getWhtid() {
        return whtid;
    }
    public void setWhtid(String whtid) {
        this.whtid = whtid;
    }
    public String getWcoid() {
        return wcoid;
    }
    public void setWcoid(String wcoid) {
        this.wcoid = wcoid;
    }
    public String getMate() {
        return mate;
    }
    public void setMate(String mate) {
        this.mate = mate;
    }
    public String getHealthId() {
        return healthId;
    }
    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }
    public String getXyaddr() {
        return xyaddr;
    }
    public void setXyaddr(String xyaddr) {
        this.xyaddr = xyaddr;
    }
    public String getXycode() {
        return xycode;
    }
    public void setXycode(String xycode) {
        this.xycode = xycode;
    }
    public String getWseid() {
        return wseid;
    }
    public void setWseid(String wseid) {
        this.wseid = wseid;
    }
    public String getWunitTel() {
        return wunitTel;
    }
    public void setWunitTel(String wunitTel) {
        this.wunitTel = wunitTel;
    }
    public String getMarriageStatus() {
        return marriageStatus;
    }
    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }
    
    public String getWdename() {
        return wdename;
    }
    public void setWdename(String wdename) {
        this.wdename = wdename;
    }
    public String getWprname() {
        return wprname;
    }
    public void setWprname(String wprname) {
        this.wprname = wprname;
    }
    public String getHcaid() {
        return hcaid;
    }
    public void setHcaid(String hcaid) {
        this.hcaid = hcaid;
    }
    public String getHworkUnit() {
        return hworkUnit;
    }
    public void setHworkUnit(String hworkUnit) {
        this.hworkUnit = hworkUnit;
    }
    public String getHunitTel() {
        return hunitTel;
    }
    public void setHunitTel(String hunitTel) {
        this.hunitTel = hunitTel;
    }
    public String getHhtname() {
        return hhtname;
    }
    public void setHhtname(String hhtname) {
        this.hhtname = hhtname;
    }
    public String getHhtid() {
        return hhtid;
    }
    public void setHhtid(String hhtid) {
        this.hhtid = hhtid;
    }
    public String getHnaname() {
        return hnaname;
    }
    public void setHnaname(String hnaname) {
        this.hnaname = hnaname;
    }
    public String getHhaname() {
        return hhaname;
    }
    public void setHhaname(String hhaname) {
        this.hhaname = hhaname;
    }
    public String getHzAddr() {
        return hzAddr;
    }
    public void setHzAddr(String hzAddr) {
        this.hzAddr = hzAddr;
    }
    public String getHzcode() {
        return hzcode;
    }
    public void setHzcode(String hzcode) {
        this.hzcode = hzcode;
    }
 
    public String getHseid() {
        return hseid;
    }
    public void setHseid(String hseid) {
        this.hseid = hseid;
    }
    public String getHconame() {
        return hconame;
    }
    public void setHconame(String hconame) {
        this.hconame = hconame;
    }
    public String getHbirthday() {
        return hbirthday;
    }
    public void setHbirthday(String hbirthday) {
        this.hbirthday = hbirthday;
    }
    public String getHhkcode() {
        return hhkcode;
    }
    public void setHhkcode(String hhkcode) {
        this.hhkcode = hhkcode;
    }
    public String getHcoid() {
        return hcoid;
    }
    public void setHcoid(String hcoid) {
        this.hcoid = hcoid;
    }
    public String getHprid() {
        return hprid;
    }
    public void setHprid(String hprid) {
        this.hprid = hprid;
    }
    public String getHnaid() {
        return hnaid;
    }
    public void setHnaid(String hnaid) {
        this.hnaid = hnaid;
    }
    public String getHcardId() {
        return hcardId;
    }
    public void setHcardId(String hcardId) {
        this.hcardId = hcardId;
    }
    public String getHprname() {
        return hprname;
    }
    public void setHprname(String hprname) {
        this.hprname = hprname;
    }
    public String getHcaname() {
        return hcaname;
    }
    public void setHcaname(String hcaname) {
        this.hcaname = hcaname;
    }
    public String getHname() {
        return hname;
    }
    public void setHname(String hname) {
        this.hname = hname;
    }
    public String getHhaid() {
        return hhaid;
    }
    public void setHhaid(String hhaid) {
        this.hhaid = hhaid;
    }
    public String getHxzAddress() {
        return hxzAddress;
    }
    public void setHxzAddress(String hxzAddress) {
        this.hxzAddress = hxzAddress;
    }
    public String getHphone() {
        return hphone;
    }
    public void setHphone(String hphone) {
        this.hphone = hphone;
    }
    public String getHhkAddress() {
        return hhkAddress;
    }
    public void setHhkAddress(String hhkAddress) {
        this.hhkAddress = hhkAddress;
    }
    public String getHsename() {
        return hsename;
    }
    public void setHsename(String hsename) {
        this.hsename = hsename;
    }
    /**
     * This returns the default text until setAddUser runs. Passing null to the setter stores null;
     * it does not restore the default.
     */
    public String getAddUser() {
        return addUser;
    }
    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }
   

    public String getHdename() {
        return hdename;
    }
    public void setHdename(String hdename) {
        this.hdename = hdename;
    }
    public String getHdeid() {
        return hdeid;
    }
    public void setHdeid(String hdeid) {
        this.hdeid = hdeid;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public String getArea() {
        return area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public String getAreaCode() {
        return areaCode;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public String getLastMenses() {
        return lastMenses;
    }
    public void setLastMenses(String lastMenses) {
        this.lastMenses = lastMenses;
    }
    public String getYjWeek() {
        return yjWeek;
    }
    public void setYjWeek(String yjWeek) {
        this.yjWeek = yjWeek;
    }
    public String getExpectDate() {
        return expectDate;
    }
    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }
    public String getYzWeek() {
        return yzWeek;
    }
    public void setYzWeek(String yzWeek) {
        this.yzWeek = yzWeek;
    }
    /**
     * This returns "0" until setYzDay is called. After that it returns whatever was set, including
     * null.
     */
    public String getYzDay() {
        return yzDay;
    }
    public void setYzDay(String yzDay) {
        this.yzDay = yzDay;
    }

    public String getCcAge() {
        return ccAge;
    }

    public void setCcAge(String ccAge) {
        this.ccAge = ccAge;
    }
    public String getYcNum() {
        return ycNum;
    }
    public void setYcNum(String ycNum) {
        this.ycNum = ycNum;
    }
    public String getYzqqksCode() {
        return yzqqksCode;
    }

    public void setYzqqksCode(String yzqqksCode) {
        this.yzqqksCode = yzqqksCode;
    }

    public String getYzqqksText() {
        return yzqqksText;
    }

    public void setYzqqksText(String yzqqksText) {
        this.yzqqksText = yzqqksText;
    }

    public String getYcycsCode() {
        return ycycsCode;
    }

    public void setYcycsCode(String ycycsCode) {
        this.ycycsCode = ycycsCode;
    }

    public String getYcycsText() {
        return ycycsText;
    }

    public void setYcycsText(String ycycsText) {
        this.ycycsText = ycycsText;
    }
    
}
