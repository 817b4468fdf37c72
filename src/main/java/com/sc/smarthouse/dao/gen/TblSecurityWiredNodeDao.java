/*
 * Maps TblSecurityWiredNode objects to rows of the TBL_SECURITY_WIRED_NODE table for the greenDAO
 * base class. The base class calls bindValues to write an entity into a prepared statement,
 * readEntity to build one from a cursor row, and updateKeyAfterInsert to copy the generated row id
 * back into the entity. Every method addresses columns by position, so the Properties ordinals,
 * the CREATE TABLE column order, the statement slots (ordinal plus one) and the cursor offsets
 * must stay aligned. The one custom lookup lists nodes by DEVICE_ID through a query that is built
 * once and then shared by all callers.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblSecurityWiredNode;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TBL_SECURITY_WIRED_NODE".
 */
public class TblSecurityWiredNodeDao extends AbstractDao<TblSecurityWiredNode, Long> {

    public static final String TABLENAME = "TBL_SECURITY_WIRED_NODE";

    /**
     * Properties of entity TblSecurityWiredNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 has the pk flag set, so NodeId is the primary key and maps to the _id column,
         * which SQLite also uses as the row id.
         */
        public final static Property NodeId = new Property(0, Long.class, "NodeId", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "DeviceId", false, "DEVICE_ID");
        /**
         * Each ordinal here equals the column's position in createTable and its cursor offset in
         * readEntity. The primitive int types match columns declared NOT NULL, so no null case
         * arises for them.
         */
        public final static Property InputTye = new Property(2, int.class, "InputTye", false, "INPUT_TYE");
        public final static Property UpperValue = new Property(3, int.class, "UpperValue", false, "UPPER_VALUE");
        public final static Property LowerValue = new Property(4, int.class, "LowerValue", false, "LOWER_VALUE");
        public final static Property IsTrigerUpper = new Property(5, int.class, "IsTrigerUpper", false, "IS_TRIGER_UPPER");
        public final static Property TrigerUpperValue = new Property(6, int.class, "TrigerUpperValue", false, "TRIGER_UPPER_VALUE");
        public final static Property TrigerUpMsg = new Property(7, String.class, "TrigerUpMsg", false, "TRIGER_UP_MSG");
        public final static Property IsTrigerMid = new Property(8, int.class, "IsTrigerMid", false, "IS_TRIGER_MID");
        public final static Property TrigerMidValue = new Property(9, int.class, "TrigerMidValue", false, "TRIGER_MID_VALUE");
        public final static Property TrigerMidMsg = new Property(10, String.class, "TrigerMidMsg", false, "TRIGER_MID_MSG");
        public final static Property IsTrigerLower = new Property(11, int.class, "IsTrigerLower", false, "IS_TRIGER_LOWER");
        public final static Property TrigerLowerValue = new Property(12, int.class, "TrigerLowerValue", false, "TRIGER_LOWER_VALUE");
        public final static Property TrigerLowerMsg = new Property(13, String.class, "TrigerLowerMsg", false, "TRIGER_LOWER_MSG");
    }

    /**
     * Built lazily by _queryTblSecurityDevice_WiredNodes under a lock on this DAO and reused for
     * every later call. It holds a placeholder parameter rather than a fixed device id.
     */
    private Query<TblSecurityWiredNode> tblSecurityDevice_WiredNodesQuery;

    public TblSecurityWiredNodeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the base class only; this DAO keeps no copy of it.
     */
    public TblSecurityWiredNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ids that are never reused from deleted rows.
        // Every other column is NOT NULL, which the unchecked binds and reads below rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_SECURITY_WIRED_NODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: NodeId
                "\"DEVICE_ID\" TEXT NOT NULL ," + // 1: DeviceId
                "\"INPUT_TYE\" INTEGER NOT NULL ," + // 2: InputTye
                "\"UPPER_VALUE\" INTEGER NOT NULL ," + // 3: UpperValue
                "\"LOWER_VALUE\" INTEGER NOT NULL ," + // 4: LowerValue
                "\"IS_TRIGER_UPPER\" INTEGER NOT NULL ," + // 5: IsTrigerUpper
                "\"TRIGER_UPPER_VALUE\" INTEGER NOT NULL ," + // 6: TrigerUpperValue
                "\"TRIGER_UP_MSG\" TEXT NOT NULL ," + // 7: TrigerUpMsg
                "\"IS_TRIGER_MID\" INTEGER NOT NULL ," + // 8: IsTrigerMid
                "\"TRIGER_MID_VALUE\" INTEGER NOT NULL ," + // 9: TrigerMidValue
                "\"TRIGER_MID_MSG\" TEXT NOT NULL ," + // 10: TrigerMidMsg
                "\"IS_TRIGER_LOWER\" INTEGER NOT NULL ," + // 11: IsTrigerLower
                "\"TRIGER_LOWER_VALUE\" INTEGER NOT NULL ," + // 12: TrigerLowerValue
                "\"TRIGER_LOWER_MSG\" TEXT NOT NULL );"); // 13: TrigerLowerMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_SECURITY_WIRED_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblSecurityWiredNode entity) {
        // Statements are reused across entities, so old bindings are cleared first. Otherwise a
        // slot left unbound, such as slot 1 for a null NodeId, would keep the previous entity's
        // value.
        stmt.clearBindings();
 
        Long NodeId = entity.getNodeId();
        // A null NodeId leaves slot 1 as NULL, so on insert SQLite assigns a fresh row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (NodeId != null) {
            stmt.bindLong(1, NodeId);
        }
        // Slots are the property ordinal plus one because statement parameters count from 1; for
        // example, TrigerUpMsg with ordinal 7 goes to slot 8. The string getters must not return
        // null here, since these columns are NOT NULL and are bound without a check.
        stmt.bindString(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getInputTye());
        stmt.bindLong(4, entity.getUpperValue());
        stmt.bindLong(5, entity.getLowerValue());
        stmt.bindLong(6, entity.getIsTrigerUpper());
        stmt.bindLong(7, entity.getTrigerUpperValue());
        stmt.bindString(8, entity.getTrigerUpMsg());
        stmt.bindLong(9, entity.getIsTrigerMid());
        stmt.bindLong(10, entity.getTrigerMidValue());
        stmt.bindString(11, entity.getTrigerMidMsg());
        stmt.bindLong(12, entity.getIsTrigerLower());
        stmt.bindLong(13, entity.getTrigerLowerValue());
        stmt.bindString(14, entity.getTrigerLowerMsg());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblSecurityWiredNode entity) {
        // Binds exactly as the DatabaseStatement overload does, for the Android statement type.
        // Both overloads must be changed together whenever a column is added or moved.
        stmt.clearBindings();
 
        Long NodeId = entity.getNodeId();
        if (NodeId != null) {
            stmt.bindLong(1, NodeId);
        }
        stmt.bindString(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getInputTye());
        stmt.bindLong(4, entity.getUpperValue());
        stmt.bindLong(5, entity.getLowerValue());
        stmt.bindLong(6, entity.getIsTrigerUpper());
        stmt.bindLong(7, entity.getTrigerUpperValue());
        stmt.bindString(8, entity.getTrigerUpMsg());
        stmt.bindLong(9, entity.getIsTrigerMid());
        stmt.bindLong(10, entity.getTrigerMidValue());
        stmt.bindString(11, entity.getTrigerMidMsg());
        stmt.bindLong(12, entity.getIsTrigerLower());
        stmt.bindLong(13, entity.getTrigerLowerValue());
        stmt.bindString(14, entity.getTrigerLowerMsg());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset + 0 is the _id
        // column. A NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblSecurityWiredNode readEntity(Cursor cursor, int offset) {
        TblSecurityWiredNode entity = new TblSecurityWiredNode();
        // Delegates to the filling overload so that both read paths decode columns identically.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblSecurityWiredNode entity, int offset) {
        // Reads column n from offset + n; for example, TrigerMidMsg comes from offset + 10. Only
        // the key is null-checked, because every other column is NOT NULL.
        entity.setNodeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getString(offset + 1));
        entity.setInputTye(cursor.getInt(offset + 2));
        entity.setUpperValue(cursor.getInt(offset + 3));
        entity.setLowerValue(cursor.getInt(offset + 4));
        entity.setIsTrigerUpper(cursor.getInt(offset + 5));
        entity.setTrigerUpperValue(cursor.getInt(offset + 6));
        entity.setTrigerUpMsg(cursor.getString(offset + 7));
        entity.setIsTrigerMid(cursor.getInt(offset + 8));
        entity.setTrigerMidValue(cursor.getInt(offset + 9));
        entity.setTrigerMidMsg(cursor.getString(offset + 10));
        entity.setIsTrigerLower(cursor.getInt(offset + 11));
        entity.setTrigerLowerValue(cursor.getInt(offset + 12));
        entity.setTrigerLowerMsg(cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblSecurityWiredNode entity, long rowId) {
        // rowId is the SQLite row id of the inserted row. It equals _id because _id is the INTEGER
        // PRIMARY KEY, so it is written back as the entity's key.
        entity.setNodeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblSecurityWiredNode entity) {
        if(entity != null) {
            return entity.getNodeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblSecurityWiredNode entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null. It reports
        // false for an entity that carries no id, such as one built but not yet inserted.
        return entity.getNodeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query returning the wired nodes of the given TblSecurityDevice. */
    public List<TblSecurityWiredNode> _queryTblSecurityDevice_WiredNodes(String DeviceId) {
        // The lock guards only the one-time build, so two first callers cannot each build and
        // assign a query. The per-call work below runs outside it.
        synchronized (this) {
            if (tblSecurityDevice_WiredNodesQuery == null) {
                QueryBuilder<TblSecurityWiredNode> queryBuilder = queryBuilder();
                // eq(null) creates the single WHERE parameter at index 0 as a placeholder; its
                // value is supplied on each call by setParameter.
                queryBuilder.where(Properties.DeviceId.eq(null));
                tblSecurityDevice_WiredNodesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting the
        // parameter here does not disturb the same query running on another thread.
        Query<TblSecurityWiredNode> query = tblSecurityDevice_WiredNodesQuery.forCurrentThread();
        query.setParameter(0, DeviceId);
        // Returns every row whose DEVICE_ID equals the argument, or an empty list when none match.
        return query.list();
    }

}
