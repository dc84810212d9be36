package bean;

import java.util.List;

/**
 * What /heart/initConfig gives: the start pictures, day signs, scenes and badges.
 */
public class HeartConfig {
	private List<HeartDict> startPic;
	private List<HeartdayDict> daysign;
	private List<HeartDict> sences;
	private List<HeartDict> badge;

	public List<HeartDict> getStartPic() {
		return startPic;
	}

	public List<HeartdayDict> getDaysign() {
		return daysign;
	}

	public List<HeartDict> getSences() {
		return sences;
	}

	public List<HeartDict> getBadge() {
		return badge;
	}
}
