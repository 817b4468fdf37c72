/*
 * Arming-control security device, created with device id 0, plus helpers that attach preconfigured
 * wireless or wired input nodes to it.
 */
package com.sc.smarthouse.core.api.Model;

public class SecurityArmingDevice extends SecurityDevice {
    private static final long serialVersionUID = 3295528656658948525L;
    public static final byte CONTROL_TYPE_DISARMING = 0;        //撤防
    public static final byte CONTROL_TYPE_ARMING = 1;           //布防

    public SecurityArmingDevice(){
        setDeviceId(0);
        setDeviceName("布防控制");
        setDeviceType(DEVICE_TYPE_ARMINGN);
    }

    /**
     * The control type becomes the node's initial value. Only CONTROL_TYPE_ARMING gets the arming
     * message; any other byte gets the disarming one.
     */
    public void addWirelessNode(byte type, String deviceCode){
        SecurityWirelessNode node = new SecurityWirelessNode();
        node.setTriggerType(SecurityWirelessNode.TRIGGER_TYPE_ALWAYS);
        node.setDeviceCode(deviceCode);
        node.setIntiValue(type);
        node.setMessage(type == CONTROL_TYPE_ARMING ? "布防" : "撤防");
        addWirelessNode(node);
    }

    /**
     * The lower and upper trigger messages both read as arming and the middle one as disarming.
     * The trigger flags and values keep their SecurityWiredNode defaults.
     */
    public void addWiredNode(byte port){
        SecurityWiredNode node = new SecurityWiredNode();
        node.setInputType(port);
        node.setTriggerLowerMsg("布防");
        node.setTriggerMidMsg("撤防");
        node.setTriggerUpMsg("布防");
        addWiredNode(node);
    }
}
