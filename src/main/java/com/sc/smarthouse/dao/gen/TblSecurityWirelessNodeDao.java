/*
 * Maps TblSecurityWirelessNode objects to rows of TBL_SECURITY_WIRELESS_NODE for the greenDAO base
 * class. bindValues writes an entity into a reused statement, readEntity rebuilds one from a
 * cursor row starting at a given offset, and updateKeyAfterInsert writes the generated _id back
 * into the entity. Columns are addressed by position, so the Properties ordinals, createTable
 * order, statement slots (ordinal plus one) and cursor offsets must move together. Nodes belonging
 * to one DEVICE_ID are listed through a lazily built, shared query that each thread parameterizes
 * separately.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblSecurityWirelessNode;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TBL_SECURITY_WIRELESS_NODE".
 */
public class TblSecurityWirelessNodeDao extends AbstractDao<TblSecurityWirelessNode, Long> {

    public static final String TABLENAME = "TBL_SECURITY_WIRELESS_NODE";

    /**
     * Properties of entity TblSecurityWirelessNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * NodeId is the primary key mapped to _id, the INTEGER PRIMARY KEY that doubles as the
         * SQLite row id.
         */
        public final static Property NodeId = new Property(0, Long.class, "NodeId", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "DeviceId", false, "DEVICE_ID");
        public final static Property TrigerType = new Property(2, int.class, "TrigerType", false, "TRIGER_TYPE");
        public final static Property CurrValue = new Property(3, int.class, "CurrValue", false, "CURR_VALUE");
        public final static Property DeviceCode = new Property(4, String.class, "DeviceCode", false, "DEVICE_CODE");
        /**
         * Msg is the only nullable column in this table, so both binding and reading check it for
         * null.
         */
        public final static Property Msg = new Property(5, String.class, "Msg", false, "MSG");
    }

    /**
     * Built once under a lock on this DAO by _queryTblSecurityDevice_WirelessNodes and reused
     * afterwards; it holds a placeholder parameter rather than a fixed device id.
     */
    private Query<TblSecurityWirelessNode> tblSecurityDevice_WirelessNodesQuery;

    public TblSecurityWirelessNodeDao(DaoConfig config) {
        super(config);
    }
    
    public TblSecurityWirelessNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MSG is declared without NOT NULL. DEVICE_ID and DEVICE_CODE are NOT NULL, so both must
        // be set on the entity before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_SECURITY_WIRELESS_NODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: NodeId
                "\"DEVICE_ID\" TEXT NOT NULL ," + // 1: DeviceId
                "\"TRIGER_TYPE\" INTEGER NOT NULL ," + // 2: TrigerType
                "\"CURR_VALUE\" INTEGER NOT NULL ," + // 3: CurrValue
                "\"DEVICE_CODE\" TEXT NOT NULL ," + // 4: DeviceCode
                "\"MSG\" TEXT);"); // 5: Msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_SECURITY_WIRELESS_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblSecurityWirelessNode entity) {
        // Clearing matters twice here: a null NodeId or a null Msg leaves its slot unbound.
        // Without this step the reused statement would keep the previous entity's id or message
        // instead of NULL.
        stmt.clearBindings();
 
        Long NodeId = entity.getNodeId();
        if (NodeId != null) {
            stmt.bindLong(1, NodeId);
        }
        stmt.bindString(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getTrigerType());
        stmt.bindLong(4, entity.getCurrValue());
        stmt.bindString(5, entity.getDeviceCode());
 
        // A null Msg is skipped, so slot 6 stays NULL after clearBindings, which the nullable MSG
        // column accepts.
        String Msg = entity.getMsg();
        if (Msg != null) {
            stmt.bindString(6, Msg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblSecurityWirelessNode entity) {
        // Binds exactly as the DatabaseStatement overload does; the two must stay identical when
        // columns change.
        stmt.clearBindings();
 
        Long NodeId = entity.getNodeId();
        if (NodeId != null) {
            stmt.bindLong(1, NodeId);
        }
        stmt.bindString(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getTrigerType());
        stmt.bindLong(4, entity.getCurrValue());
        stmt.bindString(5, entity.getDeviceCode());
 
        String Msg = entity.getMsg();
        if (Msg != null) {
            stmt.bindString(6, Msg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity within the cursor row. A NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblSecurityWirelessNode readEntity(Cursor cursor, int offset) {
        TblSecurityWirelessNode entity = new TblSecurityWirelessNode();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblSecurityWirelessNode entity, int offset) {
        entity.setNodeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getString(offset + 1));
        entity.setTrigerType(cursor.getInt(offset + 2));
        entity.setCurrValue(cursor.getInt(offset + 3));
        entity.setDeviceCode(cursor.getString(offset + 4));
        // The isNull check maps a NULL MSG to null explicitly. The other columns are NOT NULL and
        // are read directly; for example, DeviceCode comes from offset + 4.
        entity.setMsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblSecurityWirelessNode entity, long rowId) {
        // The new row id equals _id, so it becomes the entity's key after insert.
        entity.setNodeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblSecurityWirelessNode entity) {
        if(entity != null) {
            return entity.getNodeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblSecurityWirelessNode entity) {
        // entity is dereferenced, so it must not be null. The result is false while NodeId is
        // still unset.
        return entity.getNodeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query returning the wireless nodes of the given TblSecurityDevice. */
    public List<TblSecurityWirelessNode> _queryTblSecurityDevice_WirelessNodes(String DeviceId) {
        // Only the one-time build is locked, so concurrent first calls still produce a single
        // shared query.
        synchronized (this) {
            if (tblSecurityDevice_WirelessNodesQuery == null) {
                QueryBuilder<TblSecurityWirelessNode> queryBuilder = queryBuilder();
                // eq(null) makes index 0 a placeholder that setParameter fills on each call.
                queryBuilder.where(Properties.DeviceId.eq(null));
                tblSecurityDevice_WirelessNodesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own instance from forCurrentThread, so the parameter set below
        // stays local to the caller. The result is all rows with that DEVICE_ID, or an empty list.
        Query<TblSecurityWirelessNode> query = tblSecurityDevice_WirelessNodesQuery.forCurrentThread();
        query.setParameter(0, DeviceId);
        return query.list();
    }

}
