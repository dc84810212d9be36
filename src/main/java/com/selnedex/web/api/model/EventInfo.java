/*
 * Serializable record of one event with a code, a name, a remark and two long timestamps, one for
 * the plan and one for execution. Both times default to 0 when unset, so a stored 0 cannot be told
 * apart from a missing time.
 */
package com.selnedex.web.api.model;

import java.io.Serializable;

public class EventInfo implements Serializable {

    private static final long serialVersionUID = 7533353177805839840L;

    private String code;

    /** The time when an event is/will perform */
    private long executiontime;

    /** action name */
    private String name;

    /** client side, the time when plan to perform an event. */
	private long plantime;

	private String remark;

	public String getCode() {
		return code;
	}

	public long getExecutiontime() {
		return executiontime;
	}

	public String getName() {
		return name;
	}

	public long getPlantime() {
		return plantime;
	}

	public String getRemark() {
		return remark;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setExecutiontime(long executiontime) {
		this.executiontime = executiontime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlantime(long plantime) {
		this.plantime = plantime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
