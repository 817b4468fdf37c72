/*
 * Declares the wireless security input table: config id 0x09, at most 32 entries,
 * SecurityWirelessInputItem as the entry type, and a write list that ends with a marker entry
 * unless the table is full.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityWirelessInputItem;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 无线安防输入配置

    备注:
 */
public class SecurityWirelessInputConfig extends Config {

    private final static int MAX_ELEMENT_COUNT = 32; //最大配置个数

    public SecurityWirelessInputConfig() {
        super((byte) 0x09, MAX_ELEMENT_COUNT);
    }

    @Override
    public String getConfigName() {
        return "无线安防输入配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> items) {
        // Copy first, so adding the marker below leaves the caller's list untouched.
        List<ConfigItem> writeList = new ArrayList<>();

        writeList.addAll(items);

        // Start position plus item count must stay below 32; the marker entry is flagged both last
        // and deleted.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            SecurityWirelessInputItem lastItem = new SecurityWirelessInputItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new SecurityWirelessInputItem();
    }
}
