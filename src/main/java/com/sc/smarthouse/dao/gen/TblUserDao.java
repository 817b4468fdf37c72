/*
 * Maps TblUser objects to rows of TBL_USER, keyed by the String UserID stored in the TEXT primary
 * key column USER_ID rather than by an SQLite row id. bindValues copies getters into statement
 * slots, and readEntity copies cursor columns back into setters. Both follow the column order
 * fixed by Properties and createTable. Because the caller supplies the key, an insert leaves the
 * entity's key as it was.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_USER".
 */
public class TblUserDao extends AbstractDao<TblUser, String> {

    public static final String TABLENAME = "TBL_USER";

    /**
     * Properties of entity TblUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to bind index n + 1 and cursor column offset + n; Email, for example, is
         * ordinal 3, bind index 4 and cursor offset + 3.
         */
        public final static Property UserID = new Property(0, String.class, "UserID", true, "USER_ID");
        public final static Property Account = new Property(1, String.class, "Account", false, "ACCOUNT");
        public final static Property ConnectPassword = new Property(2, String.class, "ConnectPassword", false, "CONNECT_PASSWORD");
        public final static Property Email = new Property(3, String.class, "Email", false, "EMAIL");
        public final static Property Phone = new Property(4, String.class, "Phone", false, "PHONE");
        public final static Property UpdateCount = new Property(5, int.class, "UpdateCount", false, "UPDATE_COUNT");
    }


    public TblUserDao(DaoConfig config) {
        super(config);
    }

    public TblUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ACCOUNT and UPDATE_COUNT are NOT NULL like the key, while CONNECT_PASSWORD, EMAIL and
        // PHONE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_USER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: UserID
                "\"ACCOUNT\" TEXT NOT NULL ," + // 1: Account
                "\"CONNECT_PASSWORD\" TEXT," + // 2: ConnectPassword
                "\"EMAIL\" TEXT," + // 3: Email
                "\"PHONE\" TEXT," + // 4: Phone
                "\"UPDATE_COUNT\" INTEGER NOT NULL );"); // 5: UpdateCount
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblUser entity) {
        // Clearing leaves each unbound slot NULL, so no value survives from an earlier entity.
        stmt.clearBindings();
 
        String UserID = entity.getUserID();
        // An unbound UserID inserts NULL into a PRIMARY KEY NOT NULL column, which SQLite rejects,
        // so an entity needs a UserID before it is saved.
        if (UserID != null) {
            stmt.bindString(1, UserID);
        }
        // Bound without a null check because the column is NOT NULL; Account must be set, since
        // bindString rejects a null value.
        stmt.bindString(2, entity.getAccount());
 
        String ConnectPassword = entity.getConnectPassword();
        if (ConnectPassword != null) {
            stmt.bindString(3, ConnectPassword);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(4, Email);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(5, Phone);
        }
        stmt.bindLong(6, entity.getUpdateCount());
    }

    /**
     * Must list the same columns, in the same order, as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TblUser entity) {
        stmt.clearBindings();
 
        String UserID = entity.getUserID();
        if (UserID != null) {
            stmt.bindString(1, UserID);
        }
        stmt.bindString(2, entity.getAccount());
 
        String ConnectPassword = entity.getConnectPassword();
        if (ConnectPassword != null) {
            stmt.bindString(3, ConnectPassword);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(4, Email);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(5, Phone);
        }
        stmt.bindLong(6, entity.getUpdateCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblUser readEntity(Cursor cursor, int offset) {
        TblUser entity = new TblUser();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblUser entity, int offset) {
        entity.setUserID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Read without isNull because the NOT NULL constraint guarantees a value.
        entity.setAccount(cursor.getString(offset + 1));
        entity.setConnectPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateCount(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TblUser entity, long rowId) {
        // rowId is ignored: with a TEXT key, the caller-supplied UserID already identifies the
        // row, so it is returned unchanged.
        return entity.getUserID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TblUser entity) {
        if(entity != null) {
            return entity.getUserID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblUser entity) {
        // Expects a non-null entity; without a UserID the entity cannot be saved or looked up by
        // key.
        return entity.getUserID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls, which match rows by USER_ID.
        return true;
    }
    
}
