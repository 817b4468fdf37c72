/*
 * Public-field holder for a gateway login; its three access levels default to 0, as in
 * GWLoginInfo.
 */
package com.sc.smarthouse.bean;

public class LoginInfo {
    public String GatewayId;
    public String UserId;
    public String ConnectPassword;
    public String PAccount;
    public int UAAccess = 0;
    public int URAccess = 0;
    public int UGAccess = 0;
}
