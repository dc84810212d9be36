/*
 * Stores one scratch-card user's name, phone, address, email and scratch date. The string setters
 * trim surrounding whitespace and keep null as null; id and scratchDate are stored as given. It
 * has no superclass and does not implement Serializable.
 */
package com.selnedex.db.model;

import java.util.Date;

public class ScratchUser {
	/**
	 * 	刮刮卡用户信息表
	 */

	private Long id;
	private String user;
	private String mobilePhone;
	private String address;
	private String email;
	private Date scratchDate;
	public String getAddress() {
		return address;
	}
	public String getEmail() {
		return email;
	}
	public Long getId() {
		return id;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public Date getScratchDate() {
		return scratchDate;
	}
	public String getUser() {
		return user;
	}
	public void setAddress(String address) {
		this.address = address == null ? null : address.trim();
	}
	public void setEmail(String email) {
		this.email = email == null ? null : email.trim();
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * A phone value like " 138 " becomes "138", while inner spaces remain, since trim removes only
	 * leading and trailing whitespace.
	 */
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone == null ? null : mobilePhone.trim();
	}
	public void setScratchDate(Date scratchDate) {
		this.scratchDate = scratchDate;
	}
	public void setUser(String user) {
		this.user = user == null ? null : user.trim();
	}

	
	
	
}
