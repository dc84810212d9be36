package bean;

/**
 * A user's stored practice: the totals (a TotalLog) and the recent logs (a list of Finishlog),
 * each as JSON text.
 */
public class HeartPractice {
	private String practice;
	private String top20;

	public String getPractice() {
		return practice;
	}

	public String getTop20() {
		return top20;
	}
}
