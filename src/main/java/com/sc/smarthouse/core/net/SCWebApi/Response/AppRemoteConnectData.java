package com.sc.smarthouse.core.net.SCWebApi.Response;

/**
 * The relay the app reaches the gateway through: its address and port, and the user id that
 * becomes the source id of the relay frames.
 */
public class AppRemoteConnectData {
    private String serverIp;
    private int port;
    private String userId;

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
