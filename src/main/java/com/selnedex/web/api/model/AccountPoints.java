/*
 * Carries a points balance, a lottery cost and a list of asset detail records as one serializable
 * response object, with no logic beyond getters and setters.
 */
package com.selnedex.web.api.model;

import com.selnedex.db.model.AssetDetail;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and a field change
 * breaks reading older serialized copies.
 */
public class AccountPoints implements Serializable {

	private Integer lotteryCost;
	private Integer points;
	private List<AssetDetail> details;
	
	public List<AssetDetail> getDetails() {
		return details;
	}

	public Integer getLotteryCost() {
		return lotteryCost;
	}

	public Integer getPoints() {
		return points;
	}

	public void setDetails(List<AssetDetail> details) {
		this.details = details;
	}

	public void setLotteryCost(Integer lotteryCost) {
		this.lotteryCost = lotteryCost;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	

	
}
