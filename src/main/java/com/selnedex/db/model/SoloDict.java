/*
 * Holds one dictionary entry: a name and value pair with a code, type, sort order, status,
 * remarks, a start and end time, a holiday flag and a plan time string. name, value and code are
 * trimmed on set with null kept as null; remark, remark1 and plantime are stored as given.
 */
package com.selnedex.db.model;

import java.util.Date;

public class SoloDict extends DbModel {

	/**
	 * When instances go through Java serialization, this id is compared on reading, so changing it
	 * stops instances written with the old value from being read back.
	 */
	private static final long serialVersionUID = 8575637789391307485L;

	private Long id;

	private String name;

	private String value;

	private Integer sort;

	private Integer type;

	private Date endTime;

	private Date startTime;

	private Integer status;

	private String remark;

	private String remark1;

	private String code;

	/**
	 * isHoliday starts at 0 for every new instance, but the setter accepts null, so readers cannot
	 * assume a non-null value.
	 */
	private Integer isHoliday = 0;

	/**
	 * plantime is a String, not a Date, so no date parsing or check happens in this class.
	 */
	private String plantime;

	public String getCode() {
		return code;
	}

	public Date getEndTime() {
		return endTime;
	}

	public Long getId() {
		return id;
	}

	public Integer getIsHoliday() {
		return isHoliday;
	}

	public String getName() {
		return name;
	}

	public String getPlantime() {
		return plantime;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemark1() {
		return remark1;
	}

	public Integer getSort() {
		return sort;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setCode(String code) {
		this.code = code == null ? null : code.trim();
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsHoliday(Integer isHoliday) {
		this.isHoliday = isHoliday;
	}

	public void setName(String name) {
		this.name = name == null ? null : name.trim();
	}

	public void setPlantime(String plantime) {
		this.plantime = plantime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value == null ? null : value.trim();
	}
}
