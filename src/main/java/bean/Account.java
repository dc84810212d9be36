/*
 * Carries one account record, with its optional membership in a nested AccountMember, as a plain
 * bean of getters and setters. The static toType picks the Gson Type for reading a SelnedexReslut
 * that wraps either one Account or a list of them, so a caller can parse either reply shape. No
 * method checks or changes a value, so any field may be null except the three int fields, which
 * start at 0.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Account extends Entity {
    private String account;

    private String password;

    private String img;

    private String nick;

    /**
     * Boxed Long, so an unset userid stays null, while type, source and status below are
     * primitives that read 0 when never set.
     */
    private java.lang.Long userid;

    private int type;
    private int source;
    private int status;

    private String email;

    private String sex;

    private String mark;

    private String app;

    private java.lang.Long createtime;

    private java.lang.Long updatetime;

    private String token;

    /**
     * Nested membership record; toString leaves it out, as it does id.
     */
    private AccountMember accountMember;

    /**
     * Declared here, not in Entity, to back the abstract getId and setId that Entity requires of
     * every subclass.
     */
    protected java.lang.Long id;

    /**
     * Option 0 gives SelnedexReslut<Account>; any other value, such as 1 or -1, gives
     * SelnedexReslut<List<Account>>. The anonymous TypeToken subclass keeps the generic arguments
     * that erasure would drop from a plain class literal.
     */
    public static Type toType(int option) {
        if (option == 0) {
            return new TypeToken<SelnedexReslut<Account>>(){}.getType();
        } else {
            return new TypeToken<SelnedexReslut<List<Account>>>(){}.getType();
        }
    }

    public String getAccount() {
        return account;
    }

    public AccountMember getAccountMember() {
        return accountMember;
    }

    public String getApp() {
        return app;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public String getEmail() {
        return email;
    }

    public Long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getMark() {
        return mark;
    }

    public String getNick() {
        return nick;
    }

    public String getPassword() {
        return password;
    }

    public String getSex() {
        return sex;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public Long getUserid() {
        return userid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountMember(AccountMember accountMember) {
        this.accountMember = accountMember;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints every field except id and accountMember, in declaration order.
        return "Account{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", img='" + img + '\'' +
                ", nick='" + nick + '\'' +
                ", userid=" + userid +
                ", type=" + type +
                ", source=" + source +
                ", status=" + status +
                ", email='" + email + '\'' +
                ", sex='" + sex + '\'' +
                ", mark='" + mark + '\'' +
                ", app='" + app + '\'' +
                ", createtime=" + createtime +
                ", updatetime=" + updatetime +
                ", token='" + token + '\'' +
                '}';
    }
}
