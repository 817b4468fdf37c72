/*
 * Maps TblSubDevice objects to TBL_SUB_DEVICE rows for the greenDAO base class, keyed by the
 * DeviceId string rather than by a generated number. bindValues fills a reused statement by
 * position, and readEntity rebuilds an entity from a cursor row at a given offset. attachEntity
 * hands this DAO's session to each entity the base class attaches. The session is kept only when
 * the two-argument constructor is used, so the constructor chosen decides what attached entities
 * receive.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblSubDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_SUB_DEVICE".
*/
public class TblSubDeviceDao extends AbstractDao<TblSubDevice, String> {

    public static final String TABLENAME = "TBL_SUB_DEVICE";

    /**
     * Properties of entity TblSubDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DeviceId is the primary key (pk flag true) and a text column, so the key comes from the
         * caller and is not generated by SQLite.
         */
        public final static Property DeviceId = new Property(0, String.class, "DeviceId", true, "DEVICE_ID");
        public final static Property GatewayId = new Property(1, String.class, "GatewayId", false, "GATEWAY_ID");
        public final static Property Type = new Property(2, int.class, "Type", false, "TYPE");
        public final static Property TransmitType = new Property(3, int.class, "TransmitType", false, "TRANSMIT_TYPE");
        public final static Property Address = new Property(4, int.class, "Address", false, "ADDRESS");
        public final static Property NodeCount = new Property(5, int.class, "NodeCount", false, "NODE_COUNT");
        public final static Property DeviceName = new Property(6, String.class, "DeviceName", false, "DEVICE_NAME");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes that null on to entities.
     */
    private DaoSession daoSession;


    public TblSubDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public TblSubDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_ID is TEXT PRIMARY KEY NOT NULL, so it is not a row id alias and gets no
        // generated value. DEVICE_NAME is the only nullable column.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_SUB_DEVICE\" (" +
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: DeviceId
                "\"GATEWAY_ID\" TEXT NOT NULL ," + // 1: GatewayId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: Type
                "\"TRANSMIT_TYPE\" INTEGER NOT NULL ," + // 3: TransmitType
                "\"ADDRESS\" INTEGER NOT NULL ," + // 4: Address
                "\"NODE_COUNT\" INTEGER NOT NULL ," + // 5: NodeCount
                "\"DEVICE_NAME\" TEXT);"); // 6: DeviceName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_SUB_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblSubDevice entity) {
        // The statement is reused, so clearing prevents a skipped slot, such as slot 7 for a null
        // DeviceName, from keeping the previous entity's value.
        stmt.clearBindings();
 
        String DeviceId = entity.getDeviceId();
        // A null DeviceId leaves slot 1 as NULL, which the NOT NULL primary key rejects on insert,
        // so callers must set the id first.
        if (DeviceId != null) {
            stmt.bindString(1, DeviceId);
        }
        stmt.bindString(2, entity.getGatewayId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getTransmitType());
        stmt.bindLong(5, entity.getAddress());
        stmt.bindLong(6, entity.getNodeCount());
 
        // A null name is simply not bound, so DEVICE_NAME stays NULL after clearBindings.
        String DeviceName = entity.getDeviceName();
        if (DeviceName != null) {
            stmt.bindString(7, DeviceName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblSubDevice entity) {
        // Binds exactly as the DatabaseStatement overload does; keep both in step when columns
        // change.
        stmt.clearBindings();
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(1, DeviceId);
        }
        stmt.bindString(2, entity.getGatewayId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getTransmitType());
        stmt.bindLong(5, entity.getAddress());
        stmt.bindLong(6, entity.getNodeCount());
 
        String DeviceName = entity.getDeviceName();
        if (DeviceName != null) {
            stmt.bindString(7, DeviceName);
        }
    }

    @Override
    protected final void attachEntity(TblSubDevice entity) {
        // The base class work runs first, then the entity receives the session stored in this DAO,
        // which is null if the one-argument constructor built it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text DEVICE_ID at offset + 0. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblSubDevice readEntity(Cursor cursor, int offset) {
        TblSubDevice entity = new TblSubDevice();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblSubDevice entity, int offset) {
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGatewayId(cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTransmitType(cursor.getInt(offset + 3));
        entity.setAddress(cursor.getInt(offset + 4));
        entity.setNodeCount(cursor.getInt(offset + 5));
        // Among the non-key columns only DEVICE_NAME can be NULL, so it alone is null-checked; it
        // is read from offset + 6.
        entity.setDeviceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TblSubDevice entity, long rowId) {
        // rowId is ignored because the text key is not the row id. The DeviceId the entity already
        // carried is returned as its key.
        return entity.getDeviceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TblSubDevice entity) {
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblSubDevice entity) {
        // entity is dereferenced, so it must not be null. The result is false while DeviceId is
        // unset.
        return entity.getDeviceId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
