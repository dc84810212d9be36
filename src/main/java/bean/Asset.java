/*
 * Describes an asset of an app, with name, price, type, image, mark, an iospid and timestamps,
 * plus a toType helper that picks the Gson Type for a SelnedexReslut around one Asset or a list.
 * Most string setters trim their input, and getName never returns null.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Asset extends Entity {
    private String app;

    private String name;

    /**
     * Float, so prices carry single precision; a value like 0.1 is stored only approximately.
     */
    private Float price;

    private Integer type;

    private String img;

    private String mark;

    private String iospid;

    protected java.lang.Long id;

    /**
     * updatetime and createtime are boxed Long, so either may be null.
     */
    private java.lang.Long updatetime;

    private java.lang.Long createtime;

    /**
     * Option 0 yields SelnedexReslut<Asset>; any nonzero option yields the list form.
     */
    public static Type toType(int option) {
        if(option != 0){
            return new TypeToken<SelnedexReslut<List<Asset>>>(){}.getType();
        }else{
            return new TypeToken<SelnedexReslut<Asset>>(){}.getType();
        }
    }

    public String getApp() {
        return app;
    }

    public java.lang.Long getCreatetime() {
        return createtime;
    }

    public java.lang.Long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIospid() {
        return iospid;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Maps a null name to the empty string so callers can use the result without a null check;
     * toString still prints the raw field, giving name='null'.
     */
    public String getName() {
        if(name==null){
            return "";
        }else{
            return name;
        }
    }

    public Float getPrice() {
        return price;
    }

    public Integer getType() {
        return type;
    }

    public java.lang.Long getUpdatetime() {
        return updatetime;
    }

    public void setApp(String app) {
        this.app = app == null ? null : app.trim();
    }

    public void setCreatetime(java.lang.Long createtime) {
        this.createtime = createtime;
    }

    public void setId(java.lang.Long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img == null ? null : img.trim();
    }

    /**
     * Stores the value as given, with no trim, unlike the app, img, mark and name setters.
     */
    public void setIospid(String iospid) {
        this.iospid = iospid;
    }

    public void setMark(String mark) {
        this.mark = mark == null ? null : mark.trim();
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdatetime(java.lang.Long updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public String toString() {
        return "Asset{" +
                "app='" + app + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", type=" + type +
                ", price=" + price +
                ", mark='" + mark + '\'' +
                ", createtime=" + createtime +
                ", updatetime=" + updatetime +
                ", iospid='" + iospid + '\'' +
                '}';
    }
}
