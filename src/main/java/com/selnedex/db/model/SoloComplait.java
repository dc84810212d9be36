/*
 * Records one interaction between two accounts: a type, a source id, text content, the two account
 * names, a creation time and a status. Content and both account fields are trimmed on set, with
 * null kept as null; numeric fields and the date are stored unchanged.
 */
package com.selnedex.db.model;

import java.util.Date;

public class SoloComplait extends DbModel {

	private Long id;

	/**
	 * type为3时，data为评论的id
	 */
	private Long sourceid;

	/**
	 * 1为投诉，2为点赞，3为评论
	 */
	private Integer type;

	private String content;

	/**
	 * 投诉人
	 */
	private String account;

	/**
	 * 被投诉人
	 */
	private String taccount;

	private Date createtime;

	/**
	 * 状态，1正常，2异常
	 */
	private Integer status;

	public String getAccount() {
		return account;
	}

	public String getContent() {
		return content;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public Long getId() {
		return id;
	}

	public Long getSourceid() {
		return sourceid;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTaccount() {
		return taccount;
	}

	public Integer getType() {
		return type;
	}

	public void setAccount(String account) {
		this.account = account == null ? null : account.trim();
	}

	public void setContent(String content) {
		this.content = content == null ? null : content.trim();
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * sourceid is a plain Long, and nothing in this class links it to type.
	 */
	public void setSourceid(Long sourceid) {
		this.sourceid = sourceid;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTaccount(String taccount) {
		this.taccount = taccount == null ? null : taccount.trim();
	}

	/**
	 * type is not checked here, so values outside 1 to 3 are stored as given.
	 */
	public void setType(Integer type) {
		this.type = type;
	}
}
