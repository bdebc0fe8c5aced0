/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core2;

/**
 * The logged-in user, kept in the session under "Toft_SessionKey_UserData".
 */
public class UserInfo {
	private final String userId;
	private final String unitId;
	private final String currencyIDS;
	private final String loginName;
	private final String userName;

	public UserInfo(String userId, String unitId, String currencyIDS, String loginName, String userName) {
		this.userId = userId;
		this.unitId = unitId;
		this.currencyIDS = currencyIDS;
		this.loginName = loginName;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUnitId() {
		return unitId;
	}

	public String getCurrencyIDS() {
		return currencyIDS;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getUserName() {
		return userName;
	}
}
