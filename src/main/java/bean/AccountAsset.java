/*
 * Records an amount of one asset held by one account, linking the two by accountId and assetId,
 * with a toType helper for Gson parsing of a SelnedexReslut around one record or a list.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AccountAsset extends Entity {
    protected java.lang.Long id;

    private java.lang.Long accountId;

    private java.lang.Long assetId;

    /**
     * Boxed Long, so a missing amount is null rather than 0, and callers doing arithmetic must
     * check it first.
     */
    private java.lang.Long amount;

    private java.lang.Long createtime;

    private java.lang.Long updatetime;

    /**
     * The branches are written in the reverse order from Account's, but the mapping is the same: 0
     * means one record, anything else a list.
     */
    public static Type toType(int option) {
        if (option != 0) {
            return new TypeToken<SelnedexReslut<List<AccountAsset>>>(){}.getType();
        } else {
            return new TypeToken<SelnedexReslut<AccountAsset>>(){}.getType();
        }
    }

    public java.lang.Long getAccountId() {
        return accountId;
    }

    public java.lang.Long getAmount() {
        return amount;
    }

    public java.lang.Long getAssetId() {
        return assetId;
    }

    public java.lang.Long getCreatetime() {
        return createtime;
    }

    public java.lang.Long getId() {
        return id;
    }

    public java.lang.Long getUpdatetime() {
        return updatetime;
    }

    public void setAccountId(java.lang.Long accountId) {
        this.accountId = accountId;
    }

    public void setAmount(java.lang.Long amount) {
        this.amount = amount;
    }

    public void setAssetId(java.lang.Long assetId) {
        this.assetId = assetId;
    }

    public void setCreatetime(java.lang.Long createtime) {
        this.createtime = createtime;
    }

    public void setId(java.lang.Long id) {
        this.id = id;
    }

    public void setUpdatetime(java.lang.Long updatetime) {
        this.updatetime = updatetime;
    }
}
