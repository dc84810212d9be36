/*
 * Serializable bean describing one version entry. It holds a channel, id, version, version name,
 * url, status, creation and update times, and a description, each with a getter and a setter.
 */
package com.ta.entity;

import java.io.Serializable;

//版本描述
public class Version implements Serializable {

    private String             channel;
    /**
     * id, version and status are boxed Integers, so they stay null until set and callers unboxing
     * them must check for null.
     */
    private Integer            id;
    private Integer            version;
    private String             versionname;
    private String             url;
    private Integer            status;
    /**
     * The two times are primitive longs, so they read as 0 until set.
     */
    private long               createtime;        // 创建时间
    private long               updatetime;        // 更新时间
    private String             info;              // 版本描述

    public String getChannel() {
        return channel;
    }

    public long getCreatetime() {
        return createtime;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Never returns null: a missing description reads as "". By contrast, toString prints the raw
     * field and shows null.
     */
    public String getInfo() {
        return info == null ? "" : info;
    }

    public Integer getStatus() {
        return status;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVersion() {
        return version;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    @Override
    public String toString() {
        // Prints every field as stored, including null values, so the output can differ from what
        // getInfo returns.
        return "Version{" +
                "channel='" + channel + '\'' +
                ", id=" + id +
                ", version=" + version +
                ", versionname='" + versionname + '\'' +
                ", url='" + url + '\'' +
                ", status=" + status +
                ", createtime=" + createtime +
                ", updatetime=" + updatetime +
                ", info='" + info + '\'' +
                '}';
    }
}
