/*
 * Declares the same sub-device table as SubDeviceConfig, with the same config id 0x07 and 100
 * entries, but reads and writes entries as SubDeviceItem_05.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceItem_05;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 子设备配置项配置

    备注:
 */
public class SubDeviceConfig_05 extends Config {

    private final static int MAX_ELEMENT_COUNT = 100; //最大配置个数

    public SubDeviceConfig_05() {
        super((byte) 0x07, MAX_ELEMENT_COUNT);
    }

    @Override
    public String getConfigName() {
        return "子设备配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> items) {
        List<ConfigItem> writeList = new ArrayList<>();

        writeList.addAll(items);

        // The marker rule matches SubDeviceConfig: an extra last-and-deleted SubDeviceItem_05 goes
        // out only when start position plus item count is below 100.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            SubDeviceItem_05 lastItem = new SubDeviceItem_05();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new SubDeviceItem_05();
    }
}
