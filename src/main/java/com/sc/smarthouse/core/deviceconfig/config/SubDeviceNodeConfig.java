/*
 * Declares the sub-device node table: config id 0x0A, up to 250 entries, SubDeviceNodeItem as the
 * entry type, and a write list closed by a marker when the table is not full.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceNodeItem;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 子设备节点配置

    备注:
 */
public class SubDeviceNodeConfig extends Config {

    private final static int MAX_ELEMENT_COUNT = 250; //最大配置个数

    public SubDeviceNodeConfig() {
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

        // E.g. start position 200 with 49 items gives 249 < 250, so the marker fills the final
        // slot; 50 items would reach 250 and skip it.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            SubDeviceNodeItem lastItem = new SubDeviceNodeItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new SubDeviceNodeItem();
    }
}
