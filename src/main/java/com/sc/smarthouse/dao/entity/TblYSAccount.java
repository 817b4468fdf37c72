/*
 * Holds plain account state for one gateway, with getters and setters and no logic.
 */
package com.sc.smarthouse.dao.entity;

public class TblYSAccount {
    private String GatewayId;
    /**
     * YSAccountId and AccessToken start as empty strings and ExpireTime at 0, so a new instance
     * returns non-null strings; only GatewayId is null until set.
     */
    private String YSAccountId = "";
    private String AccessToken = "";
    private long ExpireTime = 0;

    public TblYSAccount() {
    }

    public String getGatewayId() {
        return GatewayId;
    }

    public void setGatewayId(String gatewayId) {
        GatewayId = gatewayId;
    }

    public String getYSAccountId() {
        return YSAccountId;
    }

    public void setYSAccountId(String YSAccountId) {
        this.YSAccountId = YSAccountId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public long getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(long expireTime) {
        ExpireTime = expireTime;
    }
}
