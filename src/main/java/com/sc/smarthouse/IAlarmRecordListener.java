package com.sc.smarthouse;

import com.sc.smarthouse.dao.entity.TblAlarmRecord;

public interface IAlarmRecordListener {
    /**
     * Called with each alarm record the receiver has just stored.
     */
    void add(TblAlarmRecord alarmRecord);
}
