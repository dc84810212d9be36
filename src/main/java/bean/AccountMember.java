/*
 * Holds a membership record for an account and app, with start, end, buy and creation times and a
 * valid flag, plus a toType helper for Gson parsing of one record or a list inside SelnedexReslut.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AccountMember extends Entity {
    private String account;
    /**
     * Starts as false rather than null, though setValid still accepts null, after which getValid
     * returns null.
     */
    private Boolean valid = false;

    private String app;

    /**
     * The four time fields are primitive long, so they read 0 when never set and cannot hold null,
     * unlike the Long times in Account.
     */
    private long starttime;

    private long endtime;

    private long buytime;

    private long createtime;

    protected Long id;

    public static Type toType(int option) {
        if (option != 0) {
            return new TypeToken<SelnedexReslut<List<AccountMember>>>(){}.getType();
        } else {
            return new TypeToken<SelnedexReslut<AccountMember>>(){}.getType();
        }
    }

    public String getAccount() {
        return account;
    }

    public String getApp() {
        return app;
    }

    public long getBuytime() {
        return buytime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getEndtime() {
        return endtime;
    }

    public Long getId() {
        return id;
    }

    public long getStarttime() {
        return starttime;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setAccount(String account) {
        // Trims surrounding whitespace and keeps null as null; setApp below does the same, so " x
        // " is stored as "x".
        this.account = account == null ? null : account.trim();
    }

    public void setApp(String app) {
        this.app = app == null ? null : app.trim();
    }

    public void setBuytime(long buytime) {
        this.buytime = buytime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Unlike Account.toString, this prints every field, id first.
        return "AccountMember{" +
                "id=" + id +
                ", account='" + account + '\'' +
                ", starttime=" + starttime +
                ", endtime=" + endtime +
                ", buytime=" + buytime +
                ", createtime=" + createtime +
                ", app='" + app + '\'' +
                ", valid=" + valid +
                '}';
    }
}
