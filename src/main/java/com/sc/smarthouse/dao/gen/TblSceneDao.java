/*
 * Maps TblScene objects to the SQLite table TBL_SCENE on top of greenDAO's AbstractDao, which
 * calls bindValues when writing, readEntity and readKey when loading, and updateKeyAfterInsert
 * after an insert. Seven columns share one fixed order across the Properties ordinals, the CREATE
 * TABLE text, bind parameters 1 to 7 and cursor offsets offset+0 to offset+6; reordering one
 * without the others shifts values into the wrong fields. RecordId is the _id row key and Script
 * is the only nullable data field, so only those two are bound and read with null checks.
 */
package com.sc.smarthouse.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sc.smarthouse.dao.entity.TblScene;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_SCENE".
*/
public class TblSceneDao extends AbstractDao<TblScene, Long> {

    public static final String TABLENAME = "TBL_SCENE";

    /**
     * Properties of entity TblScene.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RecordId = new Property(0, Long.class, "RecordId", true, "_id");
        public final static Property SceneId = new Property(1, int.class, "SceneId", false, "SCENE_ID");
        public final static Property GatewayId = new Property(2, String.class, "GatewayId", false, "GATEWAY_ID");
        public final static Property SceneName = new Property(3, String.class, "SceneName", false, "SCENE_NAME");
        /**
         * The property name is spelled sceneType while the constant is SceneType and the column
         * SCENE_TYPE; queries refer to the constant.
         */
        public final static Property SceneType = new Property(4, int.class, "sceneType", false, "SCENE_TYPE");
        public final static Property IconId = new Property(5, int.class, "IconId", false, "ICON_ID");
        public final static Property Script = new Property(6, String.class, "Script", false, "SCRIPT");
    }


    public TblSceneDao(DaoConfig config) {
        super(config);
    }
    
    public TblSceneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike TBL_ROOM, _id has no AUTOINCREMENT, so SQLite may hand out again the key of a
        // deleted row that held the largest id.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_SCENE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: RecordId
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 1: SceneId
                "\"GATEWAY_ID\" TEXT NOT NULL ," + // 2: GatewayId
                "\"SCENE_NAME\" TEXT NOT NULL ," + // 3: SceneName
                "\"SCENE_TYPE\" INTEGER NOT NULL ," + // 4: sceneType
                "\"ICON_ID\" INTEGER NOT NULL ," + // 5: IconId
                "\"SCRIPT\" TEXT);"); // 6: Script
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_SCENE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblScene entity) {
        // Resets parameters left over from a reused statement, so a null Script really stores NULL
        // rather than a previous scene's script.
        stmt.clearBindings();
 
        Long RecordId = entity.getRecordId();
        if (RecordId != null) {
            // A null RecordId leaves _id unbound so SQLite picks the row id on insert; a set value
            // is written as the key.
            stmt.bindLong(1, RecordId);
        }
        stmt.bindLong(2, entity.getSceneId());
        stmt.bindString(3, entity.getGatewayId());
        // GatewayId and SceneName are bound without checks into NOT NULL columns, so both must be
        // set before an insert or update.
        stmt.bindString(4, entity.getSceneName());
        stmt.bindLong(5, entity.getSceneType());
        stmt.bindLong(6, entity.getIconId());
 
        String Script = entity.getScript();
        if (Script != null) {
            stmt.bindString(7, Script);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblScene entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        Long RecordId = entity.getRecordId();
        if (RecordId != null) {
            stmt.bindLong(1, RecordId);
        }
        stmt.bindLong(2, entity.getSceneId());
        stmt.bindString(3, entity.getGatewayId());
        stmt.bindString(4, entity.getSceneName());
        stmt.bindLong(5, entity.getSceneType());
        stmt.bindLong(6, entity.getIconId());
 
        String Script = entity.getScript();
        if (Script != null) {
            stmt.bindString(7, Script);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's first column offset; returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TblScene readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        TblScene entity = new TblScene();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TblScene entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSceneId(cursor.getInt(offset + 1));
        entity.setGatewayId(cursor.getString(offset + 2));
        entity.setSceneName(cursor.getString(offset + 3));
        entity.setSceneType(cursor.getInt(offset + 4));
        entity.setIconId(cursor.getInt(offset + 5));
        // SCRIPT is the one nullable data column, so only it is checked; the NOT NULL columns
        // before it are read directly.
        entity.setScript(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TblScene entity, long rowId) {
        // rowId is the new _id because _id is an INTEGER PRIMARY KEY; storing it lets the same
        // object be updated or deleted by key afterwards.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TblScene entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TblScene entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh of loaded scenes.
        return true;
    }
    
}
