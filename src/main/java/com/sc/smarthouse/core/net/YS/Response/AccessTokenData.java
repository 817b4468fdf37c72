package com.sc.smarthouse.core.net.YS.Response;

/**
 * A camera-cloud access token and when it expires, in epoch milliseconds.
 */
public class AccessTokenData {
    private String accessToken;
    private long expireTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
