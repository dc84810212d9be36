/*
 * A serializable summary holding a last-date string, a day count and a double total, with plain
 * accessors. Practice reads and writes these values through its own delegating methods.
 */
package bean;

import java.io.Serializable;

public class TotalLog implements Serializable {

	private String lastDate;

	private int totalDays;
	private double totalTimes;

	public String getLastDate() {
		return lastDate;
	}

	public int getTotalDays() {
		return totalDays;
	}

	public double getTotalTimes() {
		return totalTimes;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public void setTotalDays(int totalDays) {
		this.totalDays = totalDays;
	}

	public void setTotalTimes(double totalTimes) {
		this.totalTimes = totalTimes;
	}

	@Override
	public String toString() {
		return "TotalLog{" + "lastDate='" + lastDate + '\'' + ", totalDays="
				+ totalDays + ", totalTimes=" + totalTimes + '}';
	}
}
