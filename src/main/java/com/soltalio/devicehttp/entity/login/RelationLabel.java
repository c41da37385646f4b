/*
 * Serializable label name attached to a related patient, identified by rpLabelId and
 * relationPatientId.
 */
package com.soltalio.devicehttp.entity.login;

import java.io.Serializable;

public class RelationLabel implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized labels readable while field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = -7158798403765738819L;
	private Integer rpLabelId;
	private Integer relationPatientId;
	private String labelName;
	
	
	/**
	 * The no-argument constructor leaves all three fields null; the other one sets them in the
	 * order rpLabelId, relationPatientId, labelName.
	 */
	public RelationLabel() { }
	public RelationLabel(Integer rpLabelId, Integer relationPatientId, String labelName) {
		super();
		this.rpLabelId = rpLabelId;
		this.relationPatientId = relationPatientId;
		this.labelName = labelName;
	}



	public Integer getRelationPatientId() {
		return relationPatientId;
	}
	public void setRelationPatientId(Integer relationPatientId) {
		this.relationPatientId = relationPatientId;
	}
	public String getLabelName() {
		return labelName;
	}
	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}
	public Integer getRpLabelId() {
		return rpLabelId;
	}
	public void setRpLabelId(Integer rpLabelId) {
		this.rpLabelId = rpLabelId;
	}
	
}
