/*
 * Holds one banner entry: name, image, a type and content value, a description, a sort order and
 * two timestamps. It has no superclass and does not implement Serializable. Every string setter
 * trims surrounding whitespace and keeps null as null; type, sort and the dates are stored as
 * given.
 */
package com.selnedex.db.model;

import java.util.Date;

public class HeartBanner {
	private Long id;

	private String name;

	private String img;

	/**
	 * 内容类型，一对一，陪伴打赏
	 */
	private Integer type;

	/**
	 * 内容id，ONE或SOLO
	 */
	private String content;

	private String desc;

	private Date createtime;

	private Date updatetime;

	private Integer sort;

	public Date getCreatetime() {
		return createtime;
	}

	public String getDesc() {
		return desc;
	}

	public Long getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public Integer getSort() {
		return sort;
	}

	public Integer getType() {
		return type;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public String getContent() {
		return content;
	}

	/**
	 * A content value of " 12 " is stored as "12"; it stays a String, and nothing here checks that
	 * it refers to an existing item.
	 */
	public void setContent(String content) {
		this.content = content == null ? null : content.trim();
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setDesc(String desc) {
		this.desc = desc == null ? null : desc.trim();
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img == null ? null : img.trim();
	}

	public void setName(String name) {
		this.name = name == null ? null : name.trim();
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}
}
