/*
 * Pairs a list of accounts with a count in one serializable result; count starts at 0 and is set
 * separately, so it need not match the list size.
 */
package com.selnedex.web.api.model;

import com.selnedex.db.model.Account;

import java.io.Serializable;
import java.util.List;

public class AccountResult implements Serializable {
	
	List<Account> accounts;
	int count = 0;
	public List<Account> getAccounts() {
		return accounts;
	}
	public int getCount() {
		return count;
	}
	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
	}
	public void setCount(int count) {
		this.count = count;
	}

}
