/*
 * Groups a note's keywords, info text, type code, extra info, scene id and scene image with a list
 * of content records, so they travel as one serializable object with no logic of their own.
 */
package com.selnedex.web.api.model;

import com.selnedex.db.model.SoloContent;

import java.io.Serializable;
import java.util.List;

public class SoloNote implements Serializable {
	private String keywords;
	private String info;
	/**
	 * A boxed Integer, so null means unset, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer type;
	private String expInfo;
	/**
	 * A boxed Long with the same rule: it stays null until set, and unboxing that null into a long
	 * throws.
	 */
	private Long sceneId;
	private String sceneimg;

	private List<SoloContent> contents;


	public List<SoloContent> getContents() {
		return contents;
	}
	public String getExpInfo() {
		return expInfo;
	}
	public String getInfo() {
		return info;
	}
	public String getKeywords() {
		return keywords;
	}
	public Long getSceneId() {
		return sceneId;
	}
	public String getSceneimg() {
		return sceneimg;
	}
	public Integer getType() {
		return type;
	}
	public void setContents(List<SoloContent> contents) {
		this.contents = contents;
	}
	public void setExpInfo(String expInfo) {
		this.expInfo = expInfo;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setSceneId(Long sceneId) {
		this.sceneId = sceneId;
	}
	public void setSceneimg(String sceneimg) {
		this.sceneimg = sceneimg;
	}
	public void setType(Integer type) {
		this.type = type;
	}

}
