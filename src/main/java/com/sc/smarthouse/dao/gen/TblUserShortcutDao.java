/*
 * Maps TblUserShortcut objects to TBL_USER_SHORTCUT rows, with a Long key in the AUTOINCREMENT
 * "_id" column. Each row ties a gateway id and a user id to an optional device id and an int
 * source type. Writes pass entity getters through bindValues into 1-based statement slots, and
 * reads pass cursor columns through readEntity into setters, both governed by the order in
 * Properties and createTable. An insert copies SQLite's new row id back into the entity through
 * updateKeyAfterInsert.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblUserShortcut;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_USER_SHORTCUT".
 */
public class TblUserShortcutDao extends AbstractDao<TblUserShortcut, Long> {

    public static final String TABLENAME = "TBL_USER_SHORTCUT";

    /**
     * Properties of entity TblUserShortcut.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n pairs with bind index n + 1 and cursor offset + n; DeviceId is ordinal 3, bind
         * index 4 and cursor offset + 3.
         */
        public final static Property ShortcutId = new Property(0, Long.class, "shortcutId", true, "_id");
        public final static Property GatewayId = new Property(1, String.class, "GatewayId", false, "GATEWAY_ID");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, String.class, "DeviceId", false, "DEVICE_ID");
        public final static Property SourceType = new Property(4, int.class, "SourceType", false, "SOURCE_TYPE");
    }


    public TblUserShortcutDao(DaoConfig config) {
        super(config);
    }

    public TblUserShortcutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps ids increasing, so SQLite does not hand out again an id freed by a
        // delete.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_USER_SHORTCUT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: shortcutId
                "\"GATEWAY_ID\" TEXT NOT NULL ," + // 1: GatewayId
                "\"USER_ID\" TEXT NOT NULL ," + // 2: UserId
                "\"DEVICE_ID\" TEXT," + // 3: DeviceId
                "\"SOURCE_TYPE\" INTEGER NOT NULL );"); // 4: SourceType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_USER_SHORTCUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblUserShortcut entity) {
        // Clearing first turns every skipped slot into NULL.
        stmt.clearBindings();
 
        Long shortcutId = entity.getShortcutId();
        // Left unbound when null, so SQLite assigns the next id on insert.
        if (shortcutId != null) {
            stmt.bindLong(1, shortcutId);
        }
        // GatewayId and UserId map to NOT NULL columns and must be non-null, since bindString
        // rejects null.
        stmt.bindString(2, entity.getGatewayId());
        stmt.bindString(3, entity.getUserId());
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(4, DeviceId);
        }
        stmt.bindLong(5, entity.getSourceType());
    }

    /**
     * Uses the same indexes and null handling as the overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TblUserShortcut entity) {
        stmt.clearBindings();
 
        Long shortcutId = entity.getShortcutId();
        if (shortcutId != null) {
            stmt.bindLong(1, shortcutId);
        }
        stmt.bindString(2, entity.getGatewayId());
        stmt.bindString(3, entity.getUserId());
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(4, DeviceId);
        }
        stmt.bindLong(5, entity.getSourceType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblUserShortcut readEntity(Cursor cursor, int offset) {
        TblUserShortcut entity = new TblUserShortcut();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblUserShortcut entity, int offset) {
        // Only _id and DEVICE_ID are nullable and checked with isNull; the other columns always
        // hold values.
        entity.setShortcutId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGatewayId(cursor.getString(offset + 1));
        entity.setUserId(cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSourceType(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblUserShortcut entity, long rowId) {
        // The row id is the _id value, so an insert that gets row id 5 sets shortcutId to 5.
        entity.setShortcutId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblUserShortcut entity) {
        if(entity != null) {
            return entity.getShortcutId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblUserShortcut entity) {
        // Needs a non-null entity; returns true once an insert or a caller has set the id.
        return entity.getShortcutId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls, matched on _id.
        return true;
    }
    
}
