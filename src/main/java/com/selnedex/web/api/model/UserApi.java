/*
 * Serializable user profile carrying identity, contact details, device tokens, a token, profile
 * fields, a star value, life and week state numbers and a last login time. It has only getters and
 * setters, with no validation and no derived values.
 */
package com.selnedex.web.api.model;

import java.io.Serializable;
import java.util.Date;

public class UserApi implements Serializable {

	/**
	 * Fixed so that serialized copies survive compatible field changes instead of failing on a
	 * computed mismatch.
	 */
	private static final long serialVersionUID = 186516504923676260L;
	/**
	 * A boxed Long that stays null until set, so code that unboxes it must check for null first.
	 */
	private Long id;
	private String account;
	private String age;
	private String channel;
	private String city;
	private String devicetokens;
	private String email;
	private String headAvatar;
	private String nick;
	private String phone;
	private String sex;
	/**
	 * star, lifestate and weekstate are primitive ints, so an unset value reads as 0 rather than
	 * null.
	 */
	private int star;
	private String status;
	private String tag;
	private String token;
	private String interests;
	private String iphoneNumber;
	private int lifestate;
	private int weekstate;
	/**
	 * Date is mutable, and the getter and setter pass the same object without copying it, so a
	 * caller that changes the returned Date changes this record too.
	 */
	private Date lastLoginTime;

	public String getAccount() {
		return account;
	}

	public String getAge() {
		return age;
	}

	public String getChannel() {
		return channel;
	}

	public String getCity() {
		return city;
	}

	public String getDevicetokens() {
		return devicetokens;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadAvatar() {
		return headAvatar;
	}

	public Long getId() {
		return id;
	}

	public String getInterests() {
		return interests;
	}

	public String getIphoneNumber() {
		return iphoneNumber;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public int getLifestate() {
		return lifestate;
	}

	public String getNick() {
		return nick;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

	public int getStar() {
		return star;
	}

	public String getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public String getToken() {
		return token;
	}

	public int getWeekstate() {
		return weekstate;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDevicetokens(String devicetokens) {
		this.devicetokens = devicetokens;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadAvatar(String headAvatar) {
		this.headAvatar = headAvatar;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public void setIphoneNumber(String iphoneNumber) {
		this.iphoneNumber = iphoneNumber;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLifestate(int lifestate) {
		this.lifestate = lifestate;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWeekstate(int weekstate) {
		this.weekstate = weekstate;
	}

}
