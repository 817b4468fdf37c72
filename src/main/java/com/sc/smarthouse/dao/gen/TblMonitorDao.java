/*
 * Maps TblMonitor entities to rows of TBL_MONITOR for the greenDAO AbstractDao base, keyed by the
 * DeviceSerial string. Unlike the other tables here, the key is not the first column: GatewayCode
 * holds ordinal 0 and DeviceSerial ordinal 1. So readKey reads offset plus 1, and binding puts the
 * serial at index 2. Each Properties ordinal still equals the column position in createTable, the
 * bind index minus one, and the readEntity cursor offset. isOnline is stored as the integer 1 or
 * 0.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblMonitor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_MONITOR".
*/
public class TblMonitorDao extends AbstractDao<TblMonitor, String> {

    public static final String TABLENAME = "TBL_MONITOR";

    /**
     * Properties of entity TblMonitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GatewayCode = new Property(0, String.class, "GatewayCode", false, "GATEWAY_CODE");
        /**
         * The primary key flag is on ordinal 1, not 0, which is why readKey, getKey and hasKey all
         * use DeviceSerial.
         */
        public final static Property DeviceSerial = new Property(1, String.class, "DeviceSerial", true, "DEVICE_SERIAL");
        public final static Property ValidCode = new Property(2, String.class, "ValidCode", false, "VALID_CODE");
        public final static Property DeviceName = new Property(3, String.class, "DeviceName", false, "DEVICE_NAME");
        public final static Property CameraNo = new Property(4, int.class, "cameraNo", false, "CAMERA_NO");
        public final static Property IsOnline = new Property(5, boolean.class, "isOnline", false, "IS_ONLINE");
        public final static Property GetIsEncrypt = new Property(6, int.class, "getIsEncrypt", false, "GET_IS_ENCRYPT");
    }


    public TblMonitorDao(DaoConfig config) {
        super(config);
    }
    
    public TblMonitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GATEWAY_CODE, CAMERA_NO, IS_ONLINE and GET_IS_ENCRYPT are NOT NULL, while VALID_CODE and
        // DEVICE_NAME accept NULL. The key DEVICE_SERIAL is TEXT, so SQLite never assigns it.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_MONITOR\" (" +
                "\"GATEWAY_CODE\" TEXT NOT NULL ," + // 0: GatewayCode
                "\"DEVICE_SERIAL\" TEXT PRIMARY KEY NOT NULL ," + // 1: DeviceSerial
                "\"VALID_CODE\" TEXT," + // 2: ValidCode
                "\"DEVICE_NAME\" TEXT," + // 3: DeviceName
                "\"CAMERA_NO\" INTEGER NOT NULL ," + // 4: cameraNo
                "\"IS_ONLINE\" INTEGER NOT NULL ," + // 5: isOnline
                "\"GET_IS_ENCRYPT\" INTEGER NOT NULL );"); // 6: getIsEncrypt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_MONITOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblMonitor entity) {
        // Cleared first so that the nullable text columns skipped below bind as NULL rather than
        // keeping an earlier entity's values.
        stmt.clearBindings();
        // GatewayCode is bound without a null check, so it must be set before insert or update,
        // which matches its NOT NULL column.
        stmt.bindString(1, entity.getGatewayCode());
 
        String DeviceSerial = entity.getDeviceSerial();
        if (DeviceSerial != null) {
            stmt.bindString(2, DeviceSerial);
        }
 
        String ValidCode = entity.getValidCode();
        if (ValidCode != null) {
            stmt.bindString(3, ValidCode);
        }
 
        String DeviceName = entity.getDeviceName();
        if (DeviceName != null) {
            stmt.bindString(4, DeviceName);
        }
        stmt.bindLong(5, entity.getCameraNo());
        // Example: isOnline true binds 1 at index 6, and false binds 0.
        stmt.bindLong(6, entity.getIsOnline() ? 1L: 0L);
        stmt.bindLong(7, entity.getGetIsEncrypt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblMonitor entity) {
        // Repeats the DatabaseStatement steps for a raw Android SQLiteStatement, and the indices
        // in both overloads must stay equal.
        stmt.clearBindings();
        stmt.bindString(1, entity.getGatewayCode());
 
        String DeviceSerial = entity.getDeviceSerial();
        if (DeviceSerial != null) {
            stmt.bindString(2, DeviceSerial);
        }
 
        String ValidCode = entity.getValidCode();
        if (ValidCode != null) {
            stmt.bindString(3, ValidCode);
        }
 
        String DeviceName = entity.getDeviceName();
        if (DeviceName != null) {
            stmt.bindString(4, DeviceName);
        }
        stmt.bindLong(5, entity.getCameraNo());
        stmt.bindLong(6, entity.getIsOnline() ? 1L: 0L);
        stmt.bindLong(7, entity.getGetIsEncrypt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 1 of the row, so this reads offset plus 1. Reading offset plus 0 would
        // return the gateway code instead.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public TblMonitor readEntity(Cursor cursor, int offset) {
        TblMonitor entity = new TblMonitor();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblMonitor entity, int offset) {
        // GatewayCode is read without an isNull check because its column is NOT NULL.
        entity.setGatewayCode(cursor.getString(offset + 0));
        entity.setDeviceSerial(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValidCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCameraNo(cursor.getInt(offset + 4));
        // Any nonzero stored value, not only 1, reads back as online.
        entity.setIsOnline(cursor.getShort(offset + 5) != 0);
        entity.setGetIsEncrypt(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TblMonitor entity, long rowId) {
        // rowId is not used, because the serial the caller set is the key.
        return entity.getDeviceSerial();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TblMonitor entity) {
        if(entity != null) {
            return entity.getDeviceSerial();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblMonitor entity) {
        // Requires a non-null entity. A TblMonitor without a DeviceSerial counts as keyless.
        return entity.getDeviceSerial() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
