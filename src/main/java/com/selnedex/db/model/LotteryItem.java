/*
 * Describes one lottery prize: its name, a points value, a probability, a background image and a
 * type. The item and background setters trim and keep null as null; points, probability and type
 * are stored unchanged.
 */
package com.selnedex.db.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class LotteryItem implements Serializable {

	private Long id;

	/**
	 * 奖品
	 */
	private String item;

	/**
	 * 积分
	 */
	private Integer points;

	/**
	 * 概率
	 */
	private BigDecimal probablity;

	/**
	 * 图片
	 */
	private String background;

	private Integer type;

	public String getBackground() {
		return background;
	}

	public Long getId() {
		return id;
	}

	public String getItem() {
		return item;
	}

	public Integer getPoints() {
		return points;
	}

	/**
	 * The probability is a BigDecimal, so a value like 0.05 stays exact; nothing here checks that
	 * it lies between 0 and 1 or that the probabilities of all items sum to 1.
	 */
	public BigDecimal getProbablity() {
		return probablity;
	}

	public Integer getType() {
		return type;
	}

	public void setBackground(String background) {
		this.background = background == null ? null : background.trim();
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setItem(String item) {
		this.item = item == null ? null : item.trim();
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public void setProbablity(BigDecimal probablity) {
		this.probablity = probablity;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
