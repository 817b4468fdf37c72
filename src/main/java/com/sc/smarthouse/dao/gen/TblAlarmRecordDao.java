/*
 * Maps TblAlarmRecord objects to rows of one alarm table for greenDAO's base DAO, which calls
 * these hooks when it inserts, updates, loads and caches entities. The order in Properties sets
 * each field's position. That position ties together the column order in createTable, the 1-based
 * bind index in bindValues and the cursor offset in readEntity, so all three must change together.
 * On insert, a null AlarmId is left unbound so the database assigns the row id.
 * updateKeyAfterInsert then writes that id back to the entity and returns it as the key.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblAlarmRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TBL_ALARM_RECORD".
*/
public class TblAlarmRecordDao extends AbstractDao<TblAlarmRecord, Long> {

    public static final String TABLENAME = "TBL_ALARM_RECORD";

    /**
     * Properties of entity TblAlarmRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, stored in the "_id" column. It is a Long, so it is null until a
         * row id is known. Worked example of the ordinal rule: SerailNo, at ordinal 7, is bound at
         * index 8 and read from offset + 7.
         */
        public final static Property AlarmId = new Property(0, Long.class, "AlarmId", true, "_id");
        public final static Property GatewayId = new Property(1, String.class, "GatewayId", false, "GATEWAY_ID");
        public final static Property Type = new Property(2, int.class, "Type", false, "TYPE");
        /**
         * A Date in the entity, but an INTEGER column holding the value of Date.getTime(), that
         * is, milliseconds since the epoch.
         */
        public final static Property AlarmTime = new Property(3, java.util.Date.class, "AlarmTime", false, "ALARM_TIME");
        public final static Property RoomName = new Property(4, String.class, "RoomName", false, "ROOM_NAME");
        public final static Property DeviceName = new Property(5, String.class, "DeviceName", false, "DEVICE_NAME");
        public final static Property Message = new Property(6, String.class, "Message", false, "MESSAGE");
        public final static Property SerailNo = new Property(7, int.class, "SerailNo", false, "SERAIL_NO");
    }


    /**
     * Constructor without a session; a DAO built this way is not attached to any DaoSession.
     */
    public TblAlarmRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The constructor DaoSession uses. It passes its cloned config, which already carries the
     * session's identity scope.
     */
    public TblAlarmRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating a table that already exists does nothing instead of
        // raising an SQL error. GATEWAY_ID, TYPE and SERAIL_NO are NOT NULL; the other columns
        // accept NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_ALARM_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: AlarmId
                "\"GATEWAY_ID\" TEXT NOT NULL ," + // 1: GatewayId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: Type
                "\"ALARM_TIME\" INTEGER," + // 3: AlarmTime
                "\"ROOM_NAME\" TEXT," + // 4: RoomName
                "\"DEVICE_NAME\" TEXT," + // 5: DeviceName
                "\"MESSAGE\" TEXT," + // 6: Message
                "\"SERAIL_NO\" INTEGER NOT NULL );"); // 7: SerailNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is absent does nothing instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_ALARM_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblAlarmRecord entity) {
        // The same statement can be reused for many entities, so bindings are cleared first.
        // Without this, a nullable field skipped below would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long AlarmId = entity.getAlarmId();
        // When the key is null, index 1 stays NULL, so SQLite picks the next AUTOINCREMENT value
        // for "_id".
        if (AlarmId != null) {
            stmt.bindLong(1, AlarmId);
        }
        // Bound with no null check, so GatewayId must be non-null here: the column is NOT NULL,
        // and bindString does not accept null.
        stmt.bindString(2, entity.getGatewayId());
        stmt.bindLong(3, entity.getType());
 
        java.util.Date AlarmTime = entity.getAlarmTime();
        if (AlarmTime != null) {
            stmt.bindLong(4, AlarmTime.getTime());
        }
 
        String RoomName = entity.getRoomName();
        if (RoomName != null) {
            stmt.bindString(5, RoomName);
        }
 
        String DeviceName = entity.getDeviceName();
        if (DeviceName != null) {
            stmt.bindString(6, DeviceName);
        }
 
        String Message = entity.getMessage();
        if (Message != null) {
            stmt.bindString(7, Message);
        }
        // SerailNo is a primitive int and is bound on every insert or update, with no NULL case.
        stmt.bindLong(8, entity.getSerailNo());
    }

    /**
     * Same binding as the method above, but for Android's SQLiteStatement. Both versions must stay
     * in step, because whichever one runs has to write identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TblAlarmRecord entity) {
        stmt.clearBindings();
 
        Long AlarmId = entity.getAlarmId();
        if (AlarmId != null) {
            stmt.bindLong(1, AlarmId);
        }
        stmt.bindString(2, entity.getGatewayId());
        stmt.bindLong(3, entity.getType());
 
        java.util.Date AlarmTime = entity.getAlarmTime();
        if (AlarmTime != null) {
            stmt.bindLong(4, AlarmTime.getTime());
        }
 
        String RoomName = entity.getRoomName();
        if (RoomName != null) {
            stmt.bindString(5, RoomName);
        }
 
        String DeviceName = entity.getDeviceName();
        if (DeviceName != null) {
            stmt.bindString(6, DeviceName);
        }
 
        String Message = entity.getMessage();
        if (Message != null) {
            stmt.bindString(7, Message);
        }
        stmt.bindLong(8, entity.getSerailNo());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the row. A NULL key
        // becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblAlarmRecord readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns begin partway through a cursor row, for example
        // when another table's columns come first.
        TblAlarmRecord entity = new TblAlarmRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblAlarmRecord entity, int offset) {
        // Overwrites every field of an existing entity. A NULL in a nullable column becomes null;
        // for example, a NULL ALARM_TIME gives a null date rather than new Date(0). GatewayId,
        // Type and SerailNo are read directly because their columns are NOT NULL.
        entity.setAlarmId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGatewayId(cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setAlarmTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setRoomName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSerailNo(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblAlarmRecord entity, long rowId) {
        // rowId is the id SQLite assigned to the new row. Storing it on the entity lets later
        // updates and deletes find the row. The returned value is the key the base DAO uses from
        // then on, for example for the identity scope.
        entity.setAlarmId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblAlarmRecord entity) {
        // Safe to call with null: a null entity yields a null key.
        if(entity != null) {
            return entity.getAlarmId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblAlarmRecord entity) {
        // Unlike getKey, this requires a non-null entity. An entity whose AlarmId is still null
        // reports that it has no key.
        return entity.getAlarmId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
