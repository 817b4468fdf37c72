/*
 * Maps TblRoom objects to rows of the SQLite table TBL_ROOM on top of greenDAO's AbstractDao,
 * which calls the bind, read and key methods here when it inserts, updates and loads. createTable
 * and dropTable manage the schema, the two bindValues methods copy an entity into statement
 * parameters 1 to 5, and readEntity copies cursor columns back in the same order. The Properties
 * ordinals, the CREATE TABLE column order and the bind and read indices must all agree: ordinal n
 * is cursor column offset+n and bind parameter n+1. RecordId is the generated row key, which
 * updateKeyAfterInsert writes back into the entity after each insert.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblRoom;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_ROOM".
*/
public class TblRoomDao extends AbstractDao<TblRoom, Long> {

    public static final String TABLENAME = "TBL_ROOM";

    /**
     * Properties of entity TblRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * RecordId is a Long rather than a long so that null can mean the entity has no row key
         * yet.
         */
        public final static Property RecordId = new Property(0, Long.class, "RecordId", true, "_id");
        public final static Property RoomId = new Property(1, int.class, "RoomId", false, "ROOM_ID");
        public final static Property GatewayId = new Property(2, String.class, "GatewayId", false, "GATEWAY_ID");
        public final static Property RoomName = new Property(3, String.class, "RoomName", false, "ROOM_NAME");
        public final static Property IconId = new Property(4, int.class, "IconId", false, "ICON_ID");
    }


    public TblRoomDao(DaoConfig config) {
        super(config);
    }
    
    public TblRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "TBL_ROOM", so
        // running it on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_ROOM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: RecordId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 1: RoomId
                "\"GATEWAY_ID\" TEXT NOT NULL ," + // 2: GatewayId
                "\"ROOM_NAME\" TEXT," + // 3: RoomName
                "\"ICON_ID\" INTEGER NOT NULL );"); // 4: IconId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_ROOM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblRoom entity) {
        // Cleared first because a compiled statement can be reused; without this a null RoomName
        // would leave the previous entity's name bound instead of NULL.
        stmt.clearBindings();
 
        Long RecordId = entity.getRecordId();
        // A null RecordId leaves parameter 1 unbound, that is NULL, so SQLite assigns the next key
        // on insert.
        if (RecordId != null) {
            stmt.bindLong(1, RecordId);
        }
        stmt.bindLong(2, entity.getRoomId());
        // GatewayId must be non-null: it is bound without a check and its column is NOT NULL.
        stmt.bindString(3, entity.getGatewayId());
 
        String RoomName = entity.getRoomName();
        if (RoomName != null) {
            stmt.bindString(4, RoomName);
        }
        stmt.bindLong(5, entity.getIconId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblRoom entity) {
        // Same mapping as the DatabaseStatement overload, for Android's own SQLiteStatement; the
        // two must be changed together.
        stmt.clearBindings();
 
        Long RecordId = entity.getRecordId();
        if (RecordId != null) {
            stmt.bindLong(1, RecordId);
        }
        stmt.bindLong(2, entity.getRoomId());
        stmt.bindString(3, entity.getGatewayId());
 
        String RoomName = entity.getRoomName();
        if (RoomName != null) {
            stmt.bindString(4, RoomName);
        }
        stmt.bindLong(5, entity.getIconId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a row from a wider query
        // can be read; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblRoom readEntity(Cursor cursor, int offset) {
        TblRoom entity = new TblRoom();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblRoom entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.getInt(offset + 1));
        entity.setGatewayId(cursor.getString(offset + 2));
        // ROOM_NAME is the only nullable data column, so it alone is null-checked; ROOM_ID,
        // GATEWAY_ID and ICON_ID are NOT NULL and read directly.
        entity.setRoomName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconId(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblRoom entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value itself; inserting
        // into an empty table, for example, sets RecordId to 1.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblRoom entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblRoom entity) {
        // Unlike getKey, this needs a non-null entity; a null RecordId means no row key is set.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities in place.
        return true;
    }
    
}
