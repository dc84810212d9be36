/*
 * Holds one feed entry with display text, media links, creator, timing, ordering and several
 * matching fields. Three strings, states, times and htimes, sit beside three String arrays,
 * statelist, timelist and htimelist, and the class keeps each pair separately, so setting one does
 * not update the other. Only the tag, title, desc, content, creator and cradurl setters trim; the
 * rest store what they receive. type starts as 1, while status and istransfer start as 0.
 */
package com.selnedex.db.model;

import java.util.Date;

public class SoloContent extends DbModel{

	private Long id;

	/**
	 * 每条动态独有标示
	 */
	private String tag;

	/**
	 * 扩展222-333
	 */
	private String tagEx;
	/**
	 * 动画间隙焦点
	 */

	private String tagName;

	/**
	 * 动态名称，如果是附近的人则为姓名+匹配值
	 */
	private String title;

	/**
	 * desc is trimmed on set, so "  text " is stored as "text" and a blank value becomes an empty
	 * string.
	 */
	private String desc;

	/**
	 * html文件
	 */
	private String content;

	/**
	 * 创建者，获取设置中的设置项，设置链接和分享链接
	 */
	private String creator;

	/**
	 * 用户头像
	 */
	private String imgurl;

	/**
	 * 视频封面
	 */
	private String cradurl;

	/**
	 * 静态为0，视频为1
	 */
	private Integer isvideo;

	/**
	 * 动态类型，1为自定义，2为默认
	 */
	private Integer type = 1;

	/**
	 * 权重，根据点赞数及评论数生成
	 */
	private Integer sort;

	/**
	 * 种类，推荐时建议为1，附近的人只为0，表示可以发，可以修改
	 */
	private String sex;

	/**
	 * 权限，主要用于附近的人匹配时用,无回显、收藏夹，附近的人等
	 */
	private int status = 0;

	/**
	 * 个性签名
	 */
	private String states;

	/**
	 * 可交互的匹配字段
	 */
	private String times;

	/**
	 * The arrays are passed by reference in both directions, so a caller that changes an array
	 * after setting or getting it changes this object's data too.
	 */
	private String[] statelist;

	private String[] timelist;

	/**
	 * 0不转换，1只根据平台以及城市的高级指标转为1，2通过身份标示转为2
	 */
	private int istransfer;

	/**
	 * 打赏标记，根据打赏次数判断打赏状态
	 */
	private Integer hourPoint;

	/**
	 * 时间表
	 */
	private String htimes;
	private String[] htimelist;

	private Date createtime;

	private Date updatetime;

	private Date stattime;

	/**
	 * 动态结束时间，在这个时间后将不可见
	 */
	private Date endtime;

	/**
	 * 0为无，除此之外为外链
	 */
	private String actionDesc;

	/**
	 * city is stored untrimmed, so " x" and "x" are different values to String.equals.
	 */
	private String city;

	public String getActionDesc() {
		return actionDesc;
	}

	public String getCity() {
		return city;
	}

	public String getContent() {
		return content;
	}

	public String getCradurl() {
		return cradurl;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public String getCreator() {
		return creator;
	}

	public String getDesc() {
		return desc;
	}

	public Date getEndtime() {
		return endtime;
	}

	public Integer getHourPoint() {
		return hourPoint;
	}

	public String[] getHtimelist() {
		return htimelist;
	}

	public String getHtimes() {
		return htimes;
	}

	public Long getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getIstransfer() {
		return istransfer;
	}

	public Integer getIsvideo() {
		return isvideo;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * sort is stored as passed; this class does not compute it from any count.
	 */
	public Integer getSort() {
		return sort;
	}

	public String[] getStatelist() {
		return statelist;
	}

	public String getStates() {
		return states;
	}

	public Date getStattime() {
		return stattime;
	}

	public int getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public String getTagEx() {
		return tagEx;
	}

	public String getTagName() {
		return tagName;
	}

	public String[] getTimelist() {
		return timelist;
	}

	public String getTimes() {
		return times;
	}

	public String getTitle() {
		return title;
	}

	public Integer getType() {
		return type;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setActionDesc(String actionDesc) {
		this.actionDesc = actionDesc;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContent(String content) {
		this.content = content == null ? null : content.trim();
	}

	public void setCradurl(String cradurl) {
		this.cradurl = cradurl == null ? null : cradurl.trim();
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setCreator(String creator) {
		this.creator = creator == null ? null : creator.trim();
	}

	public void setDesc(String desc) {
		this.desc = desc == null ? null : desc.trim();
	}

	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	/**
	 * hourPoint is an Integer, so null is possible, and nothing here derives it from another
	 * field.
	 */
	public void setHourPoint(Integer hourPoint) {
		this.hourPoint = hourPoint;
	}

	public void setHtimelist(String[] htimelist) {
		this.htimelist = htimelist;
	}

	public void setHtimes(String htimes) {
		this.htimes = htimes;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * istransfer is a primitive int, defaulting to 0 when never set.
	 */
	public void setIstransfer(int istransfer) {
		this.istransfer = istransfer;
	}

	public void setIsvideo(Integer isvideo) {
		this.isvideo = isvideo;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setStatelist(String[] statelist) {
		this.statelist = statelist;
	}

	public void setStates(String states) {
		this.states = states;
	}

	/**
	 * stattime and endtime are stored as given; no order between stattime, endtime and createtime
	 * is checked here.
	 */
	public void setStattime(Date stattime) {
		this.stattime = stattime;
	}

	/**
	 * status is a primitive int, so it can never be null, and an object where it was never set
	 * reports 0.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag == null ? null : tag.trim();
	}

	public void setTagEx(String tagEx) {
		this.tagEx = tagEx;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setTimelist(String[] timelist) {
		this.timelist = timelist;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setTitle(String title) {
		this.title = title == null ? null : title.trim();
	}

	/**
	 * type starts at 1, but this setter accepts null, so getType can return null afterwards.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}
}
