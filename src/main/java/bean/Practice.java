/*
 * Pairs a TotalLog summary with a list of Finishlog entries. The last-date, total-days and
 * total-times accessors delegate to the held TotalLog instead of keeping their own copies. The
 * toType method gives Gson the result type for one Practice or for a list of them.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 目前的条目记录(开始练习，结束练习)
 * 
 */
public class Practice implements Serializable {

	/**
	 * Created eagerly so the delegating accessors work on a new instance; after setTotalLog(null),
	 * every one of them would throw NullPointerException.
	 */
	private TotalLog totalLog = new TotalLog();
	private List<Finishlog> logs;

	/**
	 * Type 0 selects SelnedexReslut<Practice>, and any other value selects
	 * SelnedexReslut<List<Practice>>.
	 */
	public static Type toType(int type) {
		Type resultType = null;

		switch (type) {
		case 0:
			resultType = new TypeToken<SelnedexReslut<Practice>>() {
			}.getType();
			break;
		default:
			resultType = new TypeToken<SelnedexReslut<List<Practice>>>() {
			}.getType();
			break;
		}
		return resultType;
	}

	public String getLastDate() {
		return totalLog.getLastDate();
	}

	public List<Finishlog> getLogs() {
		return logs;
	}

	public int getTotalDays() {
		return totalLog.getTotalDays();
	}

	public TotalLog getTotalLog() {
		return totalLog;
	}

	public double getTotalTimes() {
		return totalLog.getTotalTimes();
	}

	public void setLastDate(String lastDate) {
		totalLog.setLastDate(lastDate);
	}

	public void setLogs(List<Finishlog> logs) {
		this.logs = logs;
	}

	public void setTotalDays(int totalDays) {
		totalLog.setTotalDays(totalDays);
	}

	public void setTotalLog(TotalLog totalLog) {
		this.totalLog = totalLog;
	}

	public void setTotalTimes(double totalTimes) {
		totalLog.setTotalTimes(totalTimes);
	}

	@Override
	public String toString() {
		return "Practice{" + "logs=" + logs + ", totalLog=" + totalLog + '}';
	}

}
