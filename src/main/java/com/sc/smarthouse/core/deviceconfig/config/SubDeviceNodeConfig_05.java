/*
 * Declares the same sub-device node table as SubDeviceNodeConfig, sharing config id 0x0A and the
 * 250-entry limit, with SubDeviceNodeItem_05 as the entry type.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceNodeItem_05;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 子设备节点配置

    备注:
 */
public class SubDeviceNodeConfig_05 extends Config {

    private final static int MAX_ELEMENT_COUNT = 250; //最大配置个数

    public SubDeviceNodeConfig_05() {
        super((byte) 0x0A, MAX_ELEMENT_COUNT);
    }

    @Override
    public String getConfigName() {
        return "子设备节点配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> items) {
        List<ConfigItem> writeList = new ArrayList<>();

        writeList.addAll(items);

        // A marker entry flagged last and deleted follows the items only when start position plus
        // item count stays under 250.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            SubDeviceNodeItem_05 lastItem = new SubDeviceNodeItem_05();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new SubDeviceNodeItem_05();
    }
}
