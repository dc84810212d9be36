/*
 * Holds one product recommendation: name, price text, images, label, content, praise count, a
 * start and end time, a title, a buy link and a prepared list of ContentFactor objects. Most
 * string setters trim surrounding whitespace and keep null as null, but headPic is stored as
 * given. The raw content and pics strings and contentList are separate fields, and this class
 * never derives one from another, so changing content leaves contentList as it was.
 */
package com.selnedex.db.model;

import com.selnedex.web.api.model.ContentFactor;

import java.util.Date;
import java.util.List;

public class OneRecommends extends DbModel{
	
	
	
	private Long id;

    private String name;

    /**
     * price is text, not a number, so " 99 " is stored as "99" and no arithmetic or format check
     * happens here.
     */
    private String price;

    private String headPic;

    /**
     * 商品标签，用来推荐做对比
     */
    private String label;

    /**
     * 按照text，img循环
     */
    private String content;

    /**
     * 商品图片和描述，pic(健康）-desc(健康)-pic(我们推荐）-desc(我们推荐)
     */
    private String pics;

    /**
     * 点赞数，随机生成
     */
    private Integer praise;

    /**
     * starttime and endtime are stored as given; nothing here checks that starttime comes first.
     */
    private Date starttime;

    private Date endtime;

    /**
     * 推荐标题，可以独立引用
     */
    private String title;

    /**
     * 购买链接
     */
    private String buyLink;

    /**
     * 组装好的json串
     */
    private List<ContentFactor> contentList;

    
    public String getBuyLink() {
        return buyLink;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public Date getEndtime() {
        return endtime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }

    public String getPics() {
        return pics;
    }

    public Integer getPraise() {
        return praise;
    }

    public Date getStarttime() {
        return starttime;
    }

    public String getTitle() {
        return title;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink == null ? null : buyLink.trim();
    }
    
    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setPrice(String price) {
        this.price = price == null ? null : price.trim();
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    /**
     * Unlike the other string setters, headPic keeps surrounding whitespace.
     */
    public void setHeadPic(String headPic) {
    	this.headPic = headPic;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setLabel(String label) {
        this.label = label == null ? null : label.trim();
    }

    public void setPics(String pics) {
        this.pics = pics == null ? null : pics.trim();
    }

    public void setPraise(Integer praise) {
        this.praise = praise;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

	public List<ContentFactor> getContentList() {
		return contentList;
	}

	/**
	 * The list is stored by reference, not copied, so later changes the caller makes to it show
	 * through getContentList.
	 */
	public void setContentList(List<ContentFactor> contentList) {
		this.contentList = contentList;
	}
    
}
