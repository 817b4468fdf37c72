/*
 * Public holder for a user id and password pair.
 */
package com.sc.smarthouse.bean;

public class UserInfo {
    public String UserId;
    public String Password;
}
