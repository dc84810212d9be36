/*
 * Reads and writes stored users through the ORM, keyed by account number, where a null account
 * selects the guest row. saveUser is the shared insert-or-update step that the other writers call
 * with a connection they are handed; getCurrentUser, update and clearUser without a db open and
 * close their own. A login stores the account's token, user id and member end time, marks that
 * user as the only loaded one and publishes the credentials to HttpHead. It then tells the caller,
 * and only after that asks for the practice records.
 */
package business;

import bean.Account;
import bean.CompareTime;
import bean.HttpHead;
import bean.Practice;
import bean.UserBean;

import common.LogUtils;

import db.Bootstrap;
import db.SQLighterDb;
import db.Utils;

import http.IResult;

import java.util.Collection;

import orm.AnOrm;

/**
 * The stored users: one row per account that logged in here (isLoad marks the current one) and
 * one row with no account that keeps a guest's totals.
 */
public class UserBz extends Utils<UserBean> {

	public UserBz() {
		super(UserBean.class);
	}

	/** 按账号找用户，账号为空时是游客 */
	private UserBean findByNumId(String numId, AnOrm<UserBean> orm) {
		// Starts a fresh select so the orm can be reused after earlier queries; a null account
		// needs "is null" because "numId=?" never matches a SQL null.
		orm.startSelect();
		if (numId == null) {
			orm.addWhere("numId is null");
		} else {
			orm.addWhere("numId=?", numId);
		}
		// Returns one row or null; each caller decides whether to create a row.
		return orm.getSingleResult();
	}

	public UserBean getCurrentUser() {
		// A failing query is only printed, so it reads as no current user, and the orm and
		// connection are closed either way.
		SQLighterDb db = Bootstrap.getInstance().resolveDb(true);
		AnOrm<UserBean> orm = newOrm(db);
		UserBean user = null;
		try {
			// The guest row is excluded by "numId is not null"; if several rows still carry
			// isLoad, the one with the highest id wins.
			user = findOne(orm, "isLoad='true' and numId is not null order by id desc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		orm.close();
		db.closeReadable(false, true);
		return user;
	}

	/**
	 * Inserts the user, or updates the row of the same account.
	 */
	public void saveUser(UserBean bean, SQLighterDb db) throws Exception {
		AnOrm<UserBean> orm = newOrm(db);
		// Looking up by account makes two saves for one account update a single row instead of
		// adding a second; the guest, with its null account, likewise keeps one row.
		UserBean old = findByNumId(bean.getNumId(), orm);
		if (old == null) {
			save(orm, bean);
		} else {
			// Copying the stored id makes update target the existing row.
			bean.setId(old.getId());
			update(orm, bean);
		}
		// Only the orm is closed; the connection belongs to the caller, which may run more steps
		// on it.
		orm.close();
	}

	public void update(UserBean bean) {
		SQLighterDb db = Bootstrap.getInstance().getWritableDb();
		try {
			saveUser(bean, db);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The writable connection is closed even when saving fails, with the error only printed.
		db.closeWritable(false);
	}

	/**
	 * Adds a guest's listen to the guest totals and returns them before and after.
	 */
	public CompareTime compareListenTime(Double minutes, SQLighterDb db) throws Exception {
		AnOrm<UserBean> orm = newOrm(db);
		UserBean guest = findByNumId(null, orm);
		if (guest == null) {
			guest = new UserBean();
		}
		CompareTime compareTime = new CompareTime();
		// The "pre" fields are read before this listen is added and the "now" fields after it, so
		// the caller can compare the guest totals across the listen.
		compareTime.preday = guest.getNumTotalListener();
		compareTime.preTime = guest.getTimeTotal();
		guest.addListenerTime(minutes);
		// The check has to come before setTodayHaveListener; marking the day first would skip the
		// day count on the first listen.
		if (!guest.isTodayListerner()) {
			guest.addListenerNum();
		}
		guest.setTodayHaveListener();
		compareTime.nowDay = guest.getNumTotalListener();
		compareTime.nowTime = guest.getTimeTotal();
		// The first time, no guest row matches, so saveUser inserts the new one.
		saveUser(guest, db);
		orm.close();
		return compareTime;
	}

	/**
	 * Writes the practice totals onto the user of numId (the guest when null).
	 */
	public void saveFromPractice(Practice practice, String numId, SQLighterDb db) throws Exception {
		AnOrm<UserBean> orm = newOrm(db);
		UserBean user = findByNumId(numId, orm);
		if (user == null) {
			user = new UserBean();
			// The new row takes the account so that later lookups by numId find it; with null it
			// becomes the guest row.
			user.setNumId(numId);
		}
		// The stored totals are overwritten with the practice's values, not added to.
		user.setTimeTotal(practice.getTotalTimes());
		user.setNumTotalListener(practice.getTotalDays());
		user.setTodayFlag(practice.getLastDate());
		saveUser(user, db);
		orm.close();
	}

	/**
	 * Fills the practice totals from the user of numId (the guest when null).
	 */
	public void fillPractice(Practice practice, String numId, SQLighterDb db) {
		AnOrm<UserBean> orm = newOrm(db);
		UserBean user = findByNumId(numId, orm);
		// With no stored row, the practice is left as it came in.
		if (user != null) {
			practice.setTotalTimes(user.getTimeTotal());
			practice.setTotalDays(user.getNumTotalListener());
			practice.setLastDate(user.getTodayFlag());
		}
		orm.close();
	}

	/**
	 * Logs every stored user out; with no db it takes its own connection.
	 */
	public void clearUser(SQLighterDb db) {
		// The connection is closed only when this method opened it; a db that was passed in stays
		// open for the caller.
		SQLighterDb conn = db == null ? Bootstrap.getInstance().getWritableDb() : db;
		try {
			// Clears isLoad on every row, the guest's included, so no one counts as current until
			// a login saves one.
			conn.executeChange("update UserBean set isLoad='false'");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (db == null) {
			conn.closeWritable(false);
		}
	}

	/**
	 * 登录：账号密码或第三方来源(remark2)登录成功后，把 token、用户 id、昵称和 VIP 到期时间写进
	 * bean，保存为当前用户并回调，然后取回这个用户的练习记录。
	 */
	public void loadPractice(final UserBean bean, final IResult<UserBean> listener) {
		InterfaceBz.login(bean.getNumId(), bean.getPwd(), bean.getName(), bean.getRemark2(), null,
				new IResult<Account>() {
					@Override
					public void onSuccess(Account account) {
						bean.setToken(account.getToken());
						bean.setUserId(account.getUserid());
						// A name given at login is kept; the account's nick fills it only when it
						// is null.
						if (bean.getName() == null) {
							bean.setName(account.getNick());
						}
						// The VIP end time is stored as text, and only when it is positive, so a
						// zero or missing member leaves bean's earlier value.
						if (account.getAccountMember() != null && account.getAccountMember().getEndtime() > 0) {
							bean.setEndTimeVip(account.getAccountMember().getEndtime() + "");
						}
						bean.setIsLoad(true);
						SQLighterDb db = Bootstrap.getInstance().getWritableDb();
						try {
							// Clearing and then saving on one connection leaves the new user as
							// the only row with isLoad true.
							clearUser(db);
							saveUser(bean, db);
						} catch (Exception e) {
							e.printStackTrace();
						}
						db.closeWritable(false);
						new StateDbBz().assignNumId(bean.getNumId());
						HttpHead head = HttpHead.getInstance();
						head.setAccount(bean.getNumId());
						head.setToken(bean.getToken());
						head.setUserId(bean.getUserId());
						// The caller hears of success before the practice request starts; that
						// request's result is only logged here.
						listener.onSuccess(bean);
						InterfaceBz.loadPractice(bean, new IResult<Practice>() {
							@Override
							public void onSuccess(Practice result) {
								LogUtils.info("loadPractice", result.getTotalDays() + "");
							}

							@Override
							public void onError(Exception e) {
								LogUtils.info("loadPractice", "" + e);
							}
						});
					}

					@Override
					public void onError(Exception e) {
						// A login failure goes straight to the caller, and nothing is saved.
						listener.onError(e);
					}
				});
	}
}
