/*
 * Room table of up to 16 RoomItem entries under type ROOM_CONFIG; the base class does the chunked
 * transfer, and writes here end with a marker item.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.RoomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间配置
 *
 */
public class RoomConfig extends Config{

    private static final int MAX_ELEMENT_COUNT = 16;//总共可以读取的数量
    
    /**
     * 构造函数
     */
    public RoomConfig(){
        super(ConfigType.ROOM_CONFIG, MAX_ELEMENT_COUNT);
    }
    
    @Override
    protected ConfigItem getConfigItemInstance() {
        return new RoomItem();
    }

    @Override
    public String getConfigName() {
        return "房间配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> itemList) {
        List<ConfigItem> writeList = new ArrayList<>();
        writeList.addAll(itemList);
        // With startPos 0 and 3 rooms, 3 < 16, so a fourth item marked last and deleted is
        // appended; with all 16 rooms no marker is added.
        if(getStartPos() + itemList.size() < MAX_ELEMENT_COUNT){
            //添加一个空项
            ConfigItem lastItem = new RoomItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }
        
        return writeList;
    }
}
