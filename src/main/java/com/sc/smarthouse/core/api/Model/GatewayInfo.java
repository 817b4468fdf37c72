/*
 * Holds one gateway's code, name and update count together with the users that share it, as a
 * plain data object read and written only through its getters and setters.
 */
package com.sc.smarthouse.core.api.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A gateway bound to the account, with the users that share it.
 */
public final class GatewayInfo {
    private String gatewayCode;
    private String gatewayName;
    private int updateCount;
    /**
     * Starts as an empty list, so a fresh object never returns null here; getGuList hands out this
     * live list, so adding users through it changes this object.
     */
    private List<GatewayUserInfo> guList = new ArrayList<GatewayUserInfo>();

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public List<GatewayUserInfo> getGuList() {
        return guList;
    }

    /**
     * Stores the given reference as is, without copying it, and a null argument makes getGuList
     * return null.
     */
    public void setGuList(List<GatewayUserInfo> guList) {
        this.guList = guList;
    }
}
