/*
 * Turns a scene script into a LightDevice or CurtainDevice by finding its node in the current
 * gateway's RF map and choosing the device class from the stored node type. The script's code and
 * decoded index only locate the node. The name and padded index put into the device come from the
 * stored node.
 */
package com.sc.smarthouse.bean;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.publibrary.BitHelper;
import com.sc.smarthouse.utils.PubFunction;

/**
 * 场景控制中，用于解析脚本为一个RF设备(目前支持:灯，插座,空调开关，窗帘)
 */
public class RFDeviceCommand implements ISceneScriptCommand {

    private static final int LIGHT_TEM_COUNT = 3;

    @Override
    public ISceneDevice parse(String script) {
        ISceneDevice device = null;
        String[] items = script.split(SEPERATOR);
        // A wrong item count prints a stack trace and yields null.
        if (items.length != LIGHT_TEM_COUNT) {
            try {
                throw new Exception("script is not valid param!");
            } catch (Exception e) {
                e.printStackTrace();
            }
            device = null;
        } else {
            try {
                // parm[0] is the node index and parm[1] the action; a shorter decode throws and is
                // caught below, giving null.
                int[] parm = BitHelper.HexStringToInts(items[2]);
                // A temporary node holding only code and index yields getNodeId, the key used by
                // GWLoginInfo.setRfDeviceNodeList. An unknown node leaves device null.
                RFDeviceNodeInfo nodeInfo = new RFDeviceNodeInfo();
                nodeInfo.setNodeCode(items[1]);
                nodeInfo.setNodeIndex(parm[0]);
                RFDeviceNodeInfo curNode = MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(nodeInfo.getNodeId());
                if (curNode != null) {
                    //判断类型
                    Constant.RF_NODE_TYPE nodeType = Constant.RF_NODE_TYPE.valueOf(curNode.getNodeType());
                    // Node types other than the four handled here give null.
                    switch (nodeType) {
                        case LIGHT:
                        case SOCKET_SWITCH:
                        case AIR_SWITCH:
                            LightDevice lightDevice = new LightDevice();
                            device = lightDevice;
                            lightDevice.setNodeName(curNode.getNodeName());
                            lightDevice.setNodeCode(items[1]);
                            // Padding keeps the index two characters wide, so 3 becomes "03", the
                            // width CurtainCommand reads back.
                            lightDevice.setNodeIndex(PubFunction.padLeft(curNode.getNodeIndex(), 2, '0'));
                            // 255 is hex FF; any other value, F0 included, sets the light off.
                            if (parm[1] == 255) {//On
                                lightDevice.setOpen(true);
                            } else {
                                lightDevice.setOpen(false);
                            }
                            break;
                        case CURTAIN:
                            CurtainDevice curtainDevice = new CurtainDevice();
                            curtainDevice.setNodeName(curNode.getNodeName());
                            curtainDevice.setNodeCode(items[1]);
                            curtainDevice.setNodeIndex(PubFunction.padLeft(curNode.getNodeIndex(), 2, '0'));

                            // 255 opens, 240 (F0) closes, and any other value such as F8 pauses,
                            // the same split CurtainCommand makes.
                            if (parm[1] == 255) {//On
                                curtainDevice.setStatusValue("1");
                            } else if (parm[1] == 240) {
                                curtainDevice.setStatusValue("0");
                            } else {
                                curtainDevice.setStatusValue("2");
                            }
                            device = curtainDevice;
                            break;
                        default:
                            device = null;
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                device = null;
            }
        }
        return device;
    }
}
