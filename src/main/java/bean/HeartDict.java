package bean;

/**
 * A configuration entry by code: a start picture ("rompic"), a scene ("sences", type
 * "HH:MM-HH:MM;weekFlag") or a badge ("badge", value "minutes,days", url its picture when earned,
 * type when not). start, end, weekFlag and showTime are kept on the phone only.
 */
public class HeartDict extends Entity {
	protected Long id;
	private String code;
	private String name;
	private String value;
	private String type;
	private String url;
	private Integer sort;
	private Integer start;
	private Integer end;
	private Integer weekFlag;
	private String showTime;

	/**
	 * {minutes, days} a badge asks for; 0 where the value leaves one out.
	 */
	public int[] getBadgeNum() {
		int[] num = new int[2];
		if (value != null) {
			String[] parts = value.split(",");
			for (int i = 0; i < parts.length && i < 2; i++) {
				num[i] = Integer.parseInt(parts[i].trim());
			}
		}
		return num;
	}

	/** 只比较服务器给的字段 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		HeartDict d = (HeartDict) o;
		return same(id, d.id) && same(code, d.code) && same(name, d.name) && same(value, d.value)
				&& same(type, d.type) && same(url, d.url) && same(sort, d.sort);
	}

	static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getEnd() {
		return end;
	}

	public void setEnd(Integer end) {
		this.end = end;
	}

	public Integer getWeekFlag() {
		return weekFlag;
	}

	public void setWeekFlag(Integer weekFlag) {
		this.weekFlag = weekFlag;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	@Override
	public String toString() {
		return "HeartDict{id=" + id + ", code='" + code + "', name='" + name + "', value='" + value
				+ "', start=" + start + ", end=" + end + ", weekFlag=" + weekFlag + '}';
	}
}
