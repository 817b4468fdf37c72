package com.sc.smarthouse.dao.entity;

/**
 * An account that has logged in on this phone. UserID is the key and Account must be set before
 * the row is saved; ConnectPassword is the password kept for the offline login check.
 */
public class TblUser {
    private String UserID;
    private String Account;
    private String ConnectPassword;
    private String Email;
    private String Phone;
    private int UpdateCount;

    public TblUser() {
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getConnectPassword() {
        return ConnectPassword;
    }

    public void setConnectPassword(String connectPassword) {
        ConnectPassword = connectPassword;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getUpdateCount() {
        return UpdateCount;
    }

    public void setUpdateCount(int updateCount) {
        UpdateCount = updateCount;
    }
}
