/*
 * Gateway for model 0x05, using the _05 config and item classes. Its steps match Gateway_01:
 * initDevice writes the gateway IP as a single device item. saveRFDevice builds sub-device items
 * and node items for switchable nodes, writes them, then reloads. saveSceneBoard wraps the scenes
 * in one page. It differs in that sub-device items get no address and scene pages are set to COM
 * port 2.
 */
package com.sc.smarthouse.core.devicemanager;

import android.content.Context;

import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.SceneBoardPageInfo;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.deviceconfig.config.DeviceConfig_05;
import com.sc.smarthouse.core.deviceconfig.config.SubDeviceConfig_05;
import com.sc.smarthouse.core.deviceconfig.config.SubDeviceNodeConfig_05;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.DeviceItem_05;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceItem_05;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceNodeItem_05;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;

import java.util.ArrayList;
import java.util.List;

public class Gateway_05 extends Gateway {

    public Gateway_05(Context context, String deviceCode) {
        // Passes model code 0x05 to the base class.
        super(context, deviceCode, Contants.GATEWAY_MODEL.MODEL_05.getModel());
    }

    @Override
    public void initDevice() throws Exception {
        DeviceItem_05 item = new DeviceItem_05();
        item.setIp(getIp());

        DeviceConfig_05 config = new DeviceConfig_05();
        List<ConfigItem> items = new ArrayList<ConfigItem>();
        items.add(item);
        config.setItemList(items);
        config.write(this);
    }

    @Override
    public Constant.RF_HANDLER_TYPE getHandlerType() {
        return Constant.RF_HANDLER_TYPE.GATEWAY_1005;
    }

    @Override
    public void saveRFDevice(List<RFDeviceInfo> rfDeviceInfoList) throws Exception {
        // Throws before any config is built if the gateway is not connected locally.
        if (!isLocalConnected)
            throw new Exception("当前网关已断开连接!");

        SubDeviceConfig_05 sdConfig = new SubDeviceConfig_05();
        List<ConfigItem> itemList = new ArrayList<ConfigItem>();

        SubDeviceNodeConfig_05 sdnConfig = new SubDeviceNodeConfig_05();
        List<ConfigItem> nodeItemList = new ArrayList<ConfigItem>();

        // Counts devices by list position. Here it only tags node items, because SubDeviceItem_05
        // is given no address, so a node's deviceId is its device's index in rfDeviceInfoList. As
        // a byte, it wraps to -128 at the 129th device.
        byte elemId = 0x0;
        for (RFDeviceInfo dev : rfDeviceInfoList) {
            SubDeviceItem_05 item = new SubDeviceItem_05();

            item.setNodeCount((byte) dev.getNodeCount());
            item.setDeviceType((byte) dev.getTransmitType());
            item.setDeviceCode(dev.getDeviceCode());
            item.setDeviceName(dev.getDeviceName());

            for (RFDeviceNodeInfo node : dev.getNodes()) {
                int nodeType = node.getNodeType();
                // Only the four switchable node types are kept. For example, a device with three
                // light nodes yields three node items that share one deviceId.
                if (nodeType == Constant.RF_NODE_TYPE.LIGHT.getType() ||
                        nodeType == Constant.RF_NODE_TYPE.CURTAIN.getType() ||
                        nodeType == Constant.RF_NODE_TYPE.SOCKET_SWITCH.getType() ||
                        nodeType == Constant.RF_NODE_TYPE.AIR_SWITCH.getType()) {
                    SubDeviceNodeItem_05 nodeItem = new SubDeviceNodeItem_05();
                    nodeItem.setDeviceId(elemId);
                    nodeItem.setNodeIndex((byte) node.getNodeIndex());
                    nodeItem.setRoomId((byte) node.getRoomId());
                    nodeItem.setGroup((byte) node.getGroupAccess());
                    nodeItem.setLinkId((byte) node.getLinkId());
                    nodeItem.setNodeName(node.getNodeName());
                    nodeItemList.add(nodeItem);
                }
            }

            itemList.add(item);
            elemId++;
        }

        sdnConfig.setItemList(nodeItemList);
        sdConfig.setItemList(itemList);
        // Both lists are complete before either write, and sub-devices are written before nodes.
        sdConfig.write(this);
        sdnConfig.write(this);

        // 重新加载
        this.reload();

        // 重新设置RF设备
        reloadRFDevice(rfDeviceInfoList);
    }

    @Override
    public void saveSceneBoard(List<SceneInfo> sceneInfoList) throws Exception {
        SceneBoardPageInfo pageInfo = new SceneBoardPageInfo(sceneInfoList);
        // Sets COM port 2 on the page before saving; Gateway_01 does not set a port.
        pageInfo.setComPort(2);
        this.saveSceneBoard(pageInfo);
    }

}
