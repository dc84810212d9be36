/*
 * Holds a nearby user's id, account, nick, sex, image, location and a time, and defines identity
 * by account alone. equals and hashCode both use only account, so two instances with the same
 * account match in hash-based collections even when every other field differs.
 */
package com.selnedex.db.model;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class RoamUser extends DbModel {

	long userid;
	String account;
	String nick;
	String sex;
	String img;
	String lonlat;
	long time;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RoamUser)) {
			// For objects that are not a RoamUser, the result is left to the superclass equals.
			return super.equals(o);
		}
		RoamUser ru = (RoamUser) o;
		// Null-safe comparison in which two null accounts count as equal; accounts "a" and "a"
		// match even with userid 1 and 2.
		return ru.getAccount() == null ? account == null : ru.getAccount().equals(account);
	}

	public String getAccount() {
		return account;
	}

	public String getImg() {
		return img;
	}

	public String getLonlat() {
		return lonlat;
	}

	public String getNick() {
		return nick;
	}

	public String getSex() {
		return sex;
	}

	public long getTime() {
		return time;
	}

	public long getUserid() {
		return userid;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(account).toHashCode();
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLonlat(String lonlat) {
		this.lonlat = lonlat;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}
}
