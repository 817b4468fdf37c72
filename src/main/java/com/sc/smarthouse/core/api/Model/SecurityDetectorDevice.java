/*
 * Detector security device whose helpers attach alarm-reporting nodes. Unlike the arming and
 * alarm-output devices it sets no id, so SecurityDeviceInfo.addDetectorDevice assigns one.
 */
package com.sc.smarthouse.core.api.Model;

public class SecurityDetectorDevice extends SecurityDevice {
    private static final long serialVersionUID = -2023443882673802332L;

    public void addWirelessNode(String deviceCode){
        SecurityWirelessNode node = new SecurityWirelessNode();
        node.setTriggerType(SecurityWirelessNode.TRIGGER_TYPE_ALWAYS);
        node.setDeviceCode(deviceCode);
        node.setIntiValue((byte)1);
        node.setMessage("报警");
        addWirelessNode(node);
    }

    /**
     * The three messages set here match SecurityWiredNode's field defaults.
     */
    public void addWiredNode(byte port) {
        SecurityWiredNode node = new SecurityWiredNode();
        node.setInputType(port);
        node.setTriggerLowerMsg("报警");
        node.setTriggerMidMsg("正常");
        node.setTriggerUpMsg("断线");
        addWiredNode(node);
    }
}
