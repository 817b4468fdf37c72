/*
 * Plain mutable holder for one gateway user: a user id and account string plus four int fields
 * (uaAccess, ugAccess, urAccess, userConfig), each with a getter and setter. Nothing is validated;
 * unset strings stay null and unset ints stay 0.
 */
package com.sc.smarthouse.core.api.Model;

public final class GatewayUserInfo {
	private String userId;
	private String account;

	private int uaAccess;
	private int ugAccess;
	private int urAccess;
	private int userConfig;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getUaAccess() {
		return uaAccess;
	}

	public void setUaAccess(int uaAccess) {
		this.uaAccess = uaAccess;
	}

	public int getUgAccess() {
		return ugAccess;
	}

	public void setUgAccess(int ugAccess) {
		this.ugAccess = ugAccess;
	}

	public int getUrAccess() {
		return urAccess;
	}

	public void setUrAccess(int urAccess) {
		this.urAccess = urAccess;
	}

	public int getUserConfig() {
		return userConfig;
	}

	public void setUserConfig(int userConfig) {
		this.userConfig = userConfig;
	}
}
