/*
 * Declares the wired security input table: config id 0x0E, at most 5 entries,
 * SecurityWiredInputItem as the entry type, and a write list ending in a last-and-deleted marker
 * when space remains.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityWiredInputItem;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 有线安防输入配置

    备注:
 */
public class SecurityWiredInputConfig extends Config {

    private final static int MAX_ELEMENT_COUNT = 5; //最大配置个数

    public SecurityWiredInputConfig() {
        super((byte) 0x0E, MAX_ELEMENT_COUNT);
    }

    @Override
    public String getConfigName() {
        return "有线安防输入配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> items) {
        List<ConfigItem> writeList = new ArrayList<>();

        writeList.addAll(items);

        // E.g. start position 0 with 3 items: 3 < 5, so 4 entries go out, the fourth being the
        // marker; 5 items fill the table and get none.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            SecurityWiredInputItem lastItem = new SecurityWiredInputItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new SecurityWiredInputItem();
    }
}
