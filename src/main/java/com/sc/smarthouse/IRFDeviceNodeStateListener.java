/*
 * Callback that SmartHouseAlarmReceiver calls with an RF node after changing its stored state.
 */
package com.sc.smarthouse;

import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;

public interface IRFDeviceNodeStateListener {
    void refresh(RFDeviceNodeInfo nodeInfo);
}
