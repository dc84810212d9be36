/*
 * Holds one order record (account, trade number, asset, price, amount, status, three timestamps,
 * info text and sign) with plain accessors. It also supplies Gson with the result type for a
 * SelnedexReslut that wraps either one Order or a list of them. The getSign accessor URL-encodes
 * the sign, while toString prints the raw value. The setTradeno setter trims its input before
 * storing it.
 */
package bean;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

public class Order extends Entity {

	private Long accountId;
	private String tradeno;
	private Long assetId;
	private Float price;
	private Integer amount;
	private Integer status;
	private Long eventtime;
	private Long createtime;
	private Long updatetime;
	private String orderInfo;
	private String sign;
	/**
	 * Declared here so that getId and setId, which override the superclass accessors, read and
	 * write this field.
	 */
	protected Long id;

	/**
	 * Type 0 gives SelnedexReslut<Order>, and every other value, for example 1 or -1, gives
	 * SelnedexReslut<List<Order>>. The anonymous TypeToken subclasses capture the full generic
	 * type, so Gson keeps the element type at runtime.
	 */
	public static Type toType(int type) {
		Type resultType = null;

		switch (type) {
		case 0:
			resultType = new TypeToken<SelnedexReslut<Order>>() {
			}.getType();
			break;
		default:
			resultType = new TypeToken<SelnedexReslut<List<Order>>>() {
			}.getType();
			break;
		}
		return resultType;
	}

	public Order() {
		super();
	}

	public Long getAccountId() {
		return accountId;
	}

	public Integer getAmount() {
		return amount;
	}

	public Long getAssetId() {
		return assetId;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public Long getEventtime() {
		return eventtime;
	}

	@Override
	public Long getId() {
		return id;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public Float getPrice() {
		return price;
	}

	/**
	 * Returns the stored sign encoded as UTF-8 URL form; the field keeps the sign as it was set,
	 * and an unset sign gives null.
	 */
	public String getSign() {
		try {
			return sign == null ? null : URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sign;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTradeno() {
		return tradeno;
	}

	public Long getUpdatetime() {
		return updatetime;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setAssetId(Long assetId) {
		this.assetId = assetId;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}

	public void setEventtime(Long eventtime) {
		this.eventtime = eventtime;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTradeno(String tradeno) {
		// Surrounding whitespace is removed, so " T1 " is stored as "T1"; null stays null.
		this.tradeno = tradeno == null ? null : tradeno.trim();
	}

	public void setUpdatetime(Long updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		// Includes the sign field as it was set, not encoded.
		return "Order{" + "accountId=" + accountId + ", tradeno='" + tradeno
				+ '\'' + ", assetId=" + assetId + ", price=" + price
				+ ", amount=" + amount + ", status=" + status + ", eventtime="
				+ eventtime + ", createtime=" + createtime + ", updatetime="
				+ updatetime + ", orderInfo='" + orderInfo + '\''
				+ ", sign='" + sign + '\'' + '}';
	}

}
