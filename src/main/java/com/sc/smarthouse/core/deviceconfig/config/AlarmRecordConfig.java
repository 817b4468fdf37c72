/*
 * Alarm-record table of up to 128 AlarmRecordItem entries under type ALARM_RECORD_CONFIG; the base
 * class does the chunked reads and writes, and this class adds the end marker used on write.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.AlarmRecordItem;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警记录配置项
 *
 */
public class AlarmRecordConfig extends Config{

    private static final int MAX_ELEMENT_COUNT = 128;//总共可以读取的数量
    
    /**
     * 构造函数
     */
    public AlarmRecordConfig(){
        super(ConfigType.ALARM_RECORD_CONFIG, MAX_ELEMENT_COUNT);
    }
    
    @Override
    protected ConfigItem getConfigItemInstance() {
        return new AlarmRecordItem();
    }

    @Override
    public String getConfigName() {
        return "报警记录配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> itemList) {
        List<ConfigItem> writeList = new ArrayList<>();
        writeList.addAll(itemList);
        // With startPos 0 and 5 items, 5 < 128, so a sixth item marked last and deleted is
        // appended as the end marker; a list that reaches slot 128 gets no marker.
        if(getStartPos() + itemList.size() < MAX_ELEMENT_COUNT){
            //添加一个空项
            ConfigItem lastItem = new AlarmRecordItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }
        
        return writeList;
    }
}
