/*
 * Declares the security table for the Config base: config id 0x06, up to 16 entries, SecurityItem
 * as the entry type, and a write list that closes a partly filled table with a marker entry.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityItem;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 安防配置

    备注:
 */
public class SecurityConfig extends Config {

    private final static int MAX_ELEMENT_COUNT = 16; //最大配置个数

    public SecurityConfig() {
        super((byte) 0x06, MAX_ELEMENT_COUNT);
    }

    @Override
    public String getConfigName() {
        return "安防配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> items) {
        List<ConfigItem> writeList = new ArrayList<>();

        writeList.addAll(items);

        // The marker is added only while the written range ends before slot 16; with start
        // position 10 and 6 items the sum is 16, so nothing is added.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            SecurityItem lastItem = new SecurityItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new SecurityItem();
    }
}
