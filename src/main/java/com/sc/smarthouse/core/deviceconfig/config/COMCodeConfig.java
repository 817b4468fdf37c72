/*
 * Serial-code table of up to 250 COMCodeItem entries under type COM_CODE_CONFIG; the base class
 * does the chunked transfer, and writes here end with a marker item.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.COMCodeItem;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 串口码配置
 *
 */
public class COMCodeConfig extends Config{

    private static final int MAX_ELEMENT_COUNT = 250;//总共可以读取的数量
    
    /**
     * 构造函数
     */
    public COMCodeConfig(){
        super(ConfigType.COM_CODE_CONFIG, MAX_ELEMENT_COUNT);
    }
    
    @Override
    protected ConfigItem getConfigItemInstance() {
        return new COMCodeItem();
    }

    @Override
    public String getConfigName() {
        return "串口码配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> itemList) {
        List<ConfigItem> writeList = new ArrayList<>();
        writeList.addAll(itemList);
        // With startPos 10 and 20 items, 30 < 250, so an item marked last and deleted is appended;
        // at 250 items there is no slot left and no marker is added.
        if(getStartPos() + itemList.size() < MAX_ELEMENT_COUNT){
            //添加一个空项
            ConfigItem lastItem = new COMCodeItem();
            lastItem.setLast(true);
            lastItem.setDeleted(true);
            writeList.add(lastItem);
        }
        
        return writeList;
    }
}
