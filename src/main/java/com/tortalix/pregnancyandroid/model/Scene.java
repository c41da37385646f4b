package com.tortalix.pregnancyandroid.model;

/**
 * Public fields without accessors; unlike the sibling models it is not Serializable.
 */
public class Scene {
	public Long id;
	public String createDate;	//创建日期
	public Long sceneID;	//场景ID
	public Long gravidaID;	//孕妇ID
	public String entranceURL;	//入口Url
	public Integer activity;	//状态
	public String lastModify;	//最后修改时间
}
