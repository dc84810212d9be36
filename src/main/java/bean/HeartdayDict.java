/*
 * Holds one day sign as it comes in the configuration. Value equality compares every stored field,
 * while the hash uses only id, so two equal signs always share a hash.
 */
package bean;

/**
 * A day sign: its words (name) and picture (url), shown from starttime to endtime, both written
 * "yyyy-MM-dd HH:mm:ss".
 */
public class HeartdayDict extends Entity {
	protected Long id;
	private String code;
	private String name;
	private String url;
	private String starttime;
	private String endtime;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		HeartdayDict d = (HeartdayDict) o;
		// Reuses HeartDict.same for null-aware comparison: two null fields count as equal, but a
		// null against a value does not.
		return HeartDict.same(id, d.id) && HeartDict.same(code, d.code) && HeartDict.same(name, d.name)
				&& HeartDict.same(url, d.url) && HeartDict.same(starttime, d.starttime)
				&& HeartDict.same(endtime, d.endtime);
	}

	@Override
	public int hashCode() {
		// Hashing on id alone stays consistent with equals, since equal signs have equal ids;
		// signs without an id all hash to 0.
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
