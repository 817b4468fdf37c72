/*
 * Holds what the app knows about the gateway it is logged into: its id, name, three access levels,
 * and maps of its RF nodes, cameras and IR controllers. Each list setter clears its map and
 * refills it from the list. The map objects returned by the getters are therefore never replaced,
 * so a caller holding one sees later contents. Keys are taken from each entry, so a later entry
 * with the same key overwrites an earlier one.
 */
package com.sc.smarthouse;

import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GWLoginInfo {

    private String gatewayId = "";
    private String gatewayName = "";
    private int uAAccess = 0;
    private int uRAccess = 0;
    private int uGAccess = 0;
    /**
     * Unlike the other two maps this is a ConcurrentHashMap, so nodes can be read and updated
     * while the alarm receiver and scene parsing look them up. It rejects null keys and values
     * with NullPointerException.
     */
    private ConcurrentHashMap<String, RFDeviceNodeInfo> rfDeviceNodeList = new ConcurrentHashMap<String, RFDeviceNodeInfo>();
    private Map<String, CameraInfo> cameraList = new HashMap<String, CameraInfo>();
    private Map<String, IRControllerInfo> irControllerList = new HashMap<String, IRControllerInfo>();

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public int getuAAccess() {
        return uAAccess;
    }

    public void setuAAccess(int uAAccess) {
        this.uAAccess = uAAccess;
    }

    public int getuRAccess() {
        return uRAccess;
    }

    public void setuRAccess(int uRAccess) {
        this.uRAccess = uRAccess;
    }

    public int getuGAccess() {
        return uGAccess;
    }

    public void setuGAccess(int uGAccess) {
        this.uGAccess = uGAccess;
    }

    public ConcurrentHashMap<String, RFDeviceNodeInfo> getRfDeviceNodeList() {
        return rfDeviceNodeList;
    }

    /**
     * The map is cleared first, so a null list throws NullPointerException after the map is
     * already empty. Entries are keyed by getNodeId, the same key RFDeviceCommand builds for its
     * lookup.
     */
    public void setRfDeviceNodeList(List<RFDeviceNodeInfo> rfDeviceNodeList) {
        this.rfDeviceNodeList.clear();
        for (RFDeviceNodeInfo nodeInfo : rfDeviceNodeList) {
            this.rfDeviceNodeList.put(nodeInfo.getNodeId(), nodeInfo);
        }
    }

    public Map<String, CameraInfo> getCameraList() {
        return cameraList;
    }

    public void setCameraList(List<CameraInfo> cameraList) {
        this.cameraList.clear();
        for (CameraInfo cam : cameraList) {
            this.cameraList.put(cam.getDeviceSerial(), cam);
        }
    }

    public Map<String, IRControllerInfo> getIrControllerList() {
        return irControllerList;
    }

    public void setIrControllerList(List<IRControllerInfo> irControllerList) {
        this.irControllerList.clear();
        for (IRControllerInfo controllerInfo : irControllerList) {
            // The key is the decimal string of the id, so 12 becomes "12", which is the form
            // IRCommand looks up.
            this.irControllerList.put(String.valueOf(controllerInfo.getControllerId()), controllerInfo);
        }
    }
}
