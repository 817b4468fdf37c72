/*
 * Holds the account fields that Login returns, together with the list of gateways bound to that
 * account. It is a plain data holder and does no checking of its own, so each setter stores
 * exactly the value it is given.
 */
package com.sc.smarthouse.core.api.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The account returned by the web API's Login, with the gateways bound to it.
 */
public final class UserInfo {
    private String userId;
    private String account;
    /**
     * Kept as the plain String that was set; this class applies no encoding or hashing to it.
     */
    private String password;
    private String email;
    private String phone;
    private int updateCount;
    /**
     * Starts as an empty list, so getGwList returns a list that can be iterated straight away; the
     * getter returns this live list rather than a copy of it.
     */
    private List<GatewayInfo> gwList = new ArrayList<GatewayInfo>();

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public List<GatewayInfo> getGwList() {
        return gwList;
    }

    /**
     * Replaces the reference without copying, so a null argument makes getGwList return null.
     */
    public void setGwList(List<GatewayInfo> gwList) {
        this.gwList = gwList;
    }
}
