/*
 * Keeps an AppKey and AppSecret string pair against a GatewayId as plain fields, with getter and
 * setter pairs and no logic or defaults, so each value is null until set.
 */
package com.sc.smarthouse.dao.entity;

public class TblVideoSetting {

    private String GatewayId;
    private String AppKey;
    private String AppSecret;

    public TblVideoSetting() {
    }

    public String getAppSecret() {
        return AppSecret;
    }

    public void setAppSecret(String AppSecret) {
        this.AppSecret = AppSecret;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String AppKey) {
        this.AppKey = AppKey;
    }

    public String getGatewayId() {
        return GatewayId;
    }

    public void setGatewayId(String GatewayId) {
        this.GatewayId = GatewayId;
    }

}
