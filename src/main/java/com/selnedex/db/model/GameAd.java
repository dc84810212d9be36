/*
 * Holds one advertisement record: image, link, text fields, a status, a start and end time, and
 * creation and update timestamps. Every string setter trims surrounding whitespace and keeps null
 * as null. The Boolean, Byte and Date setters store what they receive, so a null passes through
 * unchanged. Nothing here checks that startime precedes endtime or that status falls in any range.
 */
package com.selnedex.db.model;

import java.util.Date;

public class GameAd extends DbModel{
	
	
	/**
	 * When instances go through Java serialization, this id is compared on reading, so changing it
	 * makes data written under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -6843499343325391942L;

	private Long id;

    private String adImg;

    private String adUrl;

    /**
     * Being a Boolean rather than a boolean, adType has three states: true, false and null when
     * never set.
     */
    private Boolean adType;

    private String adDesc;

    private String adSource;

    private String adContent;

    /**
     * A Byte holds only -128 to 127, so any status code must fit that range.
     */
    private Byte status;

    private Date startime;

    private Date endtime;

    private Date createtime;

    private Date updatetime;

    public String getAdContent() {
        return adContent;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdImg() {
        return adImg;
    }

    public String getAdSource() {
        return adSource;
    }

    public Boolean getAdType() {
        return adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public Long getId() {
        return id;
    }

    public Date getStartime() {
        return startime;
    }

    public Byte getStatus() {
        return status;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent == null ? null : adContent.trim();
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc == null ? null : adDesc.trim();
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg == null ? null : adImg.trim();
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource == null ? null : adSource.trim();
    }

    public void setAdType(Boolean adType) {
        this.adType = adType;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl == null ? null : adUrl.trim();
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartime(Date startime) {
        this.startime = startime;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }
}
