/*
 * Describes one item with text and media links, category, price, pay count, stage and status, read
 * through toType from a SelnedexReslut wrapping one Goods or a list. toSource copies most fields
 * onto a Source, turning two Long timestamps into Date objects. Most string setters trim and keep
 * null, while app and payFlag start with defaults instead of null.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class Goods extends Entity {
    /**
     * Defaults to "heart" so a Goods built in code has an app value before setApp is called;
     * toSource does not copy it.
     */
    private String app = "heart";

    /**
     * Backs the abstract id accessors from Entity; toSource copies it into the Source's id.
     */
    protected java.lang.Long id;

    private String name;

    private String desc;

    private Long category;

    private String categoryName;

    private String tags;

    private String url;

    private String playurl;

    private Integer type;

    private String pics;

    private java.lang.Long updatetime;

    private Integer status;

    /**
     * Boxed Long like updatetime; toSource turns each into a Date and treats null as 0.
     */
    private java.lang.Long transftime;

    private java.lang.Long createtime;

    private String content;

    private java.lang.Long assetId;

    private String img;

    private Float price;

    /**
     * Boxed Long, so an unset count is null both here and after toSource.
     */
    private java.lang.Long paynum;

    private Integer sort;

    private Integer flag;

    /**
     * Kept as one String here, whereas CourseStage holds states as a list of integers; nothing in
     * this class converts between them.
     */
    private String states;

    /**
     * Starts false, not null; setPayFlag(null) can still make getPayFlag return null. toSource
     * does not copy it.
     */
    private Boolean payFlag = false;

    private Integer stage;

    /**
     * Option 0 yields SelnedexReslut<Goods>; any other option yields SelnedexReslut<List<Goods>>,
     * captured through an anonymous TypeToken so the generic arguments survive erasure.
     */
    public static Type toType(int option) {
        if(option != 0){
            return new TypeToken<SelnedexReslut<List<Goods>>>(){}.getType();
        }else{
            return new TypeToken<SelnedexReslut<Goods>>(){}.getType();
        }
    }

    public String getApp() {
        return app;
    }

    public java.lang.Long getAssetId() {
        return assetId;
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

    public java.lang.Long getCreatetime() {
        return createtime;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getFlag() {
        return flag;
    }

    public java.lang.Long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public Boolean getPayFlag() {
        return payFlag;
    }

    public java.lang.Long getPaynum() {
        return paynum;
    }

    public String getPics() {
        return pics;
    }

    public String getPlayurl() {
        return playurl;
    }

    public Float getPrice() {
        return price;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getStage() {
        return stage;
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

    public java.lang.Long getTransftime() {
        return transftime;
    }

    public Integer getType() {
        return type;
    }

    public java.lang.Long getUpdatetime() {
        return updatetime;
    }

    public String getUrl() {
        return url;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAssetId(java.lang.Long assetId) {
        this.assetId = assetId;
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

    public void setCreatetime(java.lang.Long createtime) {
        this.createtime = createtime;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? null : desc.trim();
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setId(java.lang.Long id) {
        this.id = id;
    }

    public void setImg(String img) {
        // No trim here, unlike name, desc, url and the other text setters.
        this.img = img;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setPayFlag(Boolean payFlag) {
        this.payFlag = payFlag;
    }

    public void setPaynum(java.lang.Long paynum) {
        this.paynum = paynum;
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
        // Stored as given, without trimming.
        this.states = states;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags == null ? null : tags.trim();
    }

    public void setTransftime(java.lang.Long transftime) {
        this.transftime = transftime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdatetime(java.lang.Long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUrl(String url) {
        this.url = url == null ? null : url.trim();
    }

    /**
     * Fills the given Source, or a new one when source is null, and returns that same object, so a
     * non-null argument is changed in place. Every field except app, assetId and payFlag is handed
     * to a Source setter, and ifrom is always set to 3.
     */
    public Source toSource(Source source){
        if(source == null){
            source = new Source();
        }
        source.setName(name);
        source.setDesc(desc);
        source.setImg(img);
        source.setCategoryName(categoryName);
        source.setId(id);
        source.setCategory(category);
        source.setFlag(flag);
        source.setContent(content);
        source.setPaynum(paynum);
        source.setPics(pics);
        source.setType(type);
        source.setTags(tags);
        source.setUrl(url);
        source.setPlayurl(playurl);
        // Source takes a Date here, so a null updatetime becomes new Date(0), the epoch, rather
        // than null; an updatetime of 1000 becomes one second after the epoch.
        source.setUpdatetime(new Date(updatetime == null ? 0 : updatetime));
        source.setStatus(status);
        // Same null-to-epoch rule as updatetime; createtime below is passed as the raw Long, so a
        // null stays null.
        source.setTransftime(new Date(transftime == null ? 0 : transftime));
        source.setPrice(price);
        source.setSort(sort);
        source.setStage(stage);
        source.setCreatetime(createtime);
        // Fixed value on every conversion; no field of Goods feeds it.
        source.setIfrom(3);
        source.setStates(states);

        return source;
    }

    @Override
    public String toString() {
        // Prints all fields except categoryName and states.
        return "Goods{" +
                "id=" + id +
                ", app='" + app + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", category=" + category +
                ", tags='" + tags + '\'' +
                ", url='" + url + '\'' +
                ", playurl='" + playurl + '\'' +
                ", type=" + type +
                ", pics='" + pics + '\'' +
                ", updatetime=" + updatetime +
                ", status=" + status +
                ", transftime=" + transftime +
                ", createtime=" + createtime +
                ", content='" + content + '\'' +
                ", assetId=" + assetId +
                ", img='" + img + '\'' +
                ", price=" + price +
                ", paynum=" + paynum +
                ", sort=" + sort +
                ", flag=" + flag +
                ", payFlag=" + payFlag +
                ", stage=" + stage +
                '}';
    }
}
