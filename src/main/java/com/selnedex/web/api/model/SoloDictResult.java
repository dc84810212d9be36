/*
 * Wraps a list of dictionary records with a count in one serializable response; the count begins
 * at 0 and must be set on its own, as nothing ties it to the list size.
 */
package com.selnedex.web.api.model;

import com.selnedex.db.model.SoloDict;

import java.io.Serializable;
import java.util.List;

public class SoloDictResult implements Serializable {
	private static final long serialVersionUID = 347540841583170398L;
	List<SoloDict> dicts;
	int count = 0;
	public int getCount() {
		return count;
	}
	public List<SoloDict> getDicts() {
		return dicts;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDicts(List<SoloDict> dicts) {
		this.dicts = dicts;
	}

}
