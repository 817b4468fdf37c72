/*
 * Maps TblSubDeviceNode objects to rows of the TBL_SUB_DEVICE_NODE SQLite table through greenDAO's
 * AbstractDao, with a Long key stored in the auto-incremented "_id" column. Writes go from entity
 * getters through bindValues into statement parameters, and reads go from a cursor through
 * readEntity into setters. Both paths share one column order, fixed by Properties and the CREATE
 * TABLE text. After an insert, the base class calls updateKeyAfterInsert so the entity learns its
 * new row id. A cached, lazily built query lists the nodes whose DEVICE_ID equals a given device
 * id.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblSubDeviceNode;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TBL_SUB_DEVICE_NODE".
 */
public class TblSubDeviceNodeDao extends AbstractDao<TblSubDeviceNode, Long> {

    public static final String TABLENAME = "TBL_SUB_DEVICE_NODE";

    /**
     * Properties of entity TblSubDeviceNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 must match the column positions in createTable, the 1-based bind
         * indexes minus one, and the cursor offsets in readEntity; NodeName, for instance, is
         * ordinal 7, bind index 8 and cursor column offset + 7.
         */
        public final static Property RecordId = new Property(0, Long.class, "RecordId", true, "_id");
        public final static Property NodeId = new Property(1, String.class, "NodeId", false, "NODE_ID");
        public final static Property DeviceId = new Property(2, String.class, "DeviceId", false, "DEVICE_ID");
        public final static Property NodeType = new Property(3, int.class, "NodeType", false, "NODE_TYPE");
        public final static Property NodeIndex = new Property(4, int.class, "NodeIndex", false, "NODE_INDEX");
        public final static Property RoomId = new Property(5, int.class, "RoomId", false, "ROOM_ID");
        public final static Property GroupId = new Property(6, int.class, "GroupId", false, "GROUP_ID");
        public final static Property NodeName = new Property(7, String.class, "NodeName", false, "NODE_NAME");
        public final static Property LinkId = new Property(8, int.class, "LinkId", false, "LINK_ID");
        public final static Property IsShortcut = new Property(9, int.class, "IsShortcut", false, "IS_SHORTCUT");
        public final static Property StartTime = new Property(10, String.class, "StartTime", false, "START_TIME");
    }

    /**
     * Built once on first use under the DAO's lock and then shared; callers work on per-thread
     * copies, so one thread's parameter never reaches another's query.
     */
    private Query<TblSubDeviceNode> tblSubDevice_SubNodesQuery;

    public TblSubDeviceNodeDao(DaoConfig config) {
        super(config);
    }

    public TblSubDeviceNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every database open.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only RecordId and the four TEXT columns may hold NULL; the int fields are NOT NULL,
        // matching primitive getters that cannot return null.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_SUB_DEVICE_NODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: RecordId
                "\"NODE_ID\" TEXT," + // 1: NodeId
                "\"DEVICE_ID\" TEXT," + // 2: DeviceId
                "\"NODE_TYPE\" INTEGER NOT NULL ," + // 3: NodeType
                "\"NODE_INDEX\" INTEGER NOT NULL ," + // 4: NodeIndex
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 5: RoomId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 6: GroupId
                "\"NODE_NAME\" TEXT," + // 7: NodeName
                "\"LINK_ID\" INTEGER NOT NULL ," + // 8: LinkId
                "\"IS_SHORTCUT\" INTEGER NOT NULL ," + // 9: IsShortcut
                "\"START_TIME\" TEXT);"); // 10: StartTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that was never created raises no SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_SUB_DEVICE_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblSubDeviceNode entity) {
        // Clearing first leaves every slot skipped below as SQL NULL, so a reused statement never
        // keeps a value from the previous entity.
        stmt.clearBindings();
 
        Long RecordId = entity.getRecordId();
        // A null RecordId stays unbound, so on insert SQLite assigns the next AUTOINCREMENT id,
        // which updateKeyAfterInsert then copies back.
        if (RecordId != null) {
            stmt.bindLong(1, RecordId);
        }
 
        String NodeId = entity.getNodeId();
        if (NodeId != null) {
            stmt.bindString(2, NodeId);
        }
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(3, DeviceId);
        }
        stmt.bindLong(4, entity.getNodeType());
        stmt.bindLong(5, entity.getNodeIndex());
        stmt.bindLong(6, entity.getRoomId());
        stmt.bindLong(7, entity.getGroupId());
 
        String NodeName = entity.getNodeName();
        if (NodeName != null) {
            stmt.bindString(8, NodeName);
        }
        stmt.bindLong(9, entity.getLinkId());
        stmt.bindLong(10, entity.getIsShortcut());
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(11, StartTime);
        }
    }

    /**
     * Uses the same column order as the DatabaseStatement overload and serves when the base class
     * works with a raw Android statement; any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TblSubDeviceNode entity) {
        stmt.clearBindings();
 
        Long RecordId = entity.getRecordId();
        if (RecordId != null) {
            stmt.bindLong(1, RecordId);
        }
 
        String NodeId = entity.getNodeId();
        if (NodeId != null) {
            stmt.bindString(2, NodeId);
        }
 
        String DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindString(3, DeviceId);
        }
        stmt.bindLong(4, entity.getNodeType());
        stmt.bindLong(5, entity.getNodeIndex());
        stmt.bindLong(6, entity.getRoomId());
        stmt.bindLong(7, entity.getGroupId());
 
        String NodeName = entity.getNodeName();
        if (NodeName != null) {
            stmt.bindString(8, NodeName);
        }
        stmt.bindLong(9, entity.getLinkId());
        stmt.bindLong(10, entity.getIsShortcut());
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(11, StartTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain select of this
        // table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblSubDeviceNode readEntity(Cursor cursor, int offset) {
        TblSubDeviceNode entity = new TblSubDeviceNode();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblSubDeviceNode entity, int offset) {
        // Nullable columns are tested with isNull first, since getLong on a NULL returns 0, which
        // would look like a real id; the NOT NULL int columns are read directly.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNodeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNodeType(cursor.getInt(offset + 3));
        entity.setNodeIndex(cursor.getInt(offset + 4));
        entity.setRoomId(cursor.getInt(offset + 5));
        entity.setGroupId(cursor.getInt(offset + 6));
        entity.setNodeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLinkId(cursor.getInt(offset + 8));
        entity.setIsShortcut(cursor.getInt(offset + 9));
        entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblSubDeviceNode entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the _id value, so an insert that receives row
        // id 3 sets RecordId to 3.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblSubDeviceNode entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblSubDeviceNode entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO run update calls against these rows.
        return true;
    }
    
    /**
     * Internal query to resolve the "subNodes" to-many relationship of TblSubDevice.
     */
    public List<TblSubDeviceNode> _queryTblSubDevice_SubNodes(String DeviceId) {
        // The lock guards only the one-time build; the listing below runs outside it.
        synchronized (this) {
            if (tblSubDevice_SubNodesQuery == null) {
                QueryBuilder<TblSubDeviceNode> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; the real device id is set on
                // each call below.
                queryBuilder.where(Properties.DeviceId.eq(null));
                tblSubDevice_SubNodesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance of the query, so setParameter does
        // not disturb a concurrent caller.
        Query<TblSubDeviceNode> query = tblSubDevice_SubNodesQuery.forCurrentThread();
        query.setParameter(0, DeviceId);
        return query.list();
    }

}
