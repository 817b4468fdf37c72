/*
 * Holds the gateway code, scene id and execute flag of a scene trigger; a new instance has a null
 * code, id 0 and isExecute false until they are set.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * 触发场景报文
 */
public final class SceneControlData {

    private String gatewayCode;

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    private byte sceneId;

    public byte getSceneId() {
        return sceneId;
    }

    public void setSceneId(byte sceneId) {
        this.sceneId = sceneId;
    }

    private boolean isExecute;

    public boolean isExecute() {
        return isExecute;
    }

    public void setExecute(boolean isExecute) {
        this.isExecute = isExecute;
    }
}
