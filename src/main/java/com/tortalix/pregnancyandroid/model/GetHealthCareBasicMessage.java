/*
 * Carries thirty-five category lists, all of type List<HealthCareBasicBean>, each with a plain
 * getter and setter and no other logic. No field has an initializer and the class declares no
 * constructor, so every list stays null until its setter runs; callers must check for null before
 * iterating. Getters return the stored list itself and setters keep the reference they are given,
 * so the holder and its callers share one list object per category. Serializable lets the whole
 * set travel or be stored as one object, provided the lists and beans inside it can be serialized
 * too.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every field has the same element type, so code that shows or picks from a category can treat
 * them all alike and differ only in which getter it calls.
 */
public class GetHealthCareBasicMessage implements Serializable {
	/**
	 * The categories are independent: setting one never changes another, and none is checked for
	 * size, duplicates or content.
	 */
	private List<HealthCareBasicBean> jiazushi;//家族史
	private List<HealthCareBasicBean> jiatingguanxi;//家庭关系
	private List<HealthCareBasicBean> zhiye;//职业
	private List<HealthCareBasicBean> minzu;//民族
	private List<HealthCareBasicBean> xingbie;//性别
	private List<HealthCareBasicBean> gongti;//宫体
	private List<HealthCareBasicBean> yunzaoqiqingkuang;//孕早期情况
	private List<HealthCareBasicBean> waiyin;//外阴
	private List<HealthCareBasicBean> hunyinzhuangkuang;//婚姻状况
	private List<HealthCareBasicBean> yinxingyangxing;//阴性阳性
	private List<HealthCareBasicBean> youwu;//有无
	private List<HealthCareBasicBean> wenhuachengdu;//文化程度
	private List<HealthCareBasicBean> gongjing;//宫颈
	private List<HealthCareBasicBean> yiyuandengji;//医院等级
	private List<HealthCareBasicBean> jiwangbingshi;//既往病史
	private List<HealthCareBasicBean> xin;//心
	private List<HealthCareBasicBean> gerenshi;//个人史
	/**
	 * Its accessors are getCountry and setCountry, unlike the spelling style of the other pairs,
	 * which matters when searching for where this category is read or written.
	 */
	private List<HealthCareBasicBean> country;//国籍
	private List<HealthCareBasicBean> sizhi;//四肢
	private List<HealthCareBasicBean> jizhu;//脊柱
	private List<HealthCareBasicBean> lianghaoyibancha;//良好一般差
	private List<HealthCareBasicBean> fujian;//附件
	private List<HealthCareBasicBean> yichangyunchanshi;//异常孕产史
	private List<HealthCareBasicBean> yaowuguominshi;//药物过敏史
	private List<HealthCareBasicBean> shenfenzhengjianleibie;//身份证件类别
	private List<HealthCareBasicBean> fuchankeshoushushi;//妇产科手术史
	private List<HealthCareBasicBean> pifu;//皮肤
	private List<HealthCareBasicBean> shifou;//是否
	private List<HealthCareBasicBean> chengxiangfenlei;//城乡分类
	private List<HealthCareBasicBean> fei;//肺
	private List<HealthCareBasicBean> pi;//脾
	private List<HealthCareBasicBean> zhengchangyichang;//正常异常
	private List<HealthCareBasicBean> gan;//肝
	private List<HealthCareBasicBean> yindao;//阴道
	private List<HealthCareBasicBean> hukouguishu;//户口归属
	
	/**
	 * Returns the list reference itself, not a copy, so adding to or removing from the result
	 * changes what later calls see; a null result means the category was never set or was set to
	 * null, which is not the same as an empty list.
	 */
	public List<HealthCareBasicBean> getJiazushi() {
		return jiazushi;
	}
	/**
	 * Stores the caller's list as given, with no copy and no null check; passing null clears the
	 * category, and later edits the caller makes to that list show through this getter.
	 */
	public void setJiazushi(List<HealthCareBasicBean> jiazushi) {
		this.jiazushi = jiazushi;
	}
	public List<HealthCareBasicBean> getJiatingguanxi() {
		return jiatingguanxi;
	}
	public void setJiatingguanxi(List<HealthCareBasicBean> jiatingguanxi) {
		this.jiatingguanxi = jiatingguanxi;
	}
	public List<HealthCareBasicBean> getZhiye() {
		return zhiye;
	}
	public void setZhiye(List<HealthCareBasicBean> zhiye) {
		this.zhiye = zhiye;
	}
	public List<HealthCareBasicBean> getMinzu() {
		return minzu;
	}
	public void setMinzu(List<HealthCareBasicBean> minzu) {
		this.minzu = minzu;
	}
	public List<HealthCareBasicBean> getXingbie() {
		return xingbie;
	}
	public void setXingbie(List<HealthCareBasicBean> xingbie) {
		this.xingbie = xingbie;
	}
	public List<HealthCareBasicBean> getGongti() {
		return gongti;
	}
	public void setGongti(List<HealthCareBasicBean> gongti) {
		this.gongti = gongti;
	}
	public List<HealthCareBasicBean> getYunzaoqiqingkuang() {
		return yunzaoqiqingkuang;
	}
	public void setYunzaoqiqingkuang(List<HealthCareBasicBean> yunzaoqiqingkuang) {
		this.yunzaoqiqingkuang = yunzaoqiqingkuang;
	}
	public List<HealthCareBasicBean> getWaiyin() {
		return waiyin;
	}
	public void setWaiyin(List<HealthCareBasicBean> waiyin) {
		this.waiyin = waiyin;
	}
	public List<HealthCareBasicBean> getHunyinzhuangkuang() {
		return hunyinzhuangkuang;
	}
	public void setHunyinzhuangkuang(List<HealthCareBasicBean> hunyinzhuangkuang) {
		this.hunyinzhuangkuang = hunyinzhuangkuang;
	}
	public List<HealthCareBasicBean> getYinxingyangxing() {
		return yinxingyangxing;
	}
	public void setYinxingyangxing(List<HealthCareBasicBean> yinxingyangxing) {
		this.yinxingyangxing = yinxingyangxing;
	}
	public List<HealthCareBasicBean> getYouwu() {
		return youwu;
	}
	public void setYouwu(List<HealthCareBasicBean> youwu) {
		this.youwu = youwu;
	}
	public List<HealthCareBasicBean> getWenhuachengdu() {
		return wenhuachengdu;
	}
	public void setWenhuachengdu(List<HealthCareBasicBean> wenhuachengdu) {
		this.wenhuachengdu = wenhuachengdu;
	}
	public List<HealthCareBasicBean> getGongjing() {
		return gongjing;
	}
	public void setGongjing(List<HealthCareBasicBean> gongjing) {
		this.gongjing = gongjing;
	}
	public List<HealthCareBasicBean> getYiyuandengji() {
		return yiyuandengji;
	}
	public void setYiyuandengji(List<HealthCareBasicBean> yiyuandengji) {
		this.yiyuandengji = yiyuandengji;
	}
	public List<HealthCareBasicBean> getJiwangbingshi() {
		return jiwangbingshi;
	}
	public void setJiwangbingshi(List<HealthCareBasicBean> jiwangbingshi) {
		this.jiwangbingshi = jiwangbingshi;
	}
	public List<HealthCareBasicBean> getXin() {
		return xin;
	}
	public void setXin(List<HealthCareBasicBean> xin) {
		this.xin = xin;
	}
	public List<HealthCareBasicBean> getGerenshi() {
		return gerenshi;
	}
	public void setGerenshi(List<HealthCareBasicBean> gerenshi) {
		this.gerenshi = gerenshi;
	}
	/**
	 * Same contract as the other getters: null means not set, while an empty list means set with
	 * no entries.
	 */
	public List<HealthCareBasicBean> getCountry() {
		return country;
	}
	public void setCountry(List<HealthCareBasicBean> country) {
		this.country = country;
	}
	public List<HealthCareBasicBean> getSizhi() {
		return sizhi;
	}
	public void setSizhi(List<HealthCareBasicBean> sizhi) {
		this.sizhi = sizhi;
	}
	public List<HealthCareBasicBean> getJizhu() {
		return jizhu;
	}
	public void setJizhu(List<HealthCareBasicBean> jizhu) {
		this.jizhu = jizhu;
	}
	public List<HealthCareBasicBean> getLianghaoyibancha() {
		return lianghaoyibancha;
	}
	public void setLianghaoyibancha(List<HealthCareBasicBean> lianghaoyibancha) {
		this.lianghaoyibancha = lianghaoyibancha;
	}
	public List<HealthCareBasicBean> getFujian() {
		return fujian;
	}
	public void setFujian(List<HealthCareBasicBean> fujian) {
		this.fujian = fujian;
	}
	public List<HealthCareBasicBean> getYichangyunchanshi() {
		return yichangyunchanshi;
	}
	public void setYichangyunchanshi(List<HealthCareBasicBean> yichangyunchanshi) {
		this.yichangyunchanshi = yichangyunchanshi;
	}
	public List<HealthCareBasicBean> getYaowuguominshi() {
		return yaowuguominshi;
	}
	public void setYaowuguominshi(List<HealthCareBasicBean> yaowuguominshi) {
		this.yaowuguominshi = yaowuguominshi;
	}
	public List<HealthCareBasicBean> getShenfenzhengjianleibie() {
		return shenfenzhengjianleibie;
	}
	public void setShenfenzhengjianleibie(List<HealthCareBasicBean> shenfenzhengjianleibie) {
		this.shenfenzhengjianleibie = shenfenzhengjianleibie;
	}
	public List<HealthCareBasicBean> getFuchankeshoushushi() {
		return fuchankeshoushushi;
	}
	public void setFuchankeshoushushi(List<HealthCareBasicBean> fuchankeshoushushi) {
		this.fuchankeshoushushi = fuchankeshoushushi;
	}
	public List<HealthCareBasicBean> getPifu() {
		return pifu;
	}
	public void setPifu(List<HealthCareBasicBean> pifu) {
		this.pifu = pifu;
	}
	public List<HealthCareBasicBean> getShifou() {
		return shifou;
	}
	public void setShifou(List<HealthCareBasicBean> shifou) {
		this.shifou = shifou;
	}
	public List<HealthCareBasicBean> getChengxiangfenlei() {
		return chengxiangfenlei;
	}
	public void setChengxiangfenlei(List<HealthCareBasicBean> chengxiangfenlei) {
		this.chengxiangfenlei = chengxiangfenlei;
	}
	public List<HealthCareBasicBean> getFei() {
		return fei;
	}
	public void setFei(List<HealthCareBasicBean> fei) {
		this.fei = fei;
	}
	public List<HealthCareBasicBean> getPi() {
		return pi;
	}
	public void setPi(List<HealthCareBasicBean> pi) {
		this.pi = pi;
	}
	public List<HealthCareBasicBean> getZhengchangyichang() {
		return zhengchangyichang;
	}
	public void setZhengchangyichang(List<HealthCareBasicBean> zhengchangyichang) {
		this.zhengchangyichang = zhengchangyichang;
	}
	public List<HealthCareBasicBean> getGan() {
		return gan;
	}
	public void setGan(List<HealthCareBasicBean> gan) {
		this.gan = gan;
	}
	public List<HealthCareBasicBean> getYindao() {
		return yindao;
	}
	public void setYindao(List<HealthCareBasicBean> yindao) {
		this.yindao = yindao;
	}
	public List<HealthCareBasicBean> getHukouguishu() {
		return hukouguishu;
	}
	/**
	 * Adding a category means adding its own field, getter and setter in the same style, since no
	 * code here loops over the fields.
	 */
	public void setHukouguishu(List<HealthCareBasicBean> hukouguishu) {
		this.hukouguishu = hukouguishu;
	}
	
}
