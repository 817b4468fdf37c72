/*
 * Maps TblControlTemplateStatusDetail entities to and from TBL_CONTROL_TEMPLATE_STATUS_DETAIL
 * through greenDAO's AbstractDao, keyed by the nullable SDRecordId on "_id". Three columns are
 * nullable TEXT (STATUS_NAME, SHOW_OPTION, INFRARED_CODE) and the other three non-key columns are
 * INTEGER NOT NULL. bindValues skips the null strings, and readEntity checks isNull for them.
 * Ordinal n gives bind parameter n + 1 and cursor column offset + n.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblControlTemplateStatusDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_CONTROL_TEMPLATE_STATUS_DETAIL".
*/
public class TblControlTemplateStatusDetailDao extends AbstractDao<TblControlTemplateStatusDetail, Long> {

    public static final String TABLENAME = "TBL_CONTROL_TEMPLATE_STATUS_DETAIL";

    /**
     * Properties of entity TblControlTemplateStatusDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SDRecordId = new Property(0, Long.class, "SDRecordId", true, "_id");
        /**
         * TEMPLATE_ID and STATUS_ID are separate columns with no UNIQUE constraint, so the table
         * accepts several rows with the same pair.
         */
        public final static Property TemplateId = new Property(1, int.class, "TemplateId", false, "TEMPLATE_ID");
        public final static Property StatusId = new Property(2, int.class, "StatusId", false, "STATUS_ID");
        public final static Property StatusName = new Property(3, String.class, "StatusName", false, "STATUS_NAME");
        public final static Property StatusValue = new Property(4, int.class, "StatusValue", false, "STATUS_VALUE");
        public final static Property ShowOption = new Property(5, String.class, "ShowOption", false, "SHOW_OPTION");
        /**
         * InfraredCode is stored as nullable TEXT and passed through unchanged; nothing in this
         * DAO parses or validates it.
         */
        public final static Property InfraredCode = new Property(6, String.class, "InfraredCode", false, "INFRARED_CODE");
    }


    public TblControlTemplateStatusDetailDao(DaoConfig config) {
        super(config);
    }
    
    public TblControlTemplateStatusDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this against an existing table throws an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_CONTROL_TEMPLATE_STATUS_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: SDRecordId
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," + // 1: TemplateId
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 2: StatusId
                "\"STATUS_NAME\" TEXT," + // 3: StatusName
                "\"STATUS_VALUE\" INTEGER NOT NULL ," + // 4: StatusValue
                "\"SHOW_OPTION\" TEXT," + // 5: ShowOption
                "\"INFRARED_CODE\" TEXT);"); // 6: InfraredCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // "IF EXISTS " is inserted only when ifExists is true; true gives DROP TABLE IF EXISTS
        // "TBL_CONTROL_TEMPLATE_STATUS_DETAIL".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_CONTROL_TEMPLATE_STATUS_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblControlTemplateStatusDetail entity) {
        // Clearing is required because up to four parameters (the key and three strings) may be
        // left unbound; once cleared, they go in as NULL instead of a previous entity's values.
        stmt.clearBindings();
 
        Long SDRecordId = entity.getSDRecordId();
        if (SDRecordId != null) {
            stmt.bindLong(1, SDRecordId);
        }
        stmt.bindLong(2, entity.getTemplateId());
        stmt.bindLong(3, entity.getStatusId());
 
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(4, StatusName);
        }
        // StatusValue has ordinal 4, so it sits at parameter 5, between the StatusName and
        // ShowOption strings; an unset value is stored as 0.
        stmt.bindLong(5, entity.getStatusValue());
 
        String ShowOption = entity.getShowOption();
        if (ShowOption != null) {
            stmt.bindString(6, ShowOption);
        }
 
        // InfraredCode has ordinal 6 and is the last parameter, 7; a null code is stored as NULL.
        String InfraredCode = entity.getInfraredCode();
        if (InfraredCode != null) {
            stmt.bindString(7, InfraredCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblControlTemplateStatusDetail entity) {
        // Android SQLiteStatement counterpart; the two overloads must bind the same parameters in
        // the same order.
        stmt.clearBindings();
 
        Long SDRecordId = entity.getSDRecordId();
        if (SDRecordId != null) {
            stmt.bindLong(1, SDRecordId);
        }
        stmt.bindLong(2, entity.getTemplateId());
        stmt.bindLong(3, entity.getStatusId());
 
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
        // The key is the column at offset itself; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblControlTemplateStatusDetail readEntity(Cursor cursor, int offset) {
        // Delegates to the overload below, so a new entity and a reused entity are filled by the
        // same code.
        TblControlTemplateStatusDetail entity = new TblControlTemplateStatusDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblControlTemplateStatusDetail entity, int offset) {
        // Example with offset 2: SDRecordId comes from column 2, StatusName from 5, StatusValue
        // from 6 and InfraredCode from 8.
        entity.setSDRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateId(cursor.getInt(offset + 1));
        entity.setStatusId(cursor.getInt(offset + 2));
        entity.setStatusName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatusValue(cursor.getInt(offset + 4));
        entity.setShowOption(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInfraredCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblControlTemplateStatusDetail entity, long rowId) {
        // Called with the new row id after an insert; setting SDRecordId makes hasKey true from
        // then on.
        entity.setSDRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblControlTemplateStatusDetail entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getSDRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblControlTemplateStatusDetail entity) {
        return entity.getSDRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated.
        return true;
    }
    
}
