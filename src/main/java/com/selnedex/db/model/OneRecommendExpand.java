/*
 * Holds a praise count for one recommendation, keyed by id and recommendId; all three setters
 * store their argument unchanged, null included. The fields are declared below the accessors,
 * which Java permits.
 */
package com.selnedex.db.model;

public class OneRecommendExpand extends DbModel{
	
	
	
	public Long getId() {
		return id;
	}

	public Integer getPraise() {
		return praise;
	}

	public Long getRecommendId() {
		return recommendId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPraise(Integer praise) {
		this.praise = praise;
	}

	public void setRecommendId(Long recommendId) {
		this.recommendId = recommendId;
	}


	/**
	 * 推荐扩展id，同推荐id
	 */
	private Long id;

    /**
     * 点赞数，客户端重新获取的，添加点赞时，会根据服务器所存储的点赞数加一，所以不用重新获取
     */
    private Integer praise;

    /**
     * 推荐id
     */
    private Long recommendId;

    
}
