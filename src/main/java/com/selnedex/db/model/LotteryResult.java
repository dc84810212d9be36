/*
 * Pairs an id with a tradeNo string and an integer result; only tradeNo is trimmed on set, and
 * null stays null.
 */
package com.selnedex.db.model;

public class LotteryResult extends DbModel {

	private Long id;
	/**
	 * 返回结果内容id，检验码，邮寄地址，微信帐号等，需密码
	 */
	private String tradeNo;

	/**
	 * result is an Integer, so an unset result reads as null rather than 0.
	 */
	private Integer result;

	public Long getId() {
		return id;
	}

	public Integer getResult() {
		return result;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo == null ? null : tradeNo.trim();
	}
}
