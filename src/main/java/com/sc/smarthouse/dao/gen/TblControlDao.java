/*
 * Maps TblControl entities to and from rows of the TBL_CONTROL table for greenDAO's AbstractDao,
 * which calls these methods during inserts, updates, loads and queries. Each Properties ordinal
 * fixes a column's position: ordinal n is bound at statement parameter n + 1 and read from cursor
 * column offset + n. So Properties, createTable, both bindValues methods and readEntity must
 * change together. The boxed ControlId on "_id" is the key; if it is null on insert, SQLite
 * assigns it and updateKeyAfterInsert copies it into the entity.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblControl;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_CONTROL".
*/
public class TblControlDao extends AbstractDao<TblControl, Long> {

    public static final String TABLENAME = "TBL_CONTROL";

    /**
     * Properties of entity TblControl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ControlId = new Property(0, Long.class, "ControlId", true, "_id");
        /**
         * int properties map to INTEGER NOT NULL columns and String ones to nullable TEXT columns,
         * which is why readEntity checks isNull only for the key and the String columns.
         */
        public final static Property ControllerIndex = new Property(1, int.class, "ControllerIndex", false, "CONTROLLER_INDEX");
        public final static Property ControlName = new Property(2, String.class, "ControlName", false, "CONTROL_NAME");
        public final static Property GatewayId = new Property(3, String.class, "GatewayId", false, "GATEWAY_ID");
        public final static Property DeviceId = new Property(4, String.class, "DeviceId", false, "DEVICE_ID");
        public final static Property NodeIndex = new Property(5, int.class, "NodeIndex", false, "NODE_INDEX");
        public final static Property TemplateId = new Property(6, int.class, "TemplateId", false, "TEMPLATE_ID");
        public final static Property InfraredTerminal = new Property(7, String.class, "InfraredTerminal", false, "INFRARED_TERMINAL");
        public final static Property ControlType = new Property(8, int.class, "ControlType", false, "CONTROL_TYPE");
        public final static Property ControlImg = new Property(9, int.class, "ControlImg", false, "CONTROL_IMG");
    }


    public TblControlDao(DaoConfig config) {
        super(config);
    }
    
    public TblControlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "TBL_CONTROL", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_CONTROL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ControlId
                "\"CONTROLLER_INDEX\" INTEGER NOT NULL ," + // 1: ControllerIndex
                "\"CONTROL_NAME\" TEXT," + // 2: ControlName
                "\"GATEWAY_ID\" TEXT," + // 3: GatewayId
                "\"DEVICE_ID\" TEXT," + // 4: DeviceId
                "\"NODE_INDEX\" INTEGER NOT NULL ," + // 5: NodeIndex
                "\"TEMPLATE_ID\" INTEGER NOT NULL ," + // 6: TemplateId
                "\"INFRARED_TERMINAL\" TEXT," + // 7: InfraredTerminal
                "\"CONTROL_TYPE\" INTEGER NOT NULL ," + // 8: ControlType
                "\"CONTROL_IMG\" INTEGER NOT NULL );"); // 9: ControlImg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_CONTROL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblControl entity) {
        // Null fields are skipped rather than bound, so clearing first is what turns them into
        // NULL; without it a reused statement would keep the previous entity's value in those
        // parameters.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT id; a set
        // key is written as that exact id.
        Long ControlId = entity.getControlId();
        if (ControlId != null) {
            stmt.bindLong(1, ControlId);
        }
        // Primitive int fields are bound unconditionally, so the NOT NULL columns never get NULL;
        // an unset field is stored as 0.
        stmt.bindLong(2, entity.getControllerIndex());
 
        // ControlName has ordinal 2, so it goes to parameter 3; a null name is stored as NULL.
        String ControlName = entity.getControlName();
        if (ControlName != null) {
            stmt.bindString(3, ControlName);
        }
 
        String GatewayId = entity.getGatewayId();
        if (GatewayId != null) {
            stmt.bindString(4, GatewayId);
        }
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(5, DeviceId);
        }
        stmt.bindLong(6, entity.getNodeIndex());
        stmt.bindLong(7, entity.getTemplateId());
 
        String InfraredTerminal = entity.getInfraredTerminal();
        if (InfraredTerminal != null) {
            stmt.bindString(8, InfraredTerminal);
        }
        stmt.bindLong(9, entity.getControlType());
        stmt.bindLong(10, entity.getControlImg());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblControl entity) {
        // Same mapping for Android's SQLiteStatement; both overloads must stay identical or rows
        // written through the two paths would differ.
        stmt.clearBindings();
 
        Long ControlId = entity.getControlId();
        if (ControlId != null) {
            stmt.bindLong(1, ControlId);
        }
        stmt.bindLong(2, entity.getControllerIndex());
 
        String ControlName = entity.getControlName();
        if (ControlName != null) {
            stmt.bindString(3, ControlName);
        }
 
        String GatewayId = entity.getGatewayId();
        if (GatewayId != null) {
            stmt.bindString(4, GatewayId);
        }
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(5, DeviceId);
        }
        stmt.bindLong(6, entity.getNodeIndex());
        stmt.bindLong(7, entity.getTemplateId());
 
        String InfraredTerminal = entity.getInfraredTerminal();
        if (InfraredTerminal != null) {
            stmt.bindString(8, InfraredTerminal);
        }
        stmt.bindLong(9, entity.getControlType());
        stmt.bindLong(10, entity.getControlImg());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this row begin partway through a cursor whose earlier columns belong to
        // something else; a NULL key cell yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblControl readEntity(Cursor cursor, int offset) {
        TblControl entity = new TblControl();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblControl entity, int offset) {
        // Example at offset 3: ControlId comes from column 3, ControlName from column 5 and
        // ControlImg from column 12. getInt is used without an isNull check, relying on the NOT
        // NULL constraints.
        entity.setControlId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setControllerIndex(cursor.getInt(offset + 1));
        entity.setControlName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGatewayId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNodeIndex(cursor.getInt(offset + 5));
        entity.setTemplateId(cursor.getInt(offset + 6));
        entity.setInfraredTerminal(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setControlType(cursor.getInt(offset + 8));
        entity.setControlImg(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblControl entity, long rowId) {
        // Receives the row id SQLite returned for an insert, so an entity inserted without a key
        // holds its new id afterwards.
        entity.setControlId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblControl entity) {
        // A null entity yields a null key, whereas hasKey dereferences its argument.
        if(entity != null) {
            return entity.getControlId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblControl entity) {
        return entity.getControlId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable for the base class.
        return true;
    }
    
}
