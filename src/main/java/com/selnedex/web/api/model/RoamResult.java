/*
 * Pairs a list of roam records with a count in a serializable result; count starts at 0 and is set
 * apart from the list.
 */
package com.selnedex.web.api.model;

import com.selnedex.db.model.SoloRoam;

import java.io.Serializable;
import java.util.List;

public class RoamResult implements Serializable {

	List<SoloRoam> roam;
	int count = 0;
	public int getCount() {
		return count;
	}
	public List<SoloRoam> getRoam() {
		return roam;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setRoam(List<SoloRoam> roam) {
		this.roam = roam;
	}
}
