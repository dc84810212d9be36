/*
 * Holds a content item's category, names, URLs, price, counters, status fields and timestamps.
 * Several getters return defaults in place of null, such as 0, an empty string, the epoch or the
 * current time. Several setters trim strings before storing them. Equality and hash code depend
 * only on id, and isNew reports whether transftime falls within the last seven days. The toType
 * method supplies the Gson result type for one Source or a list of them.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class Source extends Entity {
	private Long category;

	/**
	 * Read and written by the overriding getId and setId, and it is the only field that equals and
	 * hashCode consider.
	 */
	protected Long id;

	private Long paynum;

	private Integer persons;

	private String name;

	private String desc;

	private String tags;

	private Float price;

	private String url;
	private String playurl;

	private Integer type;

	/**
	 * This field is exposed through two accessor pairs, getFrom/setFrom and getIfrom/setIfrom, and
	 * both pairs read and write this same field.
	 */
	private Integer ifrom;

	private String pics;

	private String categoryName;

	private Date updatetime;

	private Integer status;

	private String states;
	private Date transftime;

	private Integer flag;

	private Integer sort;

	private Long createtime;
	private String content;
	private Integer stage;

	private String img;

	public Source() {
		super();
	}

	/**
	 * Type 0 selects SelnedexReslut<Source>, and any other value selects
	 * SelnedexReslut<List<Source>>.
	 */
	public static Type toType(int type) {
		Type resultType = null;

		switch (type) {
		case 0:
			resultType = new TypeToken<SelnedexReslut<Source>>() {
			}.getType();
			break;
		default:
			resultType = new TypeToken<SelnedexReslut<List<Source>>>() {
			}.getType();
			break;
		}
		return resultType;
	}

	/**
	 * Two Sources are equal when they have the same class and an equal non-null id. Two distinct
	 * instances that both have a null id are never equal, although an instance still equals
	 * itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Because getClass is compared, an instance of a subclass never equals a plain Source.
		if (o == null || getClass() != o.getClass())
			return false;

		Source doc = (Source) o;

		if (id == null || !id.equals(doc.id))
			return false;

		return true;
	}

	public Long getCategory() {
		return category;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getContent() {
		return content;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * An unset flag reads as 0. The getters getPaynum, getPersons, getPrice, getStage and getType
	 * also return 0 for unset fields, and getName returns "".
	 */
	public Integer getFlag() {
		return flag == null ? 0 : flag;
	}

	public Integer getFrom() {
		return ifrom;
	}

	@Override
	public Long getId() {
		return id;
	}

	public Integer getIfrom() {
		return ifrom;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public Long getPaynum() {
		return paynum == null ? 0 : paynum;
	}

	public Integer getPersons() {
		return persons == null ? 0 : persons;
	}

	public String getPics() {
		return pics;
	}

	public String getPlayurl() {
		return playurl;
	}

	public Float getPrice() {
		return price == null ? 0 : price;
	}

	public Integer getSort() {
		return sort;
	}

	public Integer getStage() {
		return stage == null ? 0 : stage;
	}

	public String getStates() {
		return states;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTags() {
		return tags;
	}

	public Date getTransftime() {
		// An unset transftime reads as the epoch (new Date(0)), so isNew is always false for it.
		return transftime == null ? new Date(0) : transftime;
	}

	public Integer getType() {
		return type == null ? 0 : type;
	}

	public Date getUpdatetime() {
		// An unset updatetime reads as a fresh Date for the current moment, so two calls can
		// return different values.
		return updatetime == null ? new Date() : updatetime;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int hashCode() {
		// Consistent with equals, because it uses only id; a null id hashes to 0.
		return id != null ? id.hashCode() : 0;
	}

	public boolean isNew() {

		// The window is 7*24*60*60*1000 = 604,800,000 ms, which fits in int arithmetic. For
		// example, a transftime three days ago gives true, eight days ago gives false, and an
		// unset one (the epoch) gives false.
		return getTransftime().getTime() > System.currentTimeMillis()
				- 7 * 24 * 60 * 60 * 1000;
	}

	public void setCategory(Long category) {
		this.category = category;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setContent(String content) {
		this.content = content == null ? null : content.trim();
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}

	public void setDesc(String desc) {
		this.desc = desc == null ? null : desc.trim();
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public void setFrom(Integer ifrom) {
		this.ifrom = ifrom;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setIfrom(Integer ifrom) {
		this.ifrom = ifrom;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		// As with content, desc, pics, playurl, tags and url, the value is trimmed and null is
		// kept. The getName accessor still shows a null name as "".
		this.name = name == null ? null : name.trim();
	}

	public void setPaynum(Long paynum) {
		this.paynum = paynum;
	}

	public void setPersons(Integer persons) {
		this.persons = persons;
	}

	public void setPics(String pics) {
		this.pics = pics == null ? null : pics.trim();
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl == null ? null : playurl.trim();
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setStage(Integer stage) {
		this.stage = stage;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public void setStatus(Integer state) {
		this.status = state;
	}

	public void setTags(String tags) {
		this.tags = tags == null ? null : tags.trim();
	}

	public void setTransftime(Date transftime) {
		this.transftime = transftime;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public void setUrl(String url) {
		this.url = url == null ? null : url.trim();
	}

	@Override
	public String toString() {
		return "Source{" + "category=" + category + ", id=" + id + ", name='"
				+ name + '\'' + ", desc='" + desc + '\'' + ", tags='" + tags
				+ '\'' + ", url='" + url + '\'' + ", playurl='" + playurl
				+ '\'' + ", type=" + type + ", pics='" + pics + '\''
				+ ", updatetime=" + updatetime + ", status=" + status
				+ ", states='" + states + '\'' + ", transftime=" + transftime
				+ ", createtime=" + createtime + ", content='" + content + '\''
				+ ", persons=" + persons + ", paynum=" + paynum + ", img='"
				+ img + '\'' + ", sort=" + sort + ", flag=" + flag
				+ ", categoryName='" + categoryName + '\'' + ", stage=" + stage
				+ ", price=" + price + ", ifrom=" + ifrom + '}';
	}

}
