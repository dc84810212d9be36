package bean;

import java.util.List;

/**
 * A course's goods and one page of its tracks.
 */
public class HeartCourse {
	private Goods goods;
	private List<Source> courceList;

	public Goods getGoods() {
		return goods;
	}

	public List<Source> getCourceList() {
		return courceList;
	}
}
