/*
 * Acts as the greenDAO entry point for the schema. The constructors wrap a database and register
 * each of the 21 DAO classes, which fills the base class's daoConfigMap. newSession passes that
 * map to every DaoSession it creates. The static createAllTables and dropAllTables run the
 * matching DDL of each DAO directly against a Database and need no DaoMaster instance.
 */
package com.sc.smarthouse.dao.gen;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Knows the 21 DAO classes of the schema and opens sessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This number is passed to AbstractDaoMaster as the version of this set of tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates the tables of every DAO.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, greenDAO emits CREATE TABLE IF NOT EXISTS, so tables that
        // already exist are left as they are and only the missing ones are created.
        TblAlarmRecordDao.createTable(db, ifNotExists);
        TblControlDao.createTable(db, ifNotExists);
        TblControlTemplateDao.createTable(db, ifNotExists);
        TblControlTemplateKeyDao.createTable(db, ifNotExists);
        TblControlTemplateStatusDetailDao.createTable(db, ifNotExists);
        TblControlTemplateStatusHeadDao.createTable(db, ifNotExists);
        TblGatewayDao.createTable(db, ifNotExists);
        TblKeyInfraredCodeDao.createTable(db, ifNotExists);
        TblMonitorDao.createTable(db, ifNotExists);
        TblRoomDao.createTable(db, ifNotExists);
        TblSceneDao.createTable(db, ifNotExists);
        TblSecurityDeviceDao.createTable(db, ifNotExists);
        TblSecurityWiredNodeDao.createTable(db, ifNotExists);
        TblSecurityWirelessNodeDao.createTable(db, ifNotExists);
        TblSubDeviceDao.createTable(db, ifNotExists);
        TblSubDeviceNodeDao.createTable(db, ifNotExists);
        TblUserDao.createTable(db, ifNotExists);
        TblUserGatewayDao.createTable(db, ifNotExists);
        TblUserShortcutDao.createTable(db, ifNotExists);
        TblVideoSettingDao.createTable(db, ifNotExists);
        TblYSAccountDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the tables of every DAO.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Every row in these tables is lost. With ifExists set to true the statement becomes DROP
        // TABLE IF EXISTS, so a table that is missing does not make the call fail.
        TblAlarmRecordDao.dropTable(db, ifExists);
        TblControlDao.dropTable(db, ifExists);
        TblControlTemplateDao.dropTable(db, ifExists);
        TblControlTemplateKeyDao.dropTable(db, ifExists);
        TblControlTemplateStatusDetailDao.dropTable(db, ifExists);
        TblControlTemplateStatusHeadDao.dropTable(db, ifExists);
        TblGatewayDao.dropTable(db, ifExists);
        TblKeyInfraredCodeDao.dropTable(db, ifExists);
        TblMonitorDao.dropTable(db, ifExists);
        TblRoomDao.dropTable(db, ifExists);
        TblSceneDao.dropTable(db, ifExists);
        TblSecurityDeviceDao.dropTable(db, ifExists);
        TblSecurityWiredNodeDao.dropTable(db, ifExists);
        TblSecurityWirelessNodeDao.dropTable(db, ifExists);
        TblSubDeviceDao.dropTable(db, ifExists);
        TblSubDeviceNodeDao.dropTable(db, ifExists);
        TblUserDao.dropTable(db, ifExists);
        TblUserGatewayDao.dropTable(db, ifExists);
        TblUserShortcutDao.dropTable(db, ifExists);
        TblVideoSettingDao.dropTable(db, ifExists);
        TblYSAccountDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // A raw Android SQLiteDatabase is wrapped in StandardDatabase here, so that both
        // constructors share the same registration path below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass call builds a DaoConfig for that DAO class and places it in
        // daoConfigMap. A DAO left out of this list has no config, so no session will be able to
        // supply it.
        registerDaoClass(TblAlarmRecordDao.class);
        registerDaoClass(TblControlDao.class);
        registerDaoClass(TblControlTemplateDao.class);
        registerDaoClass(TblControlTemplateKeyDao.class);
        registerDaoClass(TblControlTemplateStatusDetailDao.class);
        registerDaoClass(TblControlTemplateStatusHeadDao.class);
        registerDaoClass(TblGatewayDao.class);
        registerDaoClass(TblKeyInfraredCodeDao.class);
        registerDaoClass(TblMonitorDao.class);
        registerDaoClass(TblRoomDao.class);
        registerDaoClass(TblSceneDao.class);
        registerDaoClass(TblSecurityDeviceDao.class);
        registerDaoClass(TblSecurityWiredNodeDao.class);
        registerDaoClass(TblSecurityWirelessNodeDao.class);
        registerDaoClass(TblSubDeviceDao.class);
        registerDaoClass(TblSubDeviceNodeDao.class);
        registerDaoClass(TblUserDao.class);
        registerDaoClass(TblUserGatewayDao.class);
        registerDaoClass(TblUserShortcutDao.class);
        registerDaoClass(TblVideoSettingDao.class);
        registerDaoClass(TblYSAccountDao.class);
    }

    /**
     * A session whose DAOs cache the entities they load (one identity scope per session).
     */
    @Override
    public DaoSession newSession() {
        // With the Session scope, loading the same row twice within one session returns the same
        // cached entity object instead of creating a new one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Use this form to choose the caching scope: IdentityScopeType.None makes every query build
     * new entity objects rather than reusing cached ones.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
