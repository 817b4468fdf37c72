/*
 * Maps TblControlTemplateStatusHead entities to rows of TBL_CONTROL_TEMPLATE_STATUS_HEAD for the
 * greenDAO AbstractDao base. Rows are keyed by an auto-incremented Long in the _id column. Each
 * Properties ordinal is also the field's column position: createTable lays the columns out in that
 * order, bindValues binds at ordinal plus one, and readEntity reads the cursor at offset plus
 * ordinal. On insert the base DAO binds the entity, and updateKeyAfterInsert writes the new row id
 * back so that getKey and hasKey then report it.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblControlTemplateStatusHead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_CONTROL_TEMPLATE_STATUS_HEAD".
*/
public class TblControlTemplateStatusHeadDao extends AbstractDao<TblControlTemplateStatusHead, Long> {

    public static final String TABLENAME = "TBL_CONTROL_TEMPLATE_STATUS_HEAD";

    /**
     * Properties of entity TblControlTemplateStatusHead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and its column is named _id rather than after the field,
         * so queries should use this Property instead of a literal column name.
         */
        public final static Property SHRecordId = new Property(0, Long.class, "SHRecordId", true, "_id");
        public final static Property TemplateId = new Property(1, int.class, "TemplateId", false, "TEMPLATE_ID");
        public final static Property StatusId = new Property(2, int.class, "StatusId", false, "STATUS_ID");
        public final static Property StatusDescription = new Property(3, String.class, "StatusDescription", false, "STATUS_DESCRIPTION");
    }


    public TblControlTemplateStatusHeadDao(DaoConfig config) {
        super(config);
    }
    
    public TblControlTemplateStatusHeadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_CONTROL_TEMPLATE_STATUS_HEAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: SHRecordId
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," + // 1: TemplateId
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 2: StatusId
                "\"STATUS_DESCRIPTION\" TEXT);"); // 3: StatusDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_CONTROL_TEMPLATE_STATUS_HEAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblControlTemplateStatusHead entity) {
        // Clearing first matters because the nullable columns below are bound only when non-null.
        // SQLite treats an unbound parameter as NULL, so a value bound for a previous entity
        // cannot carry over into this row.
        stmt.clearBindings();
 
        Long SHRecordId = entity.getSHRecordId();
        // A null id leaves _id unbound, so on insert the AUTOINCREMENT column receives a fresh id.
        if (SHRecordId != null) {
            stmt.bindLong(1, SHRecordId);
        }
        stmt.bindLong(2, entity.getTemplateId());
        stmt.bindLong(3, entity.getStatusId());
 
        String StatusDescription = entity.getStatusDescription();
        if (StatusDescription != null) {
            stmt.bindString(4, StatusDescription);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblControlTemplateStatusHead entity) {
        // Does the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement. Both overloads must change together if a column is added or reordered.
        stmt.clearBindings();
 
        Long SHRecordId = entity.getSHRecordId();
        if (SHRecordId != null) {
            stmt.bindLong(1, SHRecordId);
        }
        stmt.bindLong(2, entity.getTemplateId());
        stmt.bindLong(3, entity.getStatusId());
 
        String StatusDescription = entity.getStatusDescription();
        if (StatusDescription != null) {
            stmt.bindString(4, StatusDescription);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in column 0 of the row that starts at offset, and a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblControlTemplateStatusHead readEntity(Cursor cursor, int offset) {
        TblControlTemplateStatusHead entity = new TblControlTemplateStatusHead();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblControlTemplateStatusHead entity, int offset) {
        entity.setSHRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // TEMPLATE_ID and STATUS_ID are NOT NULL, so they are read without an isNull check.
        // STATUS_DESCRIPTION, at offset plus 3, may be NULL and is then mapped to null.
        entity.setTemplateId(cursor.getInt(offset + 1));
        entity.setStatusId(cursor.getInt(offset + 2));
        entity.setStatusDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblControlTemplateStatusHead entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 42 sets SHRecordId
        // to 42 and returns 42.
        entity.setSHRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblControlTemplateStatusHead entity) {
        if(entity != null) {
            return entity.getSHRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblControlTemplateStatusHead entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity.
        return entity.getSHRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
