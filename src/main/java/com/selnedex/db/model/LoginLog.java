/*
 * Records one login: the user id, the login time, a location string, a channel and a network type.
 * Only lonlat is trimmed on set, with null kept as null; channel and the other fields are stored
 * exactly as given.
 */
package com.selnedex.db.model;

import java.util.Date;

public class LoginLog extends DbModel{
	private Long id;

    private Long userid;
    
    private Date logintime;

    /**
     * lonlat is a single String, so any latitude-longitude pair arrives already joined; this class
     * neither splits nor validates it.
     */
    private String lonlat;

    private String channel;

    private Integer networktype;

    public String getChannel() {
        return channel;
    }

    public Long getId() {
        return id;
    }

    public Date getLogintime() {
        return logintime;
    }

    public String getLonlat() {
        return lonlat;
    }

    public Integer getNetworktype() {
        return networktype;
    }

    public Long getUserid() {
        return userid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogintime(Date logintime) {
        this.logintime = logintime;
    }

    public void setLonlat(String lonlat) {
        this.lonlat = lonlat == null ? null : lonlat.trim();
    }

    public void setNetworktype(Integer networktype) {
        this.networktype = networktype;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
