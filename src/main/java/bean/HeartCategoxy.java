/*
 * Holds one category record: an id, a parent id, display fields and two timestamps, read and
 * written only through getters and setters, plus two shared code constants. The string setters for
 * code, desc, name and pic trim surrounding whitespace and keep null as null, while ids, numbers
 * and dates are stored exactly as given.
 */
package bean;

import java.util.Date;

public class HeartCategoxy extends Entity {
	//禅与生活代码
	public static final String changCategoxy="zen";
	public static final String lifeCategoxy="life";
	private Long id;

    private String name;

    private Long parentid;

    private String desc;

    private String code;

    private String pic;

    private Integer type;

    private Integer sort;

    private Date createtime;

    private Date updatetime;

    public String getCode() {
        return code;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public String getDesc() {
        return desc;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getParentid() {
        return parentid;
    }

    public String getPic() {
        return pic;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getType() {
        return type;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setCode(String code) {
        // Trimming means " zen " is stored as "zen" and would then equal changCategoxy, while a
        // blank string becomes "".
        this.code = code == null ? null : code.trim();
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? null : desc.trim();
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setParentid(Long parentid) {
        this.parentid = parentid;
    }

    public void setPic(String pic) {
        this.pic = pic == null ? null : pic.trim();
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }
}
