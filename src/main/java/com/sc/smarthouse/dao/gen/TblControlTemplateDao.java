/*
 * Maps TblControlTemplate entities to and from the TBL_CONTROL_TEMPLATE table through greenDAO's
 * AbstractDao, with the nullable RecordId on "_id" as key. Besides the key, rows carry
 * TEMPLATE_ID, TEMPLATE_NAME and KEY_NUM. Bind parameters are ordinal + 1 and cursor columns are
 * offset + ordinal. So the four columns must keep the same order in Properties, createTable,
 * bindValues and readEntity.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblControlTemplate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_CONTROL_TEMPLATE".
*/
public class TblControlTemplateDao extends AbstractDao<TblControlTemplate, Long> {

    public static final String TABLENAME = "TBL_CONTROL_TEMPLATE";

    /**
     * Properties of entity TblControlTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RecordId = new Property(0, Long.class, "RecordId", true, "_id");
        /**
         * TemplateId is an ordinary column separate from the "_id" key; createTable gives it no
         * UNIQUE constraint, so duplicate template ids are accepted.
         */
        public final static Property TemplateId = new Property(1, int.class, "TemplateId", false, "TEMPLATE_ID");
        public final static Property TemplateName = new Property(2, String.class, "TemplateName", false, "TEMPLATE_NAME");
        public final static Property KeyNum = new Property(3, int.class, "KeyNum", false, "KEY_NUM");
    }


    public TblControlTemplateDao(DaoConfig config) {
        super(config);
    }
    
    public TblControlTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key uses AUTOINCREMENT, so SQLite does not reuse ids of deleted rows for new
        // inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_CONTROL_TEMPLATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: RecordId
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," + // 1: TemplateId
                "\"TEMPLATE_NAME\" TEXT," + // 2: TemplateName
                "\"KEY_NUM\" INTEGER NOT NULL );"); // 3: KeyNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_CONTROL_TEMPLATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblControlTemplate entity) {
        // Clearing first means an unset parameter, such as a null TemplateName at index 3, is
        // written as NULL rather than a value left over from the previous entity.
        stmt.clearBindings();
 
        Long RecordId = entity.getRecordId();
        if (RecordId != null) {
            stmt.bindLong(1, RecordId);
        }
        stmt.bindLong(2, entity.getTemplateId());
 
        String TemplateName = entity.getTemplateName();
        if (TemplateName != null) {
            stmt.bindString(3, TemplateName);
        }
        // KeyNum (ordinal 3) always goes to parameter 4; as an int it cannot be null and an unset
        // value is stored as 0.
        stmt.bindLong(4, entity.getKeyNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblControlTemplate entity) {
        // Android SQLiteStatement counterpart; keep it in step with the DatabaseStatement version
        // above.
        stmt.clearBindings();
 
        Long RecordId = entity.getRecordId();
        if (RecordId != null) {
            stmt.bindLong(1, RecordId);
        }
        stmt.bindLong(2, entity.getTemplateId());
 
        String TemplateName = entity.getTemplateName();
        if (TemplateName != null) {
            stmt.bindString(3, TemplateName);
        }
        stmt.bindLong(4, entity.getKeyNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL "_id" cell instead of the 0 that cursor.getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblControlTemplate readEntity(Cursor cursor, int offset) {
        TblControlTemplate entity = new TblControlTemplate();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblControlTemplate entity, int offset) {
        // With offset 0 the four values come from columns 0 to 3; only RecordId and TemplateName
        // may be null, while the two ints are read directly.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateId(cursor.getInt(offset + 1));
        entity.setTemplateName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeyNum(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblControlTemplate entity, long rowId) {
        // Stores the inserted row's id into RecordId so the entity can be addressed by key
        // afterwards.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblControlTemplate entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblControlTemplate entity) {
        // Throws NullPointerException for a null entity, unlike getKey; false means the record has
        // no id yet.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
