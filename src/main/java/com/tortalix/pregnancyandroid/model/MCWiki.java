/*
 * Holds one wiki article entry as a serializable bean: identity, target, type and sort codes, a
 * URL and query string, and a title, summary and icon URL, all unchecked and null until set. Its
 * fields mirror MCAction's id, target, type, sort, URL, query string, title, summary and icon URL
 * fields, differing only in prefix. Unlike MCAction, it declares no code constants and is not
 * cloneable.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MCWiki implements Serializable {
	private Integer wikiID;
	private Integer healthCardID;
	private Integer childrenID;
	private Integer wikiTarget;
	/**
	 * wikiTarget, wikiType and wikiSort are raw Integer codes with no constants defined in this
	 * class, and no ordering by wikiSort happens here.
	 */
	private Integer wikiType;
	private Integer wikiSort;
	private String wikiUrl;
	/**
	 * The query string is stored apart from wikiUrl and nothing here joins the two, so any
	 * combined address has to be built by the caller.
	 */
	private String wikiQueryString;
	private String wikiTitle;
	private String wikiSummary;
	private String wikiIconUrl;
	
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
	public Integer getWikiID() {
		return wikiID;
	}
	public void setWikiID(Integer wikiID) {
		this.wikiID = wikiID;
	}
	public Integer getWikiTarget() {
		return wikiTarget;
	}
	public void setWikiTarget(Integer wikiTarget) {
		this.wikiTarget = wikiTarget;
	}
	public Integer getWikiType() {
		return wikiType;
	}
	public void setWikiType(Integer wikiType) {
		this.wikiType = wikiType;
	}
	public Integer getWikiSort() {
		return wikiSort;
	}
	public void setWikiSort(Integer wikiSort) {
		this.wikiSort = wikiSort;
	}
	public String getWikiUrl() {
		return wikiUrl;
	}
	public void setWikiUrl(String wikiUrl) {
		this.wikiUrl = wikiUrl;
	}
	public String getWikiQueryString() {
		return wikiQueryString;
	}
	public void setWikiQueryString(String wikiQueryString) {
		this.wikiQueryString = wikiQueryString;
	}
	public String getWikiTitle() {
		return wikiTitle;
	}
	public void setWikiTitle(String wikiTitle) {
		this.wikiTitle = wikiTitle;
	}
	public String getWikiSummary() {
		return wikiSummary;
	}
	public void setWikiSummary(String wikiSummary) {
		this.wikiSummary = wikiSummary;
	}
	public String getWikiIconUrl() {
		return wikiIconUrl;
	}
	public void setWikiIconUrl(String wikiIconUrl) {
		this.wikiIconUrl = wikiIconUrl;
	}
}
