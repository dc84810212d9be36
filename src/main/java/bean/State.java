/*
 * Holds a state record with listener and purchase flags plus two encoded strings. The finishItem
 * string is a ';'-separated list of ids, kept by addFinishId and read by isContainFinishId. The
 * expand string is a ';'-separated list of "-gradeId:true" or "-gradeId:false" entries, written by
 * setGradeExpande and read by getGradeExpand and getGradeExpands. The toType method gives Gson the
 * result type for one State or a list of them.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class State extends Entity {

	protected Long id;

	private String expand;

	// 收听时长
	private Long listenTime;

	private String sourceId;

	private String finishItem;

	private String preClickId;

	private String numId;
	private Integer numListener;
	private Boolean isStored;
	// 是否开通VIP
	private Boolean isBuy;

	/**
	 * Type 0 selects SelnedexReslut<State>, and any other value selects
	 * SelnedexReslut<List<State>>.
	 */
	public static Type toType(int type) {
		Type resultType = null;

		switch (type) {
		case 0:
			resultType = new TypeToken<SelnedexReslut<State>>() {
			}.getType();
			break;
		default:
			resultType = new TypeToken<SelnedexReslut<List<State>>>() {
			}.getType();
			break;
		}
		return resultType;
	}

	/**
	 * A null or empty list becomes just the new id. Otherwise the id is appended unless an exact
	 * token already matches. For example, with "3;7", adding 7 returns false and leaves the list
	 * unchanged, while adding 9 gives "3;7;9" and returns true.
	 */
	public boolean addFinishId(Long finishId) {
		if (finishItem == null || "".equals(finishItem)) {
			finishItem = finishId + "";
		} else {// 插入数据
			String[] idArray = finishItem.split(";");
			for (String id : idArray) {
				if (id.equals(finishId + "")) {
					return false;
				}
			}
			finishItem += ";" + finishId;
		}

		return true;
	}

	public String getExpand() {
		return expand;
	}

	public String getFinishItem() {
		return finishItem;
	}

	/**
	 * Finds the first "-gradeId:" entry and reads the one character after it, where 't' from
	 * "true" means expanded. For example, with "-2:false;-5:true", grade 5 yields the substring
	 * "-5:t", which is true, and grade 2 yields false. A missing entry or a null expand defaults
	 * to true.
	 */
	public boolean getGradeExpand(int gradeId) {
		if (expand != null) {
			String data = "-" + gradeId + ":";
			int iPos = expand.indexOf(data);
			if (iPos != -1) {
				String value = expand.substring(iPos, iPos + data.length() + 1);
				return value.endsWith("t");
			}
		}
		return true;
	}

	/**
	 * Returns one result per id, in argument order; a null array gives null.
	 */
	public boolean[] getGradeExpands(int... gradeIds) {
		boolean[] bools = null;

		if (gradeIds != null) {
			bools = new boolean[gradeIds.length];
			int i = 0;
			for (int gradeId : gradeIds) {
				bools[i++] = getGradeExpand(gradeId);
			}
		}

		return bools;
	}

	@Override
	public Long getId() {
		return id;
	}

	/**
	 * Both getIsBuy and getIsStored report false for an unset flag.
	 */
	public Boolean getIsBuy() {
		return isBuy == null ? false : isBuy;
	}

	public Boolean getIsStored() {
		return isStored == null ? false : isStored;
	}

	public Long getListenTime() {
		return listenTime;
	}

	public String getNumId() {
		return numId;
	}

	public Integer getNumListener() {
		return numListener;
	}

	public String getPreClickId() {
		return preClickId;
	}

	public String getSourceId() {
		return sourceId;
	}

	/**
	 * Compares whole tokens, so "17" does not match an id of 7. A null list gives false.
	 */
	public boolean isContainFinishId(Long finishId) {
		if (finishItem != null) {
			String[] idArray = finishItem.split(";");
			for (String id : idArray) {
				if (id.equals(finishId + "")) {
					return true;
				}
			}
		}
		return false;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}

	public void setFinishItem(String finishItem) {
		this.finishItem = finishItem;
	}

	/**
	 * Rewrites an existing entry for the grade in place, or appends a new one after ';'. Starting
	 * from null, setting (3,true) gives "-3:true", then (5,false) gives "-3:true;-5:false", then
	 * (3,false) gives "-3:false;-5:false".
	 */
	public void setGradeExpande(int gradeId, boolean expand) {
		String value = "-" + gradeId + ":" + (expand ? "true" : "false");
		String trueValue = "-" + gradeId + ":true";
		String falseValue = "-" + gradeId + ":false";
		if (this.expand == null) {
			this.expand = value;
		} else if (this.expand.contains(trueValue)) {// 容器中有这个字符串
			this.expand = this.expand.replace(trueValue, value);
		} else if (this.expand.contains(falseValue)) {
			this.expand = this.expand.replace(falseValue, value);
		} else {
			this.expand += ";" + value;
		}
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setIsBuy(Boolean isBuy) {
		this.isBuy = isBuy;
	}

	public void setIsStored(Boolean isStored) {
		this.isStored = isStored;
	}

	public void setListenTime(Long listenTime) {
		this.listenTime = listenTime;
	}

	public void setNumId(String numId) {
		this.numId = numId;
	}

	public void setNumListener(Integer numListener) {
		this.numListener = numListener;
	}

	public void setPreClickId(String preClickId) {
		this.preClickId = preClickId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * Leaves out listenTime, finishItem and preClickId.
	 */
	@Override
	public String toString() {
		return "State{" + "id=" + id + ", expand=" + expand + ", isBuy="
				+ isBuy + ", numId='" + numId + '\'' + ", sourceId='"
				+ sourceId + '\'' + ", isStored=" + isStored + ", numListener="
				+ numListener + '}';
	}

}
