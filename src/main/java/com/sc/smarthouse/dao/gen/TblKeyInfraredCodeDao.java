/*
 * Maps TblKeyInfraredCode entities to rows of TBL_KEY_INFRARED_CODE for the greenDAO AbstractDao
 * base, keyed by an auto-incremented Long in the _id column. The seven Properties ordinals fix
 * three things that must move together: the column order in createTable, the bind indices (ordinal
 * plus one) in both bindValues overloads, and the cursor offsets (offset plus ordinal) in
 * readEntity. Insert binds the entity and leaves a null id unbound so that SQLite assigns one.
 * updateKeyAfterInsert then copies that row id back onto the entity.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_KEY_INFRARED_CODE".
*/
public class TblKeyInfraredCodeDao extends AbstractDao<TblKeyInfraredCode, Long> {

    public static final String TABLENAME = "TBL_KEY_INFRARED_CODE";

    /**
     * Properties of entity TblKeyInfraredCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CodeRecordId = new Property(0, Long.class, "CodeRecordId", true, "_id");
        public final static Property StatusId = new Property(1, int.class, "StatusId", false, "STATUS_ID");
        /**
         * ControlId is a nullable Long, unlike the int StatusId and StatusValue. Its column
         * therefore allows NULL, and both binding and reading treat null as a separate case.
         */
        public final static Property ControlId = new Property(2, Long.class, "ControlId", false, "CONTROL_ID");
        public final static Property StatusName = new Property(3, String.class, "StatusName", false, "STATUS_NAME");
        public final static Property StatusValue = new Property(4, int.class, "StatusValue", false, "STATUS_VALUE");
        public final static Property ShowOption = new Property(5, String.class, "ShowOption", false, "SHOW_OPTION");
        public final static Property InfraredCode = new Property(6, String.class, "InfraredCode", false, "INFRARED_CODE");
    }


    public TblKeyInfraredCodeDao(DaoConfig config) {
        super(config);
    }
    
    public TblKeyInfraredCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, STATUS_ID and STATUS_VALUE carry constraints. CONTROL_ID and the three text
        // columns accept NULL, which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_KEY_INFRARED_CODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: CodeRecordId
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 1: StatusId
                "\"CONTROL_ID\" INTEGER," + // 2: ControlId
                "\"STATUS_NAME\" TEXT," + // 3: StatusName
                "\"STATUS_VALUE\" INTEGER NOT NULL ," + // 4: StatusValue
                "\"SHOW_OPTION\" TEXT," + // 5: ShowOption
                "\"INFRARED_CODE\" TEXT);"); // 6: InfraredCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_KEY_INFRARED_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblKeyInfraredCode entity) {
        // Clearing bindings makes every skipped null field bind as NULL, because SQLite treats an
        // unbound parameter as NULL.
        stmt.clearBindings();
 
        Long CodeRecordId = entity.getCodeRecordId();
        if (CodeRecordId != null) {
            stmt.bindLong(1, CodeRecordId);
        }
        // Example: an entity with StatusId 3, ControlId null and StatusValue 1 binds 3 at index 2,
        // leaves index 3 unbound (so NULL) and binds 1 at index 5.
        stmt.bindLong(2, entity.getStatusId());
 
        Long ControlId = entity.getControlId();
        if (ControlId != null) {
            stmt.bindLong(3, ControlId);
        }
 
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(4, StatusName);
        }
        stmt.bindLong(5, entity.getStatusValue());
 
        String ShowOption = entity.getShowOption();
        if (ShowOption != null) {
            stmt.bindString(6, ShowOption);
        }
 
        String InfraredCode = entity.getInfraredCode();
        if (InfraredCode != null) {
            stmt.bindString(7, InfraredCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblKeyInfraredCode entity) {
        // Performs the same steps as the DatabaseStatement overload, applied to a raw Android
        // SQLiteStatement.
        stmt.clearBindings();
 
        Long CodeRecordId = entity.getCodeRecordId();
        if (CodeRecordId != null) {
            stmt.bindLong(1, CodeRecordId);
        }
        stmt.bindLong(2, entity.getStatusId());
 
        Long ControlId = entity.getControlId();
        if (ControlId != null) {
            stmt.bindLong(3, ControlId);
        }
 
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(4, StatusName);
        }
        stmt.bindLong(5, entity.getStatusValue());
 
        String ShowOption = entity.getShowOption();
        if (ShowOption != null) {
            stmt.bindString(6, ShowOption);
        }
 
        String InfraredCode = entity.getInfraredCode();
        if (InfraredCode != null) {
            stmt.bindString(7, InfraredCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Long key at column 0 of the row that starts at offset, and maps NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblKeyInfraredCode readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and lets the three-argument readEntity fill it, so the column
        // mapping lives in one place.
        TblKeyInfraredCode entity = new TblKeyInfraredCode();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblKeyInfraredCode entity, int offset) {
        entity.setCodeRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatusId(cursor.getInt(offset + 1));
        // CONTROL_ID is checked for NULL so that a missing control id stays null rather than being
        // read as a number.
        entity.setControlId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStatusName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // STATUS_VALUE is NOT NULL, so it is read directly as an int.
        entity.setStatusValue(cursor.getInt(offset + 4));
        entity.setShowOption(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInfraredCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblKeyInfraredCode entity, long rowId) {
        // The id assigned by AUTOINCREMENT is stored on the entity, so a later update or delete of
        // the same object targets this row.
        entity.setCodeRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblKeyInfraredCode entity) {
        if(entity != null) {
            return entity.getCodeRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblKeyInfraredCode entity) {
        // Requires a non-null entity. A null CodeRecordId means the entity has no key.
        return entity.getCodeRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entities of this type can be updated in place.
        return true;
    }
    
}
