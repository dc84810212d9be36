/*
 * Simple record with name, pwd, remark, a load flag and its own id. The three-argument constructor
 * sets name, pwd and remark and leaves id and isLoad null.
 */
package bean;

public class TestBean extends Entity {

	public TestBean() {
		super();
	}

	public TestBean(String name, String pwd, String remark) {
		super();
		this.name = name;
		this.pwd = pwd;
		this.remark = remark;
	}

	private Boolean isLoad;

	private String name;

	private String pwd;

	private String remark;

	/**
	 * Read and written through getId and setId, which override the superclass accessors.
	 */
	private Long id;

	@Override
	public Long getId() {
		return id;
	}

	public Boolean getIsLoad() {
		return isLoad;
	}

	public String getName() {
		return name;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setIsLoad(Boolean isLoad) {
		this.isLoad = isLoad;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		// The printed text omits id.
		return "TestBean{" + "isLoad=" + isLoad + ", name='" + name + '\''
				+ ", pwd='" + pwd + '\'' + ", remark='" + remark + '\'' + '}';
	}

}
