/*
 * Carries a block of string-valued form data between parts of the app as one Serializable object,
 * with a plain getter and setter per field and no logic between them. The fields fall into an
 * unprefixed set and an h-prefixed set that repeats many of the same names, such as birthday and
 * hbirthday, cardId and hcardId, or phone and hphone. Identifiers such as healthId and
 * healthCardIdNo sit alongside them. Several values come as Code and Name pairs kept side by side.
 * Nothing links one field to another, so callers fill, read and keep each value consistent
 * themselves, in any order.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * Relies on default Java serialization, so the field names and types define the serialized shape.
 * Renaming, removing or retyping a field changes what an instance serialized earlier can be read
 * back into.
 */
public class HealthCardMessage implements Serializable {
    /**
     * healthCardIdNo and healthId are two independent fields; setting one never fills or checks
     * the other.
     */
    private String healthCardIdNo;
    /**
     * Free-form String with no set of allowed values enforced here, so any comparison against
     * expected options happens in the caller.
     */
    private String mchOption;
    /**
     * Declared in the unprefixed block, yet by its h prefix it matches unitTel. Its accessors also
     * sit at the top of the method list rather than beside the other h fields.
     */
    private String hunitTel;
    /**
     * Dates such as birthday and lastMenses are kept as raw strings, so no format is checked and
     * any date arithmetic or ordering must parse them first.
     */
    private String birthday;
    private String cardId;
    /**
     * cardTypeCode and cardTypeName are set by separate setters, and changing the code leaves the
     * old name in place. Update both together to keep them matching, as with every other Code/Name
     * pair here.
     */
    private String cardTypeCode;
    private String cardTypeName;
    /**
     * ccAge, czYzWeek, ycNum and yjWeek hold their values as Strings, so an empty or non-numeric
     * value is stored as given and only fails when a caller tries to parse it.
     */
    private String ccAge;
    private String countryCode;
    private String countryName;
    private String czYzWeek;
    private String degreeCode;
    private String degreeName;
    private String lastMenses;
    /**
     * mate is a single String with no h counterpart and no related Code field.
     */
    private String mate;
    private String name;
    private String nationCode;
    private String nationName;
    private String phone;
    private String professionCode;
    private String professionName;
    private String unitTel;
    private String workUnit;
    /**
     * xyaddr uses a lowercase addr, so its property name is xyaddr and its accessors are getXyaddr
     * and setXyaddr, unlike xzAddr. Anything binding by property name must use these exact
     * spellings.
     */
    private String xyaddr;
    private String xzAddr;
    private String ycNum;
    /**
     * ycycsCode/ycycsName and yzqqksCode/yzqqksName are further Code/Name pairs with no h-prefixed
     * copy.
     */
    private String ycycsCode;
    private String ycycsName;
    private String yzqqksCode;
    private String yzqqksName;
    private String yjWeek;


    /**
     * This block mixes unprefixed hj and hk Code/Name pairs with the h-prefixed fields that
     * follow. For example, hjApanageCode and hhjApanageCode are separate values with separate
     * accessors.
     */
    private String hjApanageCode;
    private String hjApanageName;
    private String hjTypeCode;
    private String hjTypeName;
    private String hkRegionCode;
    private String hkRegionName;
    private String healthId;
    /**
     * The h-prefixed fields from here mirror many unprefixed ones by name, such as hname and name
     * or hxzAddr and xzAddr, but no value is copied between the two sets here.
     */
    private String hbirthday;
    private String hcardId;
    private String hcardTypeCode;
    private String hcardTypeName;
    private String hcountryCode;
    private String hcountryName;
    private String hdegreeCode;
    private String hdegreeName;
    private String hhjApanageCode;
    private String hhjApanageName;
    private String hhjTypeCode;
    private String hhjTypeName;
    /**
     * hhkRegionCode pairs with hhkRegionName, which is declared last in the field list rather than
     * next to it.
     */
    private String hhkRegionCode;
    private String hname;
    private String hnationCode;
    private String hnationName;
    private String hphone;
    /**
     * hprofessionName is declared before hprofessionCode, the reverse of the unprefixed pair;
     * declaration order has no effect on behaviour.
     */
    private String hprofessionName;
    private String hprofessionCode;
    private String hworkUnit;
    private String hxzAddr;
    private String hhkRegionName;

    public String getHunitTel() {
        return hunitTel;
    }

    public void setHunitTel(String hunitTel) {
        this.hunitTel = hunitTel;
    }

    /**
     * Each getter returns the stored reference directly, which is null until the matching setter
     * has been called.
     */
    public String getHealthCardIdNo() {
        return healthCardIdNo;
    }

    /**
     * Each setter stores its argument without trimming or validation. Null and empty strings are
     * accepted, and a later call simply overwrites an earlier one.
     */
    public void setHealthCardIdNo(String healthCardIdNo) {
        this.healthCardIdNo = healthCardIdNo;
    }

    public String getMchOption() {
        return mchOption;
    }

    public void setMchOption(String mchOption) {
        this.mchOption = mchOption;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCcAge() {
        return ccAge;
    }

    public void setCcAge(String ccAge) {
        this.ccAge = ccAge;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCzYzWeek() {
        return czYzWeek;
    }

    public void setCzYzWeek(String czYzWeek) {
        this.czYzWeek = czYzWeek;
    }

    public String getDegreeCode() {
        return degreeCode;
    }

    public void setDegreeCode(String degreeCode) {
        this.degreeCode = degreeCode;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getLastMenses() {
        return lastMenses;
    }

    public void setLastMenses(String lastMenses) {
        this.lastMenses = lastMenses;
    }

    public String getMate() {
        return mate;
    }

    public void setMate(String mate) {
        this.mate = mate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getUnitTel() {
        return unitTel;
    }

    public void setUnitTel(String unitTel) {
        this.unitTel = unitTel;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getXyaddr() {
        return xyaddr;
    }

    public void setXyaddr(String xyaddr) {
        this.xyaddr = xyaddr;
    }

    public String getXzAddr() {
        return xzAddr;
    }

    public void setXzAddr(String xzAddr) {
        this.xzAddr = xzAddr;
    }

    public String getYcNum() {
        return ycNum;
    }

    public void setYcNum(String ycNum) {
        this.ycNum = ycNum;
    }

    public String getYcycsCode() {
        return ycycsCode;
    }

    public void setYcycsCode(String ycycsCode) {
        this.ycycsCode = ycycsCode;
    }

    public String getYcycsName() {
        return ycycsName;
    }

    public void setYcycsName(String ycycsName) {
        this.ycycsName = ycycsName;
    }

    public String getYzqqksCode() {
        return yzqqksCode;
    }

    public void setYzqqksCode(String yzqqksCode) {
        this.yzqqksCode = yzqqksCode;
    }

    public String getYzqqksName() {
        return yzqqksName;
    }

    public void setYzqqksName(String yzqqksName) {
        this.yzqqksName = yzqqksName;
    }

    public String getYjWeek() {
        return yjWeek;
    }

    public void setYjWeek(String yjWeek) {
        this.yjWeek = yjWeek;
    }

    public String getHjApanageCode() {
        return hjApanageCode;
    }

    public void setHjApanageCode(String hjApanageCode) {
        this.hjApanageCode = hjApanageCode;
    }

    public String getHjApanageName() {
        return hjApanageName;
    }

    public void setHjApanageName(String hjApanageName) {
        this.hjApanageName = hjApanageName;
    }

    public String getHjTypeCode() {
        return hjTypeCode;
    }

    public void setHjTypeCode(String hjTypeCode) {
        this.hjTypeCode = hjTypeCode;
    }

    public String getHjTypeName() {
        return hjTypeName;
    }

    public void setHjTypeName(String hjTypeName) {
        this.hjTypeName = hjTypeName;
    }

    /**
     * The hkRegionName accessors come before the hkRegionCode ones; callers see no difference.
     */
    public String getHkRegionName() {
        return hkRegionName;
    }

    public void setHkRegionName(String hkRegionName) {
        this.hkRegionName = hkRegionName;
    }

    public String getHkRegionCode() {
        return hkRegionCode;
    }

    public void setHkRegionCode(String hkRegionCode) {
        this.hkRegionCode = hkRegionCode;
    }

    public String getHealthId() {
        return healthId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    /**
     * Accessor names follow the h-prefixed field names literally, giving getHbirthday or
     * getHhjApanageCode rather than re-cased variants. This matters to any name-based mapping.
     */
    public String getHbirthday() {
        return hbirthday;
    }

    public void setHbirthday(String hbirthday) {
        this.hbirthday = hbirthday;
    }

    public String getHcardId() {
        return hcardId;
    }

    public void setHcardId(String hcardId) {
        this.hcardId = hcardId;
    }

    public String getHcardTypeCode() {
        return hcardTypeCode;
    }

    public void setHcardTypeCode(String hcardTypeCode) {
        this.hcardTypeCode = hcardTypeCode;
    }

    public String getHcardTypeName() {
        return hcardTypeName;
    }

    public void setHcardTypeName(String hcardTypeName) {
        this.hcardTypeName = hcardTypeName;
    }

    public String getHcountryCode() {
        return hcountryCode;
    }

    public void setHcountryCode(String hcountryCode) {
        this.hcountryCode = hcountryCode;
    }

    public String getHcountryName() {
        return hcountryName;
    }

    public void setHcountryName(String hcountryName) {
        this.hcountryName = hcountryName;
    }

    public String getHdegreeCode() {
        return hdegreeCode;
    }

    public void setHdegreeCode(String hdegreeCode) {
        this.hdegreeCode = hdegreeCode;
    }

    public String getHdegreeName() {
        return hdegreeName;
    }

    public void setHdegreeName(String hdegreeName) {
        this.hdegreeName = hdegreeName;
    }

    public String getHhjApanageCode() {
        return hhjApanageCode;
    }

    public void setHhjApanageCode(String hhjApanageCode) {
        this.hhjApanageCode = hhjApanageCode;
    }

    public String getHhjApanageName() {
        return hhjApanageName;
    }

    public void setHhjApanageName(String hhjApanageName) {
        this.hhjApanageName = hhjApanageName;
    }

    public String getHhjTypeCode() {
        return hhjTypeCode;
    }

    public void setHhjTypeCode(String hhjTypeCode) {
        this.hhjTypeCode = hhjTypeCode;
    }

    public String getHhjTypeName() {
        return hhjTypeName;
    }

    public void setHhjTypeName(String hhjTypeName) {
        this.hhjTypeName = hhjTypeName;
    }

    public String getHhkRegionCode() {
        return hhkRegionCode;
    }

    public void setHhkRegionCode(String hhkRegionCode) {
        this.hhkRegionCode = hhkRegionCode;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getHnationCode() {
        return hnationCode;
    }

    public void setHnationCode(String hnationCode) {
        this.hnationCode = hnationCode;
    }

    public String getHnationName() {
        return hnationName;
    }

    public void setHnationName(String hnationName) {
        this.hnationName = hnationName;
    }

    public String getHphone() {
        return hphone;
    }

    public void setHphone(String hphone) {
        this.hphone = hphone;
    }

    public String getHprofessionName() {
        return hprofessionName;
    }

    public void setHprofessionName(String hprofessionName) {
        this.hprofessionName = hprofessionName;
    }

    public String getHprofessionCode() {
        return hprofessionCode;
    }

    public void setHprofessionCode(String hprofessionCode) {
        this.hprofessionCode = hprofessionCode;
    }

    public String getHworkUnit() {
        return hworkUnit;
    }

    public void setHworkUnit(String hworkUnit) {
        this.hworkUnit = hworkUnit;
    }

    public String getHxzAddr() {
        return hxzAddr;
    }

    public void setHxzAddr(String hxzAddr) {
        this.hxzAddr = hxzAddr;
    }

    public String getHhkRegionName() {
        return hhkRegionName;
    }

    public void setHhkRegionName(String hhkRegionName) {
        this.hhkRegionName = hhkRegionName;
    }
}
