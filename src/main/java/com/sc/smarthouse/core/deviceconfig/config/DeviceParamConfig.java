/*
 * Parameter table holding a single DeviceParamItem under type DEVICE_PARAM. Reads ask for that one
 * item and writes send the list unchanged, with no end marker.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.DeviceParamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数配置
 *
 */
public class DeviceParamConfig extends Config{

    /**
     * Limit of 1: write throws for more than one item; an empty list sends nothing and write
     * returns -1.
     */
    private static final int MAX_ELEMENT_COUNT = 1;//总共可以读取的数量
    
    /**
     * 构造函数
     */
    public DeviceParamConfig(){
        super(ConfigType.DEVICE_PARAM, MAX_ELEMENT_COUNT);
    }
    
    @Override
    protected ConfigItem getConfigItemInstance() {
        return new DeviceParamItem();
    }

    @Override
    public String getConfigName() {
        return "参数配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> itemList) {
        List<ConfigItem> writeList = new ArrayList<>();
        writeList.addAll(itemList);
        
        return writeList;
    }
}
