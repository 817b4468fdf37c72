/*
 * Moves every stored record tied to one gateway code over to a new code, table by table, through
 * the shared greenDAO session in MainApplication.mDaoSession. Each per-table method follows the
 * same pattern: query the rows whose gateway column equals the old code, delete them, then set the
 * new code on the same in-memory entities and save them with insertOrReplace. Child rows
 * (sub-device nodes, wired and wireless security nodes, infrared key codes) are saved back
 * unchanged alongside their parents. replaceGatewayCode runs all the per-table methods in a fixed
 * order.
 */
package com.sc.smarthouse.utils;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.dao.entity.TblControl;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;
import com.sc.smarthouse.dao.entity.TblMonitor;
import com.sc.smarthouse.dao.entity.TblRoom;
import com.sc.smarthouse.dao.entity.TblScene;
import com.sc.smarthouse.dao.entity.TblSecurityDevice;
import com.sc.smarthouse.dao.entity.TblSecurityWiredNode;
import com.sc.smarthouse.dao.entity.TblSecurityWirelessNode;
import com.sc.smarthouse.dao.entity.TblSubDevice;
import com.sc.smarthouse.dao.entity.TblSubDeviceNode;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.gen.TblControlDao;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.dao.gen.TblKeyInfraredCodeDao;
import com.sc.smarthouse.dao.gen.TblMonitorDao;
import com.sc.smarthouse.dao.gen.TblRoomDao;
import com.sc.smarthouse.dao.gen.TblSceneDao;
import com.sc.smarthouse.dao.gen.TblSecurityDeviceDao;
import com.sc.smarthouse.dao.gen.TblSecurityWiredNodeDao;
import com.sc.smarthouse.dao.gen.TblSecurityWirelessNodeDao;
import com.sc.smarthouse.dao.gen.TblSubDeviceDao;
import com.sc.smarthouse.dao.gen.TblSubDeviceNodeDao;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;

import java.util.List;

public class ReplaceGateway {

    /**
     * The list is read once, before any delete, so the second loop re-saves the very entities that
     * were removed. If no row matches, both loops do nothing. Every old row is deleted before any
     * is written, so no row with the old code is left once the second loop starts.
     */
    public static void replaceUserGateway(String oidGatewayCode, String newGatewayCode) {
        TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();
        List<TblUserGateway> tblUserGatewayList = tblUserGatewayDao.queryBuilder().where(TblUserGatewayDao.Properties.GatewayId.eq(oidGatewayCode)).list();
        for (TblUserGateway tblUserGateway : tblUserGatewayList) {
            tblUserGatewayDao.delete(tblUserGateway);
        }

        for (TblUserGateway tblUserGateway : tblUserGatewayList) {
            tblUserGateway.setGatewayId(newGatewayCode);
            tblUserGatewayDao.insertOrReplace(tblUserGateway);
        }
    }

    /**
     * Sub-devices are matched by GatewayId. Their nodes are reached through getSubNodes rather
     * than by a query of their own, and each device's nodes are deleted before the device itself.
     */
    public static void replaceSubDevice(String oidGatewayCode, String newGatewayCode) {
        TblSubDeviceDao tblSubDeviceDao = MainApplication.mDaoSession.getTblSubDeviceDao();
        TblSubDeviceNodeDao tblSubDeviceNodeDao = MainApplication.mDaoSession.getTblSubDeviceNodeDao();
        List<TblSubDevice> tblSubDeviceList = tblSubDeviceDao.queryBuilder().where(TblSubDeviceDao.Properties.GatewayId.eq(oidGatewayCode)).list();
        for (TblSubDevice tblSubDevice : tblSubDeviceList) {
            for (TblSubDeviceNode tblSubDeviceNode : tblSubDevice.getSubNodes()) {
                tblSubDeviceNodeDao.delete(tblSubDeviceNode);
            }
            tblSubDeviceDao.delete(tblSubDevice);
        }
        // Nodes are written back with their own fields untouched, and only the parent device gets
        // the new gateway code. The nodes saved here are whatever getSubNodes yields after the
        // deletes above.
        for (TblSubDevice tblSubDevice : tblSubDeviceList) {
            for (TblSubDeviceNode tblSubDeviceNode : tblSubDevice.getSubNodes()) {
                tblSubDeviceNodeDao.insertOrReplace(tblSubDeviceNode);
            }
            tblSubDevice.setGatewayId(newGatewayCode);
            tblSubDeviceDao.insertOrReplace(tblSubDevice);
        }
    }

    /**
     * Uses the same read, delete and re-save pattern as replaceUserGateway, applied to rooms.
     */
    public static void replaceRoom(String oidGatewayCode, String newGatewayCode) {
        TblRoomDao tblRoomDao = MainApplication.mDaoSession.getTblRoomDao();
        List<TblRoom> tblRoomList = tblRoomDao.queryBuilder().where(TblRoomDao.Properties.GatewayId.eq(oidGatewayCode)).list();
        for (TblRoom tblRoom : tblRoomList) {
            tblRoomDao.delete(tblRoom);
        }

        for (TblRoom tblRoom : tblRoomList) {
            tblRoom.setGatewayId(newGatewayCode);
            tblRoomDao.insertOrReplace(tblRoom);
        }
    }

    /**
     * Uses the same read, delete and re-save pattern as replaceUserGateway, applied to scenes.
     */
    public static void replaceScene(String oidGatewayCode, String newGatewayCode) {
        TblSceneDao tblSceneDao = MainApplication.mDaoSession.getTblSceneDao();
        List<TblScene> tblSceneList = tblSceneDao.queryBuilder().where(TblSceneDao.Properties.GatewayId.eq(oidGatewayCode)).list();
        for (TblScene tblScene : tblSceneList) {
            tblSceneDao.delete(tblScene);
        }

        for (TblScene tblScene : tblSceneList) {
            tblScene.setGatewayId(newGatewayCode);
            tblSceneDao.insertOrReplace(tblScene);
        }
    }

    public static void replaceSecurityDevice(String oidGatewayCode, String newGatewayCode) {
        TblSecurityDeviceDao tblSecurityDeviceDao = MainApplication.mDaoSession.getTblSecurityDeviceDao();
        TblSecurityWiredNodeDao tblSecurityWiredNodeDao = MainApplication.mDaoSession.getTblSecurityWiredNodeDao();
        TblSecurityWirelessNodeDao tblSecurityWirelessNodeDao = MainApplication.mDaoSession.getTblSecurityWirelessNodeDao();
        // Each matching device removes its wired nodes, then its wireless nodes, then itself. The
        // second loop restores them in that same order, nodes first, and only the device is given
        // the new gateway code.
        List<TblSecurityDevice> tblSecurityDeviceList = tblSecurityDeviceDao.queryBuilder().where(TblSecurityDeviceDao.Properties.GatewayId.eq(oidGatewayCode)).list();
        for (TblSecurityDevice tblSecurityDevice : tblSecurityDeviceList) {
            for (TblSecurityWiredNode tblSecurityWiredNode : tblSecurityDevice.getWiredNodes()) {
                tblSecurityWiredNodeDao.delete(tblSecurityWiredNode);
            }
            for (TblSecurityWirelessNode tblSecurityWirelessNode : tblSecurityDevice.getWirelessNodes()) {
                tblSecurityWirelessNodeDao.delete(tblSecurityWirelessNode);
            }
            tblSecurityDeviceDao.delete(tblSecurityDevice);
        }

        for (TblSecurityDevice tblSecurityDevice : tblSecurityDeviceList) {
            for (TblSecurityWiredNode tblSecurityWiredNode : tblSecurityDevice.getWiredNodes()) {
                tblSecurityWiredNodeDao.insertOrReplace(tblSecurityWiredNode);
            }
            for (TblSecurityWirelessNode tblSecurityWirelessNode : tblSecurityDevice.getWirelessNodes()) {
                tblSecurityWirelessNodeDao.insertOrReplace(tblSecurityWirelessNode);
            }
            tblSecurityDevice.setGatewayId(newGatewayCode);
            tblSecurityDeviceDao.insertOrReplace(tblSecurityDevice);
        }
    }

    public static void replaceControl(String oidGatewayCode, String newGatewayCode) {
        TblControlDao tblControlDao = MainApplication.mDaoSession.getTblControlDao();
        TblKeyInfraredCodeDao tblKeyInfraredCodeDao = MainApplication.mDaoSession.getTblKeyInfraredCodeDao();
        // Only control rows are deleted here. Their infrared key codes are looked up afterwards by
        // control id, which this method does not change, and saved again as they are. The codes
        // therefore keep pointing at the same control after its gateway code changes.
        List<TblControl> tblControlList = tblControlDao.queryBuilder().where(TblControlDao.Properties.GatewayId.eq(oidGatewayCode)).list();
        for (TblControl tblControl : tblControlList) {
            tblControlDao.delete(tblControl);
        }
        for (TblControl tblControl : tblControlList) {
            List<TblKeyInfraredCode> tblTblKeyInfraredCodeList = tblKeyInfraredCodeDao.queryBuilder().where(TblKeyInfraredCodeDao.Properties.ControlId.eq(tblControl.getControlId())).list();
            for (TblKeyInfraredCode tblKeyInfraredCode : tblTblKeyInfraredCodeList) {
                tblKeyInfraredCodeDao.insertOrReplace(tblKeyInfraredCode);
            }
            tblControl.setGatewayId(newGatewayCode);
            tblControlDao.insertOrReplace(tblControl);
        }
    }

    public static void replaceMonitor(String oidGatewayCode, String newGatewayCode) {
        TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
        // Monitors hold the gateway under GatewayCode rather than GatewayId, so both the query and
        // the setter use that column.
        List<TblMonitor> tblMonitorList = tblMonitorDao.queryBuilder().where(TblMonitorDao.Properties.GatewayCode.eq(oidGatewayCode)).list();
        for (TblMonitor tblMonitor : tblMonitorList) {
            tblMonitorDao.delete(tblMonitor);
        }

        for (TblMonitor tblMonitor : tblMonitorList) {
            tblMonitor.setGatewayCode(newGatewayCode);
            tblMonitorDao.insertOrReplace(tblMonitor);
        }
    }

    public static void replaceGateway(String oidGatewayCode, String newGatewayCode) {
        TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
        // Expects exactly one gateway row. unique() throws if several match and returns null if
        // none, after which delete throws. The id is the row's key, so the old row is deleted
        // before the row is saved under the new id.
        TblGateway tblGateway = tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(oidGatewayCode)).unique();
        tblGatewayDao.delete(tblGateway);
        tblGateway.setGatewayId(newGatewayCode);
        tblGatewayDao.insertOrReplace(tblGateway);
    }

    /**
     * Runs the table updates one after another, each committing through its own DAO calls, with no
     * enclosing transaction in this method. If a step throws, tables handled earlier already carry
     * the new code while later steps have not run. For example, if replaceGateway finds no row,
     * replaceControl never runs.
     */
    public static void replaceGatewayCode(String oidGatewayCode, String newGatewayCode) {
        replaceUserGateway(oidGatewayCode, newGatewayCode);
        replaceSubDevice(oidGatewayCode, newGatewayCode);
        replaceRoom(oidGatewayCode, newGatewayCode);
        replaceScene(oidGatewayCode, newGatewayCode);
        replaceSecurityDevice(oidGatewayCode, newGatewayCode);
        replaceMonitor(oidGatewayCode, newGatewayCode);
        replaceGateway(oidGatewayCode, newGatewayCode);
        replaceControl(oidGatewayCode, newGatewayCode);
    }
}
