/*
 * Bundles a list of content records with a count in a serializable result; count starts at 0 and
 * is kept apart from the list, so it can differ from the list size.
 */
package com.selnedex.web.api.model;

import com.selnedex.db.model.SoloContent;

import java.io.Serializable;
import java.util.List;

public class SoloResult  implements Serializable  {

	private static final long serialVersionUID = 1847230237021160095L;

	List<SoloContent> solos;
	int count = 0;


	public int getCount() {
		return count;
	}

	public List<SoloContent> getSolos() {
		return solos;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSolos(List<SoloContent> solos) {
		this.solos = solos;
	}

}
