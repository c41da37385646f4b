/*
 * Records one tooth entry for a child: a code, a name and a showDate string, all plain text,
 * linked to a child record through cardChildrenID. Fields start null and are set through unchecked
 * setters. Without a serialVersionUID, changing the field list breaks reading of older serialized
 * copies.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MCChildrenTooth implements Serializable {
	private Integer id;
	private String toothCode;
	private String toothName;
	private String showDate;
	private Integer cardChildrenID;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getToothCode() {
		return toothCode;
	}
	public void setToothCode(String toothCode) {
		this.toothCode = toothCode;
	}
	public String getToothName() {
		return toothName;
	}
	public void setToothName(String toothName) {
		this.toothName = toothName;
	}
	public String getShowDate() {
		return showDate;
	}
	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
	public Integer getCardChildrenID() {
		return cardChildrenID;
	}
	public void setCardChildrenID(Integer cardChildrenID) {
		this.cardChildrenID = cardChildrenID;
	}


}
