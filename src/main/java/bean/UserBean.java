/*
 * Holds a user's profile, login token, VIP end time and listening statistics. Static helpers
 * return defaults when the user is null. The "Fix" variants of head and name win over the plain
 * values whenever they are non-empty. Listening counters treat null as zero. The VIP end time is a
 * millisecond timestamp string; it drives isValid and getVipEndDate, and updateVipTime only ever
 * moves it later.
 */
package bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import common.DateUtil;
import common.LogUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserBean extends Entity {

	private String head;
	private String headFix;
	private Long userId;
	private String name;
	private String nameFix;
	private String pwd;
	private Integer sex;
	private Boolean isLoad;
	private String city;
	private String province;
	private String token;// 用户登陆的标识
	private String endTimeVip;
	private String remark1;
	private String remark2;
	private String remark3;

	protected Long id;
	private String numId;
	private Long birthDay;
	// 今天是否有听过
	private String todayFlag;
	// 累计听的次数
	private Integer numTotalListener;
	// 累计收听time
	private Double timeTotal;

	/**
	 * Returns "" when the user is null or its numId is null or empty (TextUtils.isEmpty covers
	 * both cases); getUserToken follows the same rule for the token.
	 */
	public static String getUserAccount(UserBean userBean) {
		return userBean != null && !TextUtils.isEmpty(userBean.getNumId()) ? userBean
				.getNumId() : "";
	}

	/**
	 * Returns 0 only for a null user; a non-null user with an unset sex returns null.
	 */
	public static Integer getUserSex(UserBean userBean) {
		return userBean == null ? Integer.valueOf(0) : userBean.getSex();
	}

	public static String getUserToken(UserBean userBean) {
		return userBean != null && !TextUtils.isEmpty(userBean.getToken()) ? userBean
				.getToken() : "";
	}

	/**
	 * Type 0 selects SelnedexReslut<UserBean>, and any other value selects
	 * SelnedexReslut<List<UserBean>>.
	 */
	public static Type toType(int type) {
		Type resultType = null;
		switch (type) {
			case 0:
				resultType = new TypeToken<SelnedexReslut<UserBean>>() {
				}.getType();
				break;
			default:
				resultType = new TypeToken<SelnedexReslut<List<UserBean>>>() {
				}.getType();
				break;
		}
		return resultType;
	}

	// 累计听的次数增加
	public void addListenerNum() {
		// A count that was never set starts at 1, not at null + 1.
		if (numTotalListener == null) {
			numTotalListener = 1;
		} else {

			numTotalListener = numTotalListener + 1;

		}
	}

	// 累计听的时间
	public void addListenerTime(Double times) {
		// Logs the old total and the increment before adding them. A null increment leaves the
		// total unchanged; otherwise, for example, 12.5 plus 3.0 gives 15.5.
		LogUtils.info("addListenerTime", timeTotal + "====" + times);
		if (times != null) {
			if (timeTotal == null) {
				timeTotal = times;
			} else {
				timeTotal += times;
			}
		}
	}

	public Long getBirthDay() {
		return birthDay;
	}

	public String getCity() {
		return city;
	}

	public String getEndTimeVip() {
		return endTimeVip;
	}

	public String getHead() {
		return head;
	}

	public String getHeadFix() {
		return headFix;
	}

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

	public String getNameFix() {
		return nameFix;
	}

	public String getNumId() {
		return numId;
	}

	public Integer getNumTotalListener() {
		return numTotalListener == null ? 0 : numTotalListener;
	}

	/**
	 * Returns headFix when it is non-empty and head otherwise; getPersonNice picks between nameFix
	 * and name in the same way.
	 */
	public String getPersonHeadUrl() {
		return TextUtils.isEmpty(headFix) ? head : headFix;
	}

	public String getPersonNice() {
		return TextUtils.isEmpty(nameFix) ? name : nameFix;
	}

	public String getProvince() {
		return province;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRemark1() {
		return remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public String getRemark3() {
		return remark3;
	}

	public Integer getSex() {
		return sex;
	}

	// 累计听的时间
	public Double getTimeTotal() {
		// The null check prevents unboxing a null Double; an unset total reads as 0.0.
		return timeTotal == null ? 0 : timeTotal;
	}

	public String getTodayFlag() {
		return todayFlag;
	}

	public String getToken() {
		return token;
	}

	public Long getUserId() {
		return userId;
	}

	// 时间戳
	public String getVipEndDate(String formate) {
		// Expects endTimeVip to be null or a decimal millisecond count, where null formats as the
		// epoch. Any other text makes Long.valueOf throw NumberFormatException.
		long millions = endTimeVip == null ? 0 : Long.valueOf(endTimeVip);
		SimpleDateFormat dateFormatter = new SimpleDateFormat(formate,
				Locale.getDefault());
		String dateString = dateFormatter.format(new Date(millions));

		return dateString;
	}

	public boolean isHeadFixed() {
		// True when there is no headFix or when it equals head; isNickFixed applies the same rule
		// to nameFix and name.
		return TextUtils.isEmpty(headFix) ? true : headFix.equals(head);
	}

	public boolean isNickFixed() {
		return TextUtils.isEmpty(nameFix) ? true : nameFix.equals(name);
	}

	/**
	 * 当前是否听过
	 */
	public boolean isTodayListerner() {
		if (todayFlag != null) {
			// Matches only when setTodayHaveListener stored the same "yyyy-MM-dd" string on the
			// current day.
			String today = DateUtil.formatNow("yyyy-MM-dd");
			if (todayFlag.equals(today)) {
				return true;
			}
		}
		return false;
	}

	public boolean isValid() {
		// True only while the current time is before the stored end time; a null end time counts
		// as 0, so the result is false.
		long millions = endTimeVip == null ? 0 : Long.valueOf(endTimeVip);

		return System.currentTimeMillis() < millions;
	}

	public void setBirthDay(Long birthDay) {
		this.birthDay = birthDay;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEndTimeVip(String endTimeVip) {
		this.endTimeVip = endTimeVip;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setHeadFix(String headFix) {
		this.headFix = headFix;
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

	public void setNameFix(String nameFix) {
		this.nameFix = nameFix;
	}

	public void setNumId(String numId) {
		this.numId = numId;
	}

	public void setNumTotalListener(Integer numTotalListener) {
		this.numTotalListener = numTotalListener;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setTimeTotal(Double timeTotal) {
		this.timeTotal = timeTotal;
	}

	public void setTodayFlag(String todayFlag) {
		this.todayFlag = todayFlag;
	}

	// 这个就是用户今天有过收听
	public void setTodayHaveListener() {
		// Uses the same "yyyy-MM-dd" format that isTodayListerner compares against.
		todayFlag = DateUtil.formatNow("yyyy-MM-dd");
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "UserBean{" + "id=" + id + ", birthDay=" + birthDay
				+ ", numId='" + numId + '\'' + ", head='" + head + '\''
				+ ", headFix='" + headFix + '\'' + ", userId=" + userId
				+ ", name='" + name + '\'' + ", nameFix='" + nameFix + '\''
				+ ", pwd='" + pwd + '\'' + ", sex=" + sex + ", isLoad="
				+ isLoad + ", city='" + city + '\'' + ", province='" + province
				+ '\'' + ", token='" + token + '\'' + ", endTimeVip="
				+ endTimeVip + ", remark1='" + remark1 + '\'' + ", remark2='"
				+ remark2 + '\'' + ", remark3='" + remark3 + '\'' + '}';
	}

	/**
	 * 转换除 UserBean 外的数据
	 *
	 * @param source
	 */
	public void translateData(UserBean source) {
		// Source must be non-null. Its count and time pass through getters that map null to 0, so
		// the copies are never null; todayFlag is copied as it is.
		numTotalListener = source.getNumTotalListener();
		timeTotal = source.getTimeTotal();
		todayFlag = source.getTodayFlag();
	}

	/**
	 * 跟新数据
	 *
	 * @param user
	 */
	public void updateVipTime(UserBean user) {
		// Keeps whichever end time is later. With "1000" stored, an incoming "2000" replaces it,
		// while "500" leaves it unchanged. A null or empty incoming value is ignored. An empty
		// stored value takes the incoming one. If either value fails to parse, the incoming value
		// is taken.
		if (user != null) {
			String time = user.getEndTimeVip();
			if (time != null && !"".equals(time)) {
				if (endTimeVip == null || "".equals(endTimeVip)) {
					endTimeVip = time;
				} else {
					try {
						long old = Long.valueOf(endTimeVip);
						long nw = Long.valueOf(time);
						if (old < nw) {
							endTimeVip = time;
						}
					} catch (NumberFormatException e) {
						endTimeVip = time;
					}
				}
			}
		}
	}
}
