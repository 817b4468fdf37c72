/*
 * Declares the sub-device table: config id 0x07, up to 100 entries, SubDeviceItem as the entry
 * type, and a write list ending in a last-and-deleted marker while slots remain.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceItem;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 子设备配置项配置

    备注:
 */
public class SubDeviceConfig extends Config {

    private final static int MAX_ELEMENT_COUNT = 100; //最大配置个数

    public SubDeviceConfig() {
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

        // E.g. start position 0 with 99 items gives 99 < 100, so a 100th marker entry is written;
        // 100 items leave no room and get none.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            SubDeviceItem lastItem = new SubDeviceItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new SubDeviceItem();
    }
}
