/*
 * Holds one event record whose fields are named in snake_case, plus a nested owner object.
 * Equality and hashing use the title when StringUtils.b returns true for a title, and fall back to
 * Object identity otherwise. toString prints every instance field.
 */
package com.selnedex.web.api.model;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DoubanEvent implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String is_priv;
	/**
	 * An int, while wisher_count is a String, so a mapper filling this object must supply a number
	 * here.
	 */
	private int participant_count;
	private String image;
	private String adapt_url;
	private String begin_time;
	/**
	 * A nested object; toString includes it through string concatenation, which prints "null" when
	 * it is unset.
	 */
	private DoubanOwner owner;
	private String alt;
	private String geo;
	private String id;
	private String album;
	private String title;
	private String wisher_count;
	private String content;
	private String image_hlarge;
	private String end_time;
	private String image_lmobile;
	private String has_invited;
	private String can_invite;
	private String address;
	private String loc_name;
	private String loc_id;

	/**
	 * Two distinct objects titled "Jazz Night" are equal when StringUtils.b returns true for the
	 * argument's title, because the titles are then compared by content.
	 */
	@Override
	public boolean equals(Object obj) {
		// An argument of another type falls back to identity comparison.
		DoubanEvent event = obj instanceof DoubanEvent ? (DoubanEvent)obj : null;
		// The guard checks the argument's title, and String.equals then compares that title with
		// this object's title, so a null title on this object gives false.
		if(event != null && StringUtils.b(event.getTitle())){
			return event.getTitle().equals(title);
		}
		 // Also reached when the argument is null or when StringUtils.b returns false for its
		 // title; Object.equals matches only the same object.
		 return super.equals(obj);
	}

	public String getAdapt_url() {
		return adapt_url;
	}

	public String getAddress() {
		return address;
	}

	public String getAlbum() {
		return album;
	}

	public String getAlt() {
		return alt;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getCan_invite() {
		return can_invite;
	}

	public String getContent() {
		return content;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getGeo() {
		return geo;
	}

	public String getHas_invited() {
		return has_invited;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getImage_hlarge() {
		return image_hlarge;
	}

	public String getImage_lmobile() {
		return image_lmobile;
	}

	public String getIs_priv() {
		return is_priv;
	}

	public String getLoc_id() {
		return loc_id;
	}

	public String getLoc_name() {
		return loc_name;
	}

	public DoubanOwner getOwner() {
		return owner;
	}

	public int getParticipant_count() {
		return participant_count;
	}

	public String getTitle() {
		return title;
	}

	public String getWisher_count() {
		return wisher_count;
	}

	/**
	 * Hashes the title through HashCodeBuilder.a when StringUtils.b returns true for this object's
	 * own title, and otherwise uses the identity hash from Object.hashCode.
	 */
	@Override
	public int hashCode() {
		return StringUtils.b(title) ? HashCodeBuilder.a(this.title,false) : super.hashCode();
	}

	public void setAdapt_url(String adapt_url) {
		this.adapt_url = adapt_url;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public void setCan_invite(String can_invite) {
		this.can_invite = can_invite;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setGeo(String geo) {
		this.geo = geo;
	}

	public void setHas_invited(String has_invited) {
		this.has_invited = has_invited;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImage_hlarge(String image_hlarge) {
		this.image_hlarge = image_hlarge;
	}

	public void setImage_lmobile(String image_lmobile) {
		this.image_lmobile = image_lmobile;
	}

	public void setIs_priv(String is_priv) {
		this.is_priv = is_priv;
	}

	public void setLoc_id(String loc_id) {
		this.loc_id = loc_id;
	}

	public void setLoc_name(String loc_name) {
		this.loc_name = loc_name;
	}

	public void setOwner(DoubanOwner owner) {
		this.owner = owner;
	}

	public void setParticipant_count(int participant_count) {
		this.participant_count = participant_count;
	}

	/**
	 * Equality and hash depend on the title, so changing it while the object is in a HashSet, or
	 * is a HashMap key, can make it impossible to find there.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setWisher_count(String wisher_count) {
		this.wisher_count = wisher_count;
	}

	@Override
	public String toString() {
		// Lists all 21 instance fields in declaration order; a null field prints as "null", and
		// owner prints through its own toString.
		return "DoubanEvent [is_priv=" + is_priv + ", participant_count="
				+ participant_count + ", image=" + image + ", adapt_url="
				+ adapt_url + ", begin_time=" + begin_time + ", owner=" + owner
				+ ", alt=" + alt + ", geo=" + geo + ", id=" + id + ", album="
				+ album + ", title=" + title + ", wisher_count=" + wisher_count
				+ ", content=" + content + ", image_hlarge=" + image_hlarge
				+ ", end_time=" + end_time + ", image_lmobile=" + image_lmobile
				+ ", has_invited=" + has_invited + ", can_invite=" + can_invite
				+ ", address=" + address + ", loc_name=" + loc_name
				+ ", loc_id=" + loc_id + "]";
	}

}
