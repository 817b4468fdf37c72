/*
 * Declares the user account table: config id 0x08, up to 16 entries, AccountItem as the entry
 * type, and a write list that ends with a marker account when the table is not full.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.AccountItem;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public class UserConfig extends Config {

    private final static int MAX_ELEMENT_COUNT = 16; //最大配置个数
    /*
        构造函数，指定配置id, 和表项数
     */
    public UserConfig() {
        super((byte) 0x08, MAX_ELEMENT_COUNT);
    }

    @Override
    public String getConfigName() {
        return "用户配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> items) {
        List<ConfigItem> writeList = new ArrayList<>();

        writeList.addAll(items);

        // A blank AccountItem flagged last and deleted closes the list; with start position 0 and
        // 16 items the table is full and none is added.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            AccountItem lastItem = new AccountItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new AccountItem();
    }
}
