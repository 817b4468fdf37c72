/*
 * Maps the video-setting entity, keyed by a gateway id string, to a three-column SQLite table for
 * greenDAO. Properties gives each column an ordinal, and that ordinal is also the column's
 * position in the create statement and its cursor offset. The base AbstractDao calls bindValues to
 * fill a prepared insert or update statement, and it calls readKey or readEntity to turn a row
 * back into an object, starting at a caller-supplied column offset. createTable must have run
 * before any of this, and dropTable removes the table.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblVideoSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TBL_VIDEO_SETTING".
*/
public class TblVideoSettingDao extends AbstractDao<TblVideoSetting, String> {

    /**
     * The table name exposed for queries must match the quoted name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "TBL_VIDEO_SETTING";

    /**
     * Properties of entity TblVideoSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes GatewayId the primary key. Ordinals 0 to 2 must stay in step with
         * the cursor offsets in readEntity and with the bind indexes in bindValues, which are the
         * ordinal plus one.
         */
        public final static Property GatewayId = new Property(0, String.class, "GatewayId", true, "GATEWAY_ID");
        public final static Property AppKey = new Property(1, String.class, "AppKey", false, "APP_KEY");
        public final static Property AppSecret = new Property(2, String.class, "AppSecret", false, "APP_SECRET");
    }


    public TblVideoSettingDao(DaoConfig config) {
        super(config);
    }
    
    public TblVideoSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement against an existing table does nothing
        // instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_VIDEO_SETTING\" (" + //
                "\"GATEWAY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: GatewayId
                "\"APP_KEY\" TEXT," + // 1: AppKey
                "\"APP_SECRET\" TEXT);"); // 2: AppSecret
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_VIDEO_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblVideoSetting entity) {
        // Bindings are cleared first so that a null field stays NULL rather than keeping a value
        // bound for an earlier entity.
        stmt.clearBindings();
 
        String GatewayId = entity.getGatewayId();
        if (GatewayId != null) {
            // Bind indexes are 1-based, so the column with ordinal 0 is bound at index 1.
            stmt.bindString(1, GatewayId);
        }
 
        String AppKey = entity.getAppKey();
        if (AppKey != null) {
            stmt.bindString(2, AppKey);
        }
 
        String AppSecret = entity.getAppSecret();
        if (AppSecret != null) {
            stmt.bindString(3, AppSecret);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblVideoSetting entity) {
        // This repeats the DatabaseStatement overload above for the platform SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();
 
        String GatewayId = entity.getGatewayId();
        if (GatewayId != null) {
            stmt.bindString(1, GatewayId);
        }
 
        String AppKey = entity.getAppKey();
        if (AppKey != null) {
            stmt.bindString(2, AppKey);
        }
 
        String AppSecret = entity.getAppSecret();
        if (AppSecret != null) {
            stmt.bindString(3, AppSecret);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, at offset plus 0; offset is nonzero when this
        // entity's columns follow others in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblVideoSetting readEntity(Cursor cursor, int offset) {
        TblVideoSetting entity = new TblVideoSetting();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblVideoSetting entity, int offset) {
        // Every column is null-checked, so any of the three fields can come back null.
        entity.setGatewayId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppSecret(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TblVideoSetting entity, long rowId) {
        // The key is the gateway id already set on the entity, so the SQLite rowId from the insert
        // is not used.
        return entity.getGatewayId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TblVideoSetting entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getGatewayId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblVideoSetting entity) {
        // This dereferences entity without a check, so the argument must not be null; an entity
        // with no gateway id counts as having no key.
        return entity.getGatewayId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing instance in place through the
        // three-argument readEntity.
        return true;
    }
    
}
