/*
 * Declares the scene script table for the Config base: config id 0x11, up to 250 entries,
 * SceneScriptItem as the type each entry is parsed into, and a display name.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SceneScriptItem;

import java.util.ArrayList;
import java.util.List;

/*
    功能描述： 场景脚本配置

    备注:
 */
public class SceneScriptConfig extends Config {

    private final static int MAX_ELEMENT_COUNT = 250; //最大配置个数

    public SceneScriptConfig() {
        super((byte) 0x11, MAX_ELEMENT_COUNT);
    }

    @Override
    public String getConfigName() {
        return "场景脚本配置";
    }

    @Override
    protected List<ConfigItem> getWriteItemList(List<ConfigItem> items) {
        // Hands back a fresh copy of the items as they are; unlike the other tables here, no
        // deleted end-marker entry is appended.
        List<ConfigItem> writeList = new ArrayList<>();

        writeList.addAll(items);

        return writeList;
    }

    @Override
    protected ConfigItem getConfigItemInstance() {
        return new SceneScriptItem();
    }
}
