/*
 * Holds a banner with name, description, outurl, content, type, sort order, status and image, plus
 * toType for Gson parsing of a SelnedexReslut around one banner or a list. getWebUrl builds a view
 * address for the banner from PoolHelper.BASE_URL and its id.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import http.PoolHelper;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class HeartBanner extends Entity {
    /**
     * Private, not protected as in the other beans, so subclasses reach it only through getId and
     * setId.
     */
    private Long id;

    private String name;

    private String desc;

    private String outurl;

    private String content;

    private Integer type;

    /**
     * typeName has a setter that does not trim and sits beside the numeric type; nothing here
     * derives one from the other.
     */
    private String typeName;

    private Integer sort;

    private Integer status;

    private String img;

    /**
     * Unlike the Long timestamps in Goods and Asset, these two times are held as Date objects.
     */
    private Date updatetime;

    private Date createtime;

    /**
     * Option 0 gives SelnedexReslut<HeartBanner>; any other option gives the list form.
     */
    public static Type toType(int option) {
        if(option != 0){
            return new TypeToken<SelnedexReslut<List<HeartBanner>>>(){}.getType();
        }else{
            return new TypeToken<SelnedexReslut<HeartBanner>>(){}.getType();
        }
    }

    public String getContent() {
        return content;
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

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getOuturl() {
        return outurl;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    /**
     * Built from PoolHelper.BASE_URL plus this id; with a null id the query ends in id=null.
     */
    public String getWebUrl(){
        return PoolHelper.BASE_URL + "/heart/bannerview?id=" + id;
    }

    /**
     * This and the other text setters trim and keep null, except setTypeName, which stores its
     * input as given.
     */
    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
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

    public void setImg(String img) {
        this.img = img == null ? null : img.trim();
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setOuturl(String outurl) {
        this.outurl = outurl == null ? null : outurl.trim();
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }
}
