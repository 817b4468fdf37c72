/*
 * Device table holding a single DeviceItem_05 under type DEVICE_CONFIG, the same type ID as
 * DeviceConfig but parsed with another item class. Writes send the list as given, with no marker.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.DeviceItem_05;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配置
 *
 */
public class DeviceConfig_05 extends Config{

    /**
     * With a limit of 1, write throws for more than one item.
     */
    private static final int MAX_ELEMENT_COUNT = 1;//总共可以读取的数量
    
    /**
     * 构造函数
     */
    public DeviceConfig_05(){
        super(ConfigType.DEVICE_CONFIG, MAX_ELEMENT_COUNT);
    }
    
    @Override
    protected ConfigItem getConfigItemInstance() {
        return new DeviceItem_05();
    }

    @Override
    public String getConfigName() {
        return "设备配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> itemList) {
        List<ConfigItem> writeList = new ArrayList<>();
        writeList.addAll(itemList);
        return writeList;
    }
}
