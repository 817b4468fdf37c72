/*
 * Maps TblGateway entities to rows of TBL_GATEWAY for the greenDAO AbstractDao base, keyed by the
 * GatewayId string that the caller supplies. Each Properties ordinal matches the field's column
 * position in createTable, its bind index minus one in bindValues, and its cursor offset in
 * readEntity. The key is a text column, so insert does not produce it, and updateKeyAfterInsert
 * simply returns the id already on the entity.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblGateway;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_GATEWAY".
*/
public class TblGatewayDao extends AbstractDao<TblGateway, String> {

    public static final String TABLENAME = "TBL_GATEWAY";

    /**
     * Properties of entity TblGateway.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GatewayId = new Property(0, String.class, "GatewayId", true, "GATEWAY_ID");
        public final static Property GatewayName = new Property(1, String.class, "GatewayName", false, "GATEWAY_NAME");
        public final static Property UpdateCount = new Property(2, int.class, "updateCount", false, "UPDATE_COUNT");
        /**
         * The APP_KEY and APP_Secret properties map to columns spelled APP__KEY and APP__SECRET,
         * so raw SQL must use those column names.
         */
        public final static Property APP_KEY = new Property(3, String.class, "APP_KEY", false, "APP__KEY");
        public final static Property APP_Secret = new Property(4, String.class, "APP_Secret", false, "APP__SECRET");
    }


    public TblGatewayDao(DaoConfig config) {
        super(config);
    }
    
    public TblGatewayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GATEWAY_ID and GATEWAY_NAME are TEXT NOT NULL, so an entity needs both set before
        // insert. APP__KEY and APP__SECRET accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_GATEWAY\" (" +
                "\"GATEWAY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: GatewayId
                "\"GATEWAY_NAME\" TEXT NOT NULL ," + // 1: GatewayName
                "\"UPDATE_COUNT\" INTEGER NOT NULL ," + // 2: updateCount
                "\"APP__KEY\" TEXT," + // 3: APP_KEY
                "\"APP__SECRET\" TEXT);"); // 4: APP_Secret
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_GATEWAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblGateway entity) {
        // Cleared so that a nullable column skipped below binds as NULL rather than keeping a
        // value bound for a previous entity.
        stmt.clearBindings();
 
        String GatewayId = entity.getGatewayId();
        if (GatewayId != null) {
            stmt.bindString(1, GatewayId);
        }
        // Bound without a null check, so GatewayName must be non-null, which matches its NOT NULL
        // column.
        stmt.bindString(2, entity.getGatewayName());
        stmt.bindLong(3, entity.getUpdateCount());
 
        String APP_KEY = entity.getAPP_KEY();
        if (APP_KEY != null) {
            stmt.bindString(4, APP_KEY);
        }
 
        String APP_Secret = entity.getAPP_Secret();
        if (APP_Secret != null) {
            stmt.bindString(5, APP_Secret);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblGateway entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement, so keep the
        // bind indices of the two overloads in step.
        stmt.clearBindings();
 
        String GatewayId = entity.getGatewayId();
        if (GatewayId != null) {
            stmt.bindString(1, GatewayId);
        }
        stmt.bindString(2, entity.getGatewayName());
        stmt.bindLong(3, entity.getUpdateCount());
 
        String APP_KEY = entity.getAPP_KEY();
        if (APP_KEY != null) {
            stmt.bindString(4, APP_KEY);
        }
 
        String APP_Secret = entity.getAPP_Secret();
        if (APP_Secret != null) {
            stmt.bindString(5, APP_Secret);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The string key is read from column 0, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblGateway readEntity(Cursor cursor, int offset) {
        TblGateway entity = new TblGateway();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblGateway entity, int offset) {
        entity.setGatewayId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // GATEWAY_NAME and UPDATE_COUNT are read directly because their columns are NOT NULL. The
        // two APP columns go through isNull so that a NULL becomes null on the entity.
        entity.setGatewayName(cursor.getString(offset + 1));
        entity.setUpdateCount(cursor.getInt(offset + 2));
        entity.setAPP_KEY(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAPP_Secret(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TblGateway entity, long rowId) {
        // The SQLite rowId is ignored because rows are identified by GatewayId, not by row id.
        return entity.getGatewayId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TblGateway entity) {
        if(entity != null) {
            return entity.getGatewayId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TblGateway entity) {
        // Requires a non-null entity. An entity without a GatewayId counts as having no key.
        return entity.getGatewayId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
