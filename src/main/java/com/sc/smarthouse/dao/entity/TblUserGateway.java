/*
 * Holds one user-to-gateway row as plain state, with a getter and setter per field and no logic.
 * It has only the implicit no-argument constructor, so every new instance starts with the field
 * defaults below.
 */
package com.sc.smarthouse.dao.entity;

public class TblUserGateway {
    /**
     * Boxed Long, so it is null until set, unlike the int fields, which are primitives that can
     * never be null.
     */
    private Long UserGatewayId;
    private String UserId;
    private String Account;
    private String GatewayId;
    /**
     * UAAccess, URAccess and UserConfig start at 0 but UGAccess starts at 255, so a fresh instance
     * does not hold all zeros, and code checking for unset values must allow for that one field.
     */
    private int UAAccess = 0;
    private int UGAccess = 255;
    private int URAccess = 0;
    private int UserConfig = 0;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getUserConfig() {
        return UserConfig;
    }

    public void setUserConfig(int userConfig) {
        UserConfig = userConfig;
    }

    public int getURAccess() {
        return URAccess;
    }

    public void setURAccess(int URAccess) {
        this.URAccess = URAccess;
    }

    public int getUGAccess() {
        return UGAccess;
    }

    public void setUGAccess(int UGAccess) {
        this.UGAccess = UGAccess;
    }

    public int getUAAccess() {
        return UAAccess;
    }

    public void setUAAccess(int UAAccess) {
        this.UAAccess = UAAccess;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getGatewayId() {
        return GatewayId;
    }

    public void setGatewayId(String gatewayId) {
        GatewayId = gatewayId;
    }

    public Long getUserGatewayId() {
        return UserGatewayId;
    }

    public void setUserGatewayId(Long userGatewayId) {
        UserGatewayId = userGatewayId;
    }

}
