/*
 * Maps TblControlTemplateKey entities to and from TBL_CONTROL_TEMPLATE_KEY through greenDAO's
 * AbstractDao. Apart from the nullable KeyRecordId key on "_id", all four columns are int fields
 * stored as INTEGER NOT NULL. So binding has a null branch only for the key, and reading needs an
 * isNull check only at column 0. Column position n in Properties sets both bind parameter n + 1
 * and cursor column offset + n.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblControlTemplateKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_CONTROL_TEMPLATE_KEY".
*/
public class TblControlTemplateKeyDao extends AbstractDao<TblControlTemplateKey, Long> {

    public static final String TABLENAME = "TBL_CONTROL_TEMPLATE_KEY";

    /**
     * Properties of entity TblControlTemplateKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property KeyRecordId = new Property(0, Long.class, "KeyRecordId", true, "_id");
        /**
         * TemplateId, KeyTypeId, RunMode and StatusId are plain INTEGER columns with no UNIQUE or
         * foreign-key constraint in createTable, so the table itself does not check them against
         * any other table.
         */
        public final static Property TemplateId = new Property(1, int.class, "TemplateId", false, "TEMPLATE_ID");
        public final static Property KeyTypeId = new Property(2, int.class, "KeyTypeId", false, "KEY_TYPE_ID");
        public final static Property RunMode = new Property(3, int.class, "RunMode", false, "RUN_MODE");
        public final static Property StatusId = new Property(4, int.class, "StatusId", false, "STATUS_ID");
    }


    public TblControlTemplateKeyDao(DaoConfig config) {
        super(config);
    }
    
    public TblControlTemplateKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the call repeatable on an existing table; false fails if the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_CONTROL_TEMPLATE_KEY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: KeyRecordId
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," + // 1: TemplateId
                "\"KEY_TYPE_ID\" INTEGER NOT NULL ," + // 2: KeyTypeId
                "\"RUN_MODE\" INTEGER NOT NULL ," + // 3: RunMode
                "\"STATUS_ID\" INTEGER NOT NULL );"); // 4: StatusId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_CONTROL_TEMPLATE_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblControlTemplateKey entity) {
        // Clearing matters only for parameter 1 here: when KeyRecordId is null nothing is bound,
        // and the cleared slot sends NULL so SQLite assigns an id.
        stmt.clearBindings();
 
        Long KeyRecordId = entity.getKeyRecordId();
        if (KeyRecordId != null) {
            stmt.bindLong(1, KeyRecordId);
        }
        // Example: TemplateId (ordinal 1) is parameter 2 and StatusId (ordinal 4) is parameter 5;
        // unset int fields are stored as 0.
        stmt.bindLong(2, entity.getTemplateId());
        stmt.bindLong(3, entity.getKeyTypeId());
        stmt.bindLong(4, entity.getRunMode());
        stmt.bindLong(5, entity.getStatusId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblControlTemplateKey entity) {
        // Same bindings for Android's SQLiteStatement; any change to one overload must be copied
        // to the other.
        stmt.clearBindings();
 
        Long KeyRecordId = entity.getKeyRecordId();
        if (KeyRecordId != null) {
            stmt.bindLong(1, KeyRecordId);
        }
        stmt.bindLong(2, entity.getTemplateId());
        stmt.bindLong(3, entity.getKeyTypeId());
        stmt.bindLong(4, entity.getRunMode());
        stmt.bindLong(5, entity.getStatusId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblControlTemplateKey readEntity(Cursor cursor, int offset) {
        TblControlTemplateKey entity = new TblControlTemplateKey();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblControlTemplateKey entity, int offset) {
        // Example with offset 5: KeyRecordId is read from column 5 and StatusId from column 9.
        entity.setKeyRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateId(cursor.getInt(offset + 1));
        entity.setKeyTypeId(cursor.getInt(offset + 2));
        entity.setRunMode(cursor.getInt(offset + 3));
        entity.setStatusId(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblControlTemplateKey entity, long rowId) {
        // Writes the id SQLite returned for the insert back into the entity and returns it as the
        // key.
        entity.setKeyRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblControlTemplateKey entity) {
        if(entity != null) {
            return entity.getKeyRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblControlTemplateKey entity) {
        // false means the entity has not been stored yet; a null entity throws here, while getKey
        // returns null.
        return entity.getKeyRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
