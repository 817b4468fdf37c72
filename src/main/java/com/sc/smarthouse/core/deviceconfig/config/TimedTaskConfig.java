/*
 * Declares the timed task table: config id 0x0F, up to 250 entries, TimedTaskItem as the entry
 * type, and a write list ending in a marker entry while slots remain.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.TimedTaskItem;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 定时任务配置

    备注:
 */
public class TimedTaskConfig extends Config {

    private final static int MAX_ELEMENT_COUNT = 250; //最大配置个数

    public TimedTaskConfig() {

        super((byte) 0x0F, MAX_ELEMENT_COUNT);
    }

    @Override
    public String getConfigName() {
        return "定时任务配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> items) {
        List<ConfigItem> writeList = new ArrayList<>();

        writeList.addAll(items);

        // With start position 0 and 10 items, 10 < 250, so 11 entries are written, the last being
        // a deleted TimedTaskItem flagged as last.
        if (getStartPos() + items.size() < MAX_ELEMENT_COUNT ) {
            TimedTaskItem lastItem = new TimedTaskItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new TimedTaskItem();
    }

}
