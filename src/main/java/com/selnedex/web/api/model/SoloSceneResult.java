/*
 * Wraps a list of scene records with a count in one serializable result; count starts at 0 and is
 * not tied to the list, so callers must set both values.
 */
package com.selnedex.web.api.model;

import com.selnedex.db.model.SoloScene;

import java.io.Serializable;
import java.util.List;

public class SoloSceneResult implements Serializable {

	private static final long serialVersionUID = -7341621545771543663L;
	List<SoloScene> scenes;
	int count = 0;
	public int getCount() {
		return count;
	}
	public List<SoloScene> getScenes() {
		return scenes;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setScenes(List<SoloScene> scenes) {
		this.scenes = scenes;
	}

}
