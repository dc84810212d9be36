/*
 * Describes a check-in rule by type, target score and description, with a times string that can be
 * set after construction.
 */
package com.selnedex.web.api.model;

import java.io.Serializable;

public class CheckinRule implements Serializable {
	private String checkinTimes;
	private int checkinType;
	private String desc;
	private int targetScore;

	/**
	 * Fills three fields through their setters and leaves checkinTimes null until setCheckinTimes
	 * is called; the class has no no-argument constructor.
	 */
	public CheckinRule(int checkinType, int targetScore, String desc) {
		setDesc(desc);
		setCheckinType(checkinType);
		setTargetScore(targetScore);
	}
	public String getCheckinTimes() {
		return checkinTimes;
	}
	public int getCheckinType() {
		return checkinType;
	}
	public String getDesc() {
		return desc;
	}
	public int getTargetScore() {
		return targetScore;
	}
	public void setCheckinTimes(String checkinTimes) {
		this.checkinTimes = checkinTimes;
	}
	public void setCheckinType(int checkinType) {
		this.checkinType = checkinType;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setTargetScore(int targetScore) {
		this.targetScore = targetScore;
	}



}
