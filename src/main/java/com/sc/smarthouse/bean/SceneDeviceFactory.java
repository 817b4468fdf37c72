/*
 * Turns gateway device nodes and scene script text into ISceneDevice objects. createSceneDevice
 * picks a device class from a node's type and takes node code and index from the RF node and IR
 * controller maps in MainApplication.mGWLoginInfo, so those maps must be loaded first.
 * getSceneDeviceList splits a script into lines and hands each line to the ISceneScriptCommand
 * chosen by its first comma field.
 */
package com.sc.smarthouse.bean;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.utils.PubFunction;

import java.util.ArrayList;
import java.util.List;

public final class SceneDeviceFactory {
    /**
     * Type codes that device subclasses pass to the ISceneDevice constructor; SecurityComDevice
     * passes DEVICE_TYPE_SECURITY.
     */
    public final static int DEVICE_TYPE_TIM = 0;
    public final static int DEVICE_TYPE_LIGHT = 1;
    public final static int DEVICE_TYPE_SOCKET = 2;
    public final static int DEVICE_TYPE_CURTAIN = 3;
    public final static int DEVICE_TYPE_SECURITY = 4;
    public final static int DEVICE_TYPE_IRCONTROLLER = 5;

    /**
     * Returns null for RF node types other than socket switch, light, curtain and air switch, and
     * for node types with no case here; the node name is copied onto every non-null result.
     */
    public static ISceneDevice createSceneDevice(DeviceNodeInfo node) {
        ISceneDevice sceneDevice = null;

        switch (node.getNodeType()) {
            case RF:
                // The node key indexes the RF node map; socket switches, lights and air switches
                // all become a LightDevice.
                RFDeviceNodeInfo rfDeviceNodeInfo = MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(node.getKey());
                Constant.RF_NODE_TYPE nodeType = Constant.RF_NODE_TYPE.valueOf(rfDeviceNodeInfo.getNodeType());
                switch (nodeType) {
                    case SOCKET_SWITCH:
                        sceneDevice = new LightDevice();
                        break;
                    case LIGHT:
                        sceneDevice = new LightDevice();
                        break;
                    case CURTAIN:
                        sceneDevice = new CurtainDevice();
                        break;
                    case AIR_SWITCH:
                        sceneDevice = new LightDevice();
                        break;
                }
                if (null != sceneDevice) {
                    sceneDevice.setNodeCode(rfDeviceNodeInfo.getNodeCode());
                    // The index is narrowed to a byte before padding, so values above 127 turn
                    // negative.
                    byte nodeIndex = (byte) rfDeviceNodeInfo.getNodeIndex();
                    sceneDevice.setNodeIndex(PubFunction.padLeft(nodeIndex, 2, '0'));
                }
                break;

            case DELAY:
                sceneDevice = new TIMDevice();
                break;
            case SECURITY:
                sceneDevice = new SecurityComDevice();
                break;
            case IR_CONTROLLER:
                // The IR device is created in every case, but node code and index are filled only
                // when the IR controller map has the key and that controller's device id is also
                // in the RF node map; both values then come from that RF node.
                sceneDevice = new IRDevice(Integer.valueOf(node.getKey()));
                IRControllerInfo irControllerInfo = MainApplication.mGWLoginInfo.getIrControllerList().get(String.valueOf(node.getKey()));
                if (irControllerInfo != null) {
                    if (MainApplication.mGWLoginInfo.getRfDeviceNodeList().containsKey(irControllerInfo.getDeviceId())) {
                        sceneDevice.setNodeCode(MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(irControllerInfo.getDeviceId()).getNodeCode());
                        int nodeIndex = MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(irControllerInfo.getDeviceId()).getNodeIndex();
                        sceneDevice.setNodeIndex(PubFunction.padLeft(nodeIndex, 2, '0'));

                    }
                }
                break;
        }

        if (null != sceneDevice) {
            sceneDevice.setNodeName(node.getNodeName());
        }


        return sceneDevice;
    }

    /**
     * Example: "TIM,5\nEND" yields one TIMDevice waiting 5. The END line and lines whose first
     * field matches no case are skipped, and devices keep script order.
     */
    public static List<ISceneDevice> getSceneDeviceList(String script) {
        String[] cs = script.split("\n");

        List<ISceneDevice> list = new ArrayList<>();

        for (String c : cs) {
            String[] arrLine = c.split(",");
            String str = arrLine[0];
            ISceneScriptCommand cmd = null;
            switch (str) {
                case "ALARM":
                    cmd = new SecurityCommand();
                    break;
                case "TIM":
                    cmd = new TIMCommand();
                    break;
                case "IFR":
                    cmd = new IRCommand();
                    break;
                case "RF0B":
                    cmd = new RFDeviceCommand();
                    break;
                case "END":
                    break;
            }

            if (null != cmd) {
                // The whole line, tag included, goes to the parser, and null results are dropped.
                ISceneDevice sceneDevice = cmd.parse(c);
                if (null != sceneDevice) {
                    list.add(sceneDevice);
                }
            }
        }

        return list;
    }

    public static List<ISceneDevice> getVoiceDeviceList(String script) {
        List<ISceneDevice> list = new ArrayList<>();


        return list;
    }


}
