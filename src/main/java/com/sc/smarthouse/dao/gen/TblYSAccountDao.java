/*
 * Maps the account entity, keyed by gateway id, to a four-column SQLite table for greenDAO; each
 * row holds an account id, an access token and an expiry time. Each Properties ordinal is also the
 * column's cursor offset in readEntity, and the ordinal plus one is its bind index in bindValues.
 * The base AbstractDao uses bindValues for writes and readKey or readEntity for loads, after
 * createTable has built the table. Two non-key columns are NOT NULL and have no default, so every
 * entity written must carry values for them.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblYSAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TBL_YSACCOUNT".
*/
public class TblYSAccountDao extends AbstractDao<TblYSAccount, String> {

    public static final String TABLENAME = "TBL_YSACCOUNT";

    /**
     * Properties of entity TblYSAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property GatewayId = new Property(0, String.class, "GatewayId", true, "GATEWAY_ID");
        public final static Property YSAccountId = new Property(1, String.class, "YSAccountId", false, "YSACCOUNT_ID");
        public final static Property AccessToken = new Property(2, String.class, "AccessToken", false, "ACCESS_TOKEN");
        /**
         * ExpireTime is a primitive long, so its getter can never return null; the column is
         * declared NOT NULL to match.
         */
        public final static Property ExpireTime = new Property(3, long.class, "ExpireTime", false, "EXPIRE_TIME");
    }


    public TblYSAccountDao(DaoConfig config) {
        super(config);
    }
    
    public TblYSAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. An insert fails if YSACCOUNT_ID or
        // EXPIRE_TIME would be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_YSACCOUNT\" (" + //
                "\"GATEWAY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: GatewayId
                "\"YSACCOUNT_ID\" TEXT NOT NULL ," + // 1: YSAccountId
                "\"ACCESS_TOKEN\" TEXT," + // 2: AccessToken
                "\"EXPIRE_TIME\" INTEGER NOT NULL );"); // 3: ExpireTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_YSACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblYSAccount entity) {
        // Clearing first stops a null token on this entity from inheriting a binding left by an
        // earlier entity.
        stmt.clearBindings();
 
        String GatewayId = entity.getGatewayId();
        if (GatewayId != null) {
            stmt.bindString(1, GatewayId);
        }
        // The account id is bound without a null check because the column is NOT NULL, so the
        // caller must set it before saving.
        stmt.bindString(2, entity.getYSAccountId());
 
        String AccessToken = entity.getAccessToken();
        if (AccessToken != null) {
            stmt.bindString(3, AccessToken);
        }
        // The expiry is bound directly at index 4, which is ordinal 3 plus one.
        stmt.bindLong(4, entity.getExpireTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblYSAccount entity) {
        // This mirrors the DatabaseStatement overload above; keep the two in step whenever columns
        // change.
        stmt.clearBindings();
 
        String GatewayId = entity.getGatewayId();
        if (GatewayId != null) {
            stmt.bindString(1, GatewayId);
        }
        stmt.bindString(2, entity.getYSAccountId());
 
        String AccessToken = entity.getAccessToken();
        if (AccessToken != null) {
            stmt.bindString(3, AccessToken);
        }
        stmt.bindLong(4, entity.getExpireTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column at the given offset, returning null for a
        // NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblYSAccount readEntity(Cursor cursor, int offset) {
        TblYSAccount entity = new TblYSAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblYSAccount entity, int offset) {
        entity.setGatewayId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // There is no isNull check here because the schema declares this column NOT NULL.
        entity.setYSAccountId(cursor.getString(offset + 1));
        entity.setAccessToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Reads ordinal 3 as a long, the same value bindValues wrote at index 4.
        entity.setExpireTime(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TblYSAccount entity, long rowId) {
        // The key is the gateway id already on the entity; the rowId returned by the insert is
        // ignored.
        return entity.getGatewayId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TblYSAccount entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGatewayId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblYSAccount entity) {
        // The argument must be non-null, since it is dereferenced directly.
        return entity.getGatewayId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to refresh an existing instance in place through
        // the three-argument readEntity.
        return true;
    }
    
}
