/*
 * Holds one sellable item: name, price, category, images, links, counters and timestamps, with two
 * fields that start with defaults. Most string setters trim surrounding whitespace and keep null
 * as null, but img and app are stored exactly as passed. The class implements Serializable
 * directly, and all its fields are serializable types, so an instance can be written with Java
 * serialization.
 */
package com.selnedex.db.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Goods implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every new instance starts with app set to "heart"; setApp can replace it, including with
	 * null.
	 */
	private String app = "heart";

	/**
	 * id
	 */
	private Long id;

	/**
	 * 商品名称
	 */
	private String name;

	/**
	 * 商品价格
	 */
	private BigDecimal price;

	private Integer status;

	/**
	 * 商品类别
	 */
	private Long category;

	/**
	 * 商品标记，用于区分各种活动，HEART首次登入，SOLO支付成功等
	 */
	private Integer flag;

	/**
	 * 商品图标
	 */
	private String img;

	/**
	 * 交易次数
	 */
	private Long paynum;

	/**
	 * 商品内容
	 */
	private String content;

	/**
	 * 商品类型，0商品，1打赏
	 */
	private Integer type;

	/**
	 * 商品描述
	 */
	private String desc;

	/**
	 * 商品链接
	 */
	private String url;

	private Long assetId;

	/**
	 * 商品排序
	 */
	private Integer sort;

	/**
	 * 标签
	 */
	private String tags;

	private Date createtime;

	private Date updatetime;

	private Integer stage;

	/**
	 * 详情地址
	 */
	private String playurl;

	/**
	 * 图片
	 */
	private String pics;
	/**
	 * transftime is a plain Date stored as given; the class never relates it to createtime or
	 * updatetime.
	 */
	private Date transftime;

	/**
	 * 是否会员商品还是普通商品
	 */
	private Boolean payFlag = false;

	public String getApp() {
		return app;
	}

	public Long getAssetId() {
		return assetId;
	}

	public Long getCategory() {
		return category;
	}

	public String getContent() {
		return content;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public String getDesc() {
		return desc;
	}

	public Integer getFlag() {
		return flag;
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

	public Boolean getPayFlag() {
		return payFlag;
	}

	public Long getPaynum() {
		return paynum;
	}

	public String getPics() {
		return pics;
	}

	public String getPlayurl() {
		return playurl;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public Integer getSort() {
		return sort;
	}

	public Integer getStage() {
		return stage;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTags() {
		return tags;
	}

	public Date getTransftime() {
		return transftime;
	}

	public Integer getType() {
		return type;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Passing null here replaces the "heart" default with null, and nothing restores it.
	 */
	public void setApp(String app) {
		this.app = app;
	}

	public void setAssetId(Long assetId) {
		this.assetId = assetId;
	}

	public void setCategory(Long category) {
		this.category = category;
	}

	public void setContent(String content) {
		this.content = content == null ? null : content.trim();
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setDesc(String desc) {
		this.desc = desc == null ? null : desc.trim();
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Unlike the other string setters, img is stored without trimming, so " a.png" keeps its
	 * leading space.
	 */
	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name == null ? null : name.trim();
	}

	/**
	 * payFlag starts as false, but this setter accepts null, so readers of getPayFlag must allow
	 * for null once null has been set.
	 */
	public void setPayFlag(Boolean payFlag) {
		this.payFlag = payFlag;
	}

	public void setPaynum(Long paynum) {
		this.paynum = paynum;
	}

	public void setPics(String pics) {
		this.pics = pics == null ? null : pics.trim();
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl == null ? null : playurl.trim();
	}

	/**
	 * BigDecimal keeps exact decimal amounts, so a price such as 9.90 is not subject to binary
	 * floating-point rounding; the value is stored as given, null included.
	 */
	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setStage(Integer stage) {
		this.stage = stage;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTags(String tags) {
		this.tags = tags == null ? null : tags.trim();
	}

	public void setTransftime(Date transftime) {
		this.transftime = transftime;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public void setUrl(String url) {
		this.url = url == null ? null : url.trim();
	}
}
