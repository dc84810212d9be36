/*
 * Carries a lottery outcome as an int result together with account points as a long; both default
 * to 0 when unset.
 */
package com.selnedex.web.api.model;

import java.io.Serializable;

public class Lottery implements Serializable {
	private long accountPoints;
	private int result;
	public long getAccountPoints() {
		return accountPoints;
	}
	public int getResult() {
		return result;
	}
	public void setAccountPoints(long accountPoints) {
		this.accountPoints = accountPoints;
	}
	public void setResult(int result) {
		this.result = result;
	}

}
