/*
 * Wraps a list of calendar content records and a separate count in one serializable result; count
 * starts at 0 and is not derived from the list, so callers must set both.
 */
package com.selnedex.web.api.model;

import com.selnedex.db.model.CalendarContent;

import java.io.Serializable;
import java.util.List;

public class CalendarSoloResult implements Serializable {

	private static final long serialVersionUID = 1L;
	List<CalendarContent> solos;
	int count = 0;
	public int getCount() {
		return count;
	}
	public List<CalendarContent> getSolos() {
		return solos;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setSolos(List<CalendarContent> solos) {
		this.solos = solos;
	}

}
