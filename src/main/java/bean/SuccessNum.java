/*
 * Counts completions toward a fixed total; the synchronized addNum returns true exactly on the
 * call that reaches the total.
 */
package bean;

/**
 * 保证 N 多个任务全部完成
 * 
 */
public class SuccessNum {
	// 总计数
	private int total;
	// 比较数
	private int compare;

	public SuccessNum(int totalNum) {
		total = totalNum;
		compare = 0;
	}

	public synchronized boolean addNum() {
		compare++;
		return total == compare;
	}

}
