/*
 * Serializable health card record linking a card number and type to a user's mpiId, with optional
 * organ, status and validity date.
 */
package com.soltalio.devicehttp.entity.login;

import java.io.Serializable;
import java.util.Date;

public class HealthCard implements Serializable{
	/**
	 * A fixed serialVersionUID keeps previously serialized cards readable as long as field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = -870988288351669646L;
	/**
	 * Integer wrappers rather than int let each numeric field stay null when unset.
	 */
	private Integer healthCardId;
	private String cardId;
	private String cardType;
	private Integer cardOrgan;
	private Integer cardStatus;
	private Date validDate;
	private String mpiId;//用户mpiId
	
	
	public HealthCard() {
		super();
	}
	/**
	 * Parameter order is mpiId, cardId, cardType; healthCardId, cardOrgan, cardStatus and
	 * validDate remain null.
	 */
	public HealthCard(String mpiId, String cardId, String cardType) {
		super();
		this.mpiId = mpiId;
		this.cardId = cardId;
		this.cardType = cardType;
	}
	public Integer getHealthCardId() {
		return healthCardId;
	}
	public void setHealthCardId(Integer healthCardId) {
		this.healthCardId = healthCardId;
	}
	public String getMpiId() {
		return mpiId;
	}
	public void setMpiId(String mpiId) {
		this.mpiId = mpiId;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public Integer getCardOrgan() {
		return cardOrgan;
	}
	public void setCardOrgan(Integer cardOrgan) {
		this.cardOrgan = cardOrgan;
	}
	public Integer getCardStatus() {
		return cardStatus;
	}
	public void setCardStatus(Integer cardStatus) {
		this.cardStatus = cardStatus;
	}
	public Date getValidDate() {
		return validDate;
	}
	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
	
}
