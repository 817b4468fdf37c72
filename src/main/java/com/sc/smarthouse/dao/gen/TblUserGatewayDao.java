/*
 * Maps TblUserGateway objects to rows of TBL_USER_GATEWAY, with a Long key in "_id". Each row
 * links a gateway id and an account, plus an optional user id, to four int fields. bindValues
 * writes entity fields into statement slots, and readEntity reads them back from a cursor, both in
 * the order set by Properties and createTable. After an insert, updateKeyAfterInsert stores the
 * row id SQLite chose into the entity.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblUserGateway;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_USER_GATEWAY".
 */
public class TblUserGatewayDao extends AbstractDao<TblUserGateway, Long> {

    public static final String TABLENAME = "TBL_USER_GATEWAY";

    /**
     * Properties of entity TblUserGateway.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n; UserConfig is ordinal 7,
         * bind index 8 and cursor offset + 7.
         */
        public final static Property UserGatewayId = new Property(0, Long.class, "UserGatewayId", true, "_id");
        public final static Property GatewayId = new Property(1, String.class, "GatewayId", false, "GATEWAY_ID");
        public final static Property Account = new Property(2, String.class, "Account", false, "ACCOUNT");
        public final static Property UserId = new Property(3, String.class, "UserId", false, "USER_ID");
        public final static Property UAAccess = new Property(4, int.class, "UAAccess", false, "UAACCESS");
        public final static Property UGAccess = new Property(5, int.class, "UGAccess", false, "UGACCESS");
        public final static Property URAccess = new Property(6, int.class, "URAccess", false, "URACCESS");
        public final static Property UserConfig = new Property(7, int.class, "UserConfig", false, "USER_CONFIG");
    }


    public TblUserGatewayDao(DaoConfig config) {
        super(config);
    }

    public TblUserGatewayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks one more than the
        // largest current id and may reuse the id of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_USER_GATEWAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: UserGatewayId
                "\"GATEWAY_ID\" TEXT NOT NULL ," + // 1: GatewayId
                "\"ACCOUNT\" TEXT NOT NULL ," + // 2: Account
                "\"USER_ID\" TEXT," + // 3: UserId
                "\"UAACCESS\" INTEGER NOT NULL ," + // 4: UAAccess
                "\"UGACCESS\" INTEGER NOT NULL ," + // 5: UGAccess
                "\"URACCESS\" INTEGER NOT NULL ," + // 6: URAccess
                "\"USER_CONFIG\" INTEGER NOT NULL );"); // 7: UserConfig
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_USER_GATEWAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblUserGateway entity) {
        // Clearing makes any slot skipped below NULL instead of a value left from a previous bind.
        stmt.clearBindings();
 
        Long UserGatewayId = entity.getUserGatewayId();
        // A null UserGatewayId leaves _id unbound, so SQLite assigns it on insert.
        if (UserGatewayId != null) {
            stmt.bindLong(1, UserGatewayId);
        }
        // GatewayId and Account map to NOT NULL columns and are bound unchecked; both must be
        // non-null, since bindString rejects null.
        stmt.bindString(2, entity.getGatewayId());
        stmt.bindString(3, entity.getAccount());
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
        stmt.bindLong(5, entity.getUAAccess());
        stmt.bindLong(6, entity.getUGAccess());
        stmt.bindLong(7, entity.getURAccess());
        stmt.bindLong(8, entity.getUserConfig());
    }

    /**
     * Keep in step with the DatabaseStatement overload: same indexes and same null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TblUserGateway entity) {
        stmt.clearBindings();
 
        Long UserGatewayId = entity.getUserGatewayId();
        if (UserGatewayId != null) {
            stmt.bindLong(1, UserGatewayId);
        }
        stmt.bindString(2, entity.getGatewayId());
        stmt.bindString(3, entity.getAccount());
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
        stmt.bindLong(5, entity.getUAAccess());
        stmt.bindLong(6, entity.getUGAccess());
        stmt.bindLong(7, entity.getURAccess());
        stmt.bindLong(8, entity.getUserConfig());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so a row whose entity columns
        // start at column 4 reads its key from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblUserGateway readEntity(Cursor cursor, int offset) {
        TblUserGateway entity = new TblUserGateway();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblUserGateway entity, int offset) {
        // Only _id and USER_ID can be NULL and get an isNull check; the rest are NOT NULL.
        entity.setUserGatewayId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGatewayId(cursor.getString(offset + 1));
        entity.setAccount(cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUAAccess(cursor.getInt(offset + 4));
        entity.setUGAccess(cursor.getInt(offset + 5));
        entity.setURAccess(cursor.getInt(offset + 6));
        entity.setUserConfig(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblUserGateway entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the _id value, so an insert that returns 12
        // sets UserGatewayId to 12.
        entity.setUserGatewayId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblUserGateway entity) {
        if(entity != null) {
            // Returns null for a null entity and for one whose id has not been assigned yet.
            return entity.getUserGatewayId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblUserGateway entity) {
        // Needs a non-null entity.
        return entity.getUserGatewayId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update rows, matched by _id.
        return true;
    }
    
}
