/*
 * Holds the per-category lists of a gateway download and records in one bitmask which of them were
 * explicitly set. The categories are RF devices, rooms, scenes, security devices, IR controllers
 * and cameras. Each setter replaces its list and ORs its category's bit from UPLOAD_TYPE into
 * update, so getUpdate tells a reader which lists carry assigned data as opposed to the empty
 * defaults.
 */
package com.sc.smarthouse.core.net.SCWebApi.Response;

import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.api.Model.SecurityDevice;

import java.util.ArrayList;
import java.util.List;

public final class GatewayDownloadInfo {
    /**
     * Each constant is a distinct single bit, so several categories can be combined in one int.
     */
    enum UPLOAD_TYPE {
        RF_DEVICE(0x01), ROOM(0x02), SCENE(0x04), SECURITY(0x08), IR_CONTROLLER(0x10), CAMERA(0x20);

        private int type;

        UPLOAD_TYPE(int value) {
            type = value;
        }

        public int getType() {
            return type;
        }

        /**
         * Searches the constants linearly by bit value and returns null for any value that is not
         * exactly one constant's bit, such as the combined mask 0x22.
         */
        public static UPLOAD_TYPE valueOf(int type) {
            UPLOAD_TYPE[] types = UPLOAD_TYPE.values();
            for (UPLOAD_TYPE upload_type : types) {
                if (upload_type.getType() == type) return upload_type;
            }

            return null;
        }
    }

    /**
     * Starts at 0, and bits are only ever added, never cleared. Setting rooms then cameras gives
     * 0x02 | 0x20 = 0x22, and setting rooms again leaves it at 0x22.
     */
    private int update = 0x00;

    public int getUpdate() {
        return this.update;
    }

    /**
     * Defaults to an empty list, so the getter returns a list even if no setter was called. The
     * getter hands back this same list object, so adding items through it does not set the update
     * bit.
     */
    private List<RFDeviceInfo> rfDeviceInfoList = new ArrayList<>();

    public List<RFDeviceInfo> getRfDeviceInfoList() {
        return rfDeviceInfoList;
    }

    public void setRfDeviceInfoList(List<RFDeviceInfo> rfDeviceInfoList) {
        this.rfDeviceInfoList = rfDeviceInfoList;
        this.update |= UPLOAD_TYPE.RF_DEVICE.getType();
    }

    private List<RoomInfo> roomInfoList = new ArrayList<>();

    public List<RoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
        this.update |= UPLOAD_TYPE.ROOM.getType();
    }

    private List<SceneInfo> sceneInfoList = new ArrayList<>();

    public List<SceneInfo> getSceneInfoList() {
        return sceneInfoList;
    }

    public void setSceneInfoList(List<SceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
        this.update |= UPLOAD_TYPE.SCENE.getType();
    }

    private List<SecurityDevice> securityDeviceList = new ArrayList<>();

    public List<SecurityDevice> getSecurityDeviceList() {
        return securityDeviceList;
    }

    public void setSecurityDeviceList(List<SecurityDevice> securityDeviceList) {
        this.securityDeviceList = securityDeviceList;
        this.update |= UPLOAD_TYPE.SECURITY.getType();
    }

    private List<IRControllerInfo> controllerList = new ArrayList<>();

    public List<IRControllerInfo> getControllerList() {
        return controllerList;
    }

    public void setControllerList(List<IRControllerInfo> controllerList) {
        this.controllerList = controllerList;
        this.update |= UPLOAD_TYPE.IR_CONTROLLER.getType();
    }

    private List<CameraInfo> cameraInfoList = new ArrayList<>();

    public List<CameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public void setCameraInfoList(List<CameraInfo> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
        this.update |= UPLOAD_TYPE.CAMERA.getType();
    }
}
