/*
 * Maps TblSecurityDevice objects to TBL_SECURITY_DEVICE through greenDAO's AbstractDao, keyed by a
 * text DeviceId that the entity supplies rather than one SQLite generates. Writes go through the
 * two bindValues overloads, which fill parameters 1 to 9 in the same order as the Properties
 * ordinals and the CREATE TABLE columns; loads go through readEntity, which reads cursor columns
 * offset+0 to offset+8 in that order. When built with a DaoSession the DAO keeps it, and
 * attachEntity passes it to each entity greenDAO attaches. All nine columns are NOT NULL, so every
 * field but the key is bound and read without null checks.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblSecurityDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_SECURITY_DEVICE".
*/
public class TblSecurityDeviceDao extends AbstractDao<TblSecurityDevice, String> {

    public static final String TABLENAME = "TBL_SECURITY_DEVICE";

    /**
     * Properties of entity TblSecurityDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String stored in DEVICE_ID instead of an _id column, so rows are identified
         * by device id.
         */
        public final static Property DeviceId = new Property(0, String.class, "DeviceId", true, "DEVICE_ID");
        /**
         * A long property, so SERIAL_NO is bound with bindLong and read with getLong.
         */
        public final static Property SerialNo = new Property(1, long.class, "SerialNo", false, "SERIAL_NO");
        public final static Property GatewayId = new Property(2, String.class, "GatewayId", false, "GATEWAY_ID");
        public final static Property DeviceName = new Property(3, String.class, "DeviceName", false, "DEVICE_NAME");
        public final static Property RoomId = new Property(4, int.class, "RoomId", false, "ROOM_ID");
        public final static Property DeviceType = new Property(5, int.class, "DeviceType", false, "DEVICE_TYPE");
        public final static Property Enabled = new Property(6, int.class, "Enabled", false, "ENABLED");
        public final static Property AreaId = new Property(7, int.class, "AreaId", false, "AREA_ID");
        public final static Property Changed = new Property(8, int.class, "Changed", false, "CHANGED");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public TblSecurityDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public TblSecurityDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the row-id tables, the key is TEXT PRIMARY KEY NOT NULL, so a second insert with
        // the same DeviceId conflicts and a missing id is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_SECURITY_DEVICE\" (" + //
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: DeviceId
                "\"SERIAL_NO\" INTEGER NOT NULL ," + // 1: SerialNo
                "\"GATEWAY_ID\" TEXT NOT NULL ," + // 2: GatewayId
                "\"DEVICE_NAME\" TEXT NOT NULL ," + // 3: DeviceName
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 4: RoomId
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 5: DeviceType
                "\"ENABLED\" INTEGER NOT NULL ," + // 6: Enabled
                "\"AREA_ID\" INTEGER NOT NULL ," + // 7: AreaId
                "\"CHANGED\" INTEGER NOT NULL );"); // 8: Changed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_SECURITY_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblSecurityDevice entity) {
        stmt.clearBindings();
 
        String DeviceId = entity.getDeviceId();
        // A null DeviceId leaves parameter 1 as NULL, which the NOT NULL key column rejects, so
        // the id must be set before an insert.
        if (DeviceId != null) {
            stmt.bindString(1, DeviceId);
        }
        stmt.bindLong(2, entity.getSerialNo());
        // GatewayId and DeviceName must be non-null: they are bound as strings without checks into
        // NOT NULL columns.
        stmt.bindString(3, entity.getGatewayId());
        stmt.bindString(4, entity.getDeviceName());
        stmt.bindLong(5, entity.getRoomId());
        stmt.bindLong(6, entity.getDeviceType());
        stmt.bindLong(7, entity.getEnabled());
        stmt.bindLong(8, entity.getAreaId());
        stmt.bindLong(9, entity.getChanged());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblSecurityDevice entity) {
        // Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(1, DeviceId);
        }
        stmt.bindLong(2, entity.getSerialNo());
        stmt.bindString(3, entity.getGatewayId());
        stmt.bindString(4, entity.getDeviceName());
        stmt.bindLong(5, entity.getRoomId());
        stmt.bindLong(6, entity.getDeviceType());
        stmt.bindLong(7, entity.getEnabled());
        stmt.bindLong(8, entity.getAreaId());
        stmt.bindLong(9, entity.getChanged());
    }

    @Override
    protected final void attachEntity(TblSecurityDevice entity) {
        // super runs AbstractDao's own attach step first; the session is set afterwards so each
        // attached entity carries the session this DAO was built with.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets a device row be read from the middle of a wider result; a NULL DEVICE_ID
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblSecurityDevice readEntity(Cursor cursor, int offset) {
        TblSecurityDevice entity = new TblSecurityDevice();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblSecurityDevice entity, int offset) {
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // SERIAL_NO is read as a long to match the long property; reading it with getInt would cut
        // serial numbers beyond int range.
        entity.setSerialNo(cursor.getLong(offset + 1));
        entity.setGatewayId(cursor.getString(offset + 2));
        entity.setDeviceName(cursor.getString(offset + 3));
        entity.setRoomId(cursor.getInt(offset + 4));
        entity.setDeviceType(cursor.getInt(offset + 5));
        entity.setEnabled(cursor.getInt(offset + 6));
        entity.setAreaId(cursor.getInt(offset + 7));
        entity.setChanged(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TblSecurityDevice entity, long rowId) {
        // The SQLite rowId is not used because the key is the DeviceId already on the entity; it
        // is returned unchanged.
        return entity.getDeviceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TblSecurityDevice entity) {
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblSecurityDevice entity) {
        // Needs a non-null entity; a null DeviceId means no key is set.
        return entity.getDeviceId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates and refresh of loaded devices.
        return true;
    }
    
}
