/*
 * Builds, for one database connection, a session that holds one DAO per entity table together with
 * the per-session configuration each DAO runs on. The constructor takes a map of configurations
 * keyed by DAO class, which may be shared with other sessions. For each table it clones the map
 * entry, sets up an identity scope of the requested type on the copy, then creates the DAO on that
 * copy and registers it with the base session under its entity class. The order matters: every DAO
 * picks up its config's identity scope when it is built, and registration is what lets the base
 * session's generic entity-class methods find the right DAO. clear() empties every scope this
 * session owns, and the getters return the DAOs created once in the constructor.
 */
package com.sc.smarthouse.dao.gen;

import com.sc.smarthouse.dao.entity.TblAlarmRecord;
import com.sc.smarthouse.dao.entity.TblControl;
import com.sc.smarthouse.dao.entity.TblControlTemplate;
import com.sc.smarthouse.dao.entity.TblControlTemplateKey;
import com.sc.smarthouse.dao.entity.TblControlTemplateStatusDetail;
import com.sc.smarthouse.dao.entity.TblControlTemplateStatusHead;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;
import com.sc.smarthouse.dao.entity.TblMonitor;
import com.sc.smarthouse.dao.entity.TblRoom;
import com.sc.smarthouse.dao.entity.TblScene;
import com.sc.smarthouse.dao.entity.TblSecurityDevice;
import com.sc.smarthouse.dao.entity.TblSecurityWiredNode;
import com.sc.smarthouse.dao.entity.TblSecurityWirelessNode;
import com.sc.smarthouse.dao.entity.TblSubDevice;
import com.sc.smarthouse.dao.entity.TblSubDeviceNode;
import com.sc.smarthouse.dao.entity.TblUser;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.entity.TblUserShortcut;
import com.sc.smarthouse.dao.entity.TblVideoSetting;
import com.sc.smarthouse.dao.entity.TblYSAccount;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations from the constructor's map, one per table (21 in
     * all). Each copy carries this session's own identity scope, so clearing it in clear() affects
     * only objects cached by this session, not sessions built from the same map.
     */
    private final DaoConfig tblAlarmRecordDaoConfig;
    private final DaoConfig tblControlDaoConfig;
    private final DaoConfig tblControlTemplateDaoConfig;
    private final DaoConfig tblControlTemplateKeyDaoConfig;
    private final DaoConfig tblControlTemplateStatusDetailDaoConfig;
    private final DaoConfig tblControlTemplateStatusHeadDaoConfig;
    private final DaoConfig tblGatewayDaoConfig;
    private final DaoConfig tblKeyInfraredCodeDaoConfig;
    private final DaoConfig tblMonitorDaoConfig;
    private final DaoConfig tblRoomDaoConfig;
    private final DaoConfig tblSceneDaoConfig;
    private final DaoConfig tblSecurityDeviceDaoConfig;
    private final DaoConfig tblSecurityWiredNodeDaoConfig;
    private final DaoConfig tblSecurityWirelessNodeDaoConfig;
    private final DaoConfig tblSubDeviceDaoConfig;
    private final DaoConfig tblSubDeviceNodeDaoConfig;
    private final DaoConfig tblUserDaoConfig;
    private final DaoConfig tblUserGatewayDaoConfig;
    private final DaoConfig tblUserShortcutDaoConfig;
    private final DaoConfig tblVideoSettingDaoConfig;
    private final DaoConfig tblYSAccountDaoConfig;

    /**
     * One DAO per table, each created once in the constructor on the matching config above. The
     * getters return these same instances for the whole life of the session.
     */
    private final TblAlarmRecordDao tblAlarmRecordDao;
    private final TblControlDao tblControlDao;
    private final TblControlTemplateDao tblControlTemplateDao;
    private final TblControlTemplateKeyDao tblControlTemplateKeyDao;
    private final TblControlTemplateStatusDetailDao tblControlTemplateStatusDetailDao;
    private final TblControlTemplateStatusHeadDao tblControlTemplateStatusHeadDao;
    private final TblGatewayDao tblGatewayDao;
    private final TblKeyInfraredCodeDao tblKeyInfraredCodeDao;
    private final TblMonitorDao tblMonitorDao;
    private final TblRoomDao tblRoomDao;
    private final TblSceneDao tblSceneDao;
    private final TblSecurityDeviceDao tblSecurityDeviceDao;
    private final TblSecurityWiredNodeDao tblSecurityWiredNodeDao;
    private final TblSecurityWirelessNodeDao tblSecurityWirelessNodeDao;
    private final TblSubDeviceDao tblSubDeviceDao;
    private final TblSubDeviceNodeDao tblSubDeviceNodeDao;
    private final TblUserDao tblUserDao;
    private final TblUserGatewayDao tblUserGatewayDao;
    private final TblUserShortcutDao tblUserShortcutDao;
    private final TblVideoSettingDao tblVideoSettingDao;
    private final TblYSAccountDao tblYSAccountDao;

    /**
     * The type argument selects the identity scope kind for all 21 configs. daoConfigMap must
     * contain an entry for every DAO class used below: a missing key makes get return null, and
     * the following clone call then throws a NullPointerException before the session is usable.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // The base session receives the database first. The DAOs created below take this session
        // as their session argument, and the base session's generic methods run through the DAOs
        // registered at the end.
        super(db);

        // The entry is cloned rather than used directly. That way the identity scope set up on the
        // next line belongs to this session's copy, and the map entry, which may feed other
        // sessions, stays unchanged.
        tblAlarmRecordDaoConfig = daoConfigMap.get(TblAlarmRecordDao.class).clone();
        // With IdentityScopeType.None no entities are cached. With Session, loading the same key
        // twice in this session returns the same object.
        tblAlarmRecordDaoConfig.initIdentityScope(type);

        // Every remaining table repeats this clone-then-initialize pair. Adding a table needs this
        // pair, a config field, a DAO field, a construction line, a registration line, a clear()
        // line and a getter.
        tblControlDaoConfig = daoConfigMap.get(TblControlDao.class).clone();
        tblControlDaoConfig.initIdentityScope(type);

        tblControlTemplateDaoConfig = daoConfigMap.get(TblControlTemplateDao.class).clone();
        tblControlTemplateDaoConfig.initIdentityScope(type);

        tblControlTemplateKeyDaoConfig = daoConfigMap.get(TblControlTemplateKeyDao.class).clone();
        tblControlTemplateKeyDaoConfig.initIdentityScope(type);

        tblControlTemplateStatusDetailDaoConfig = daoConfigMap.get(TblControlTemplateStatusDetailDao.class).clone();
        tblControlTemplateStatusDetailDaoConfig.initIdentityScope(type);

        tblControlTemplateStatusHeadDaoConfig = daoConfigMap.get(TblControlTemplateStatusHeadDao.class).clone();
        tblControlTemplateStatusHeadDaoConfig.initIdentityScope(type);

        tblGatewayDaoConfig = daoConfigMap.get(TblGatewayDao.class).clone();
        tblGatewayDaoConfig.initIdentityScope(type);

        tblKeyInfraredCodeDaoConfig = daoConfigMap.get(TblKeyInfraredCodeDao.class).clone();
        tblKeyInfraredCodeDaoConfig.initIdentityScope(type);

        tblMonitorDaoConfig = daoConfigMap.get(TblMonitorDao.class).clone();
        tblMonitorDaoConfig.initIdentityScope(type);

        tblRoomDaoConfig = daoConfigMap.get(TblRoomDao.class).clone();
        tblRoomDaoConfig.initIdentityScope(type);

        tblSceneDaoConfig = daoConfigMap.get(TblSceneDao.class).clone();
        tblSceneDaoConfig.initIdentityScope(type);

        tblSecurityDeviceDaoConfig = daoConfigMap.get(TblSecurityDeviceDao.class).clone();
        tblSecurityDeviceDaoConfig.initIdentityScope(type);

        tblSecurityWiredNodeDaoConfig = daoConfigMap.get(TblSecurityWiredNodeDao.class).clone();
        tblSecurityWiredNodeDaoConfig.initIdentityScope(type);

        tblSecurityWirelessNodeDaoConfig = daoConfigMap.get(TblSecurityWirelessNodeDao.class).clone();
        tblSecurityWirelessNodeDaoConfig.initIdentityScope(type);

        tblSubDeviceDaoConfig = daoConfigMap.get(TblSubDeviceDao.class).clone();
        tblSubDeviceDaoConfig.initIdentityScope(type);

        tblSubDeviceNodeDaoConfig = daoConfigMap.get(TblSubDeviceNodeDao.class).clone();
        tblSubDeviceNodeDaoConfig.initIdentityScope(type);

        tblUserDaoConfig = daoConfigMap.get(TblUserDao.class).clone();
        tblUserDaoConfig.initIdentityScope(type);

        tblUserGatewayDaoConfig = daoConfigMap.get(TblUserGatewayDao.class).clone();
        tblUserGatewayDaoConfig.initIdentityScope(type);

        tblUserShortcutDaoConfig = daoConfigMap.get(TblUserShortcutDao.class).clone();
        tblUserShortcutDaoConfig.initIdentityScope(type);

        tblVideoSettingDaoConfig = daoConfigMap.get(TblVideoSettingDao.class).clone();
        tblVideoSettingDaoConfig.initIdentityScope(type);

        tblYSAccountDaoConfig = daoConfigMap.get(TblYSAccountDao.class).clone();
        tblYSAccountDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO takes the
        // identity scope from its config when constructed. A DAO built before initIdentityScope
        // would not get the scope set up for this session. Passing this gives each DAO a reference
        // to the session.
        tblAlarmRecordDao = new TblAlarmRecordDao(tblAlarmRecordDaoConfig, this);
        tblControlDao = new TblControlDao(tblControlDaoConfig, this);
        tblControlTemplateDao = new TblControlTemplateDao(tblControlTemplateDaoConfig, this);
        tblControlTemplateKeyDao = new TblControlTemplateKeyDao(tblControlTemplateKeyDaoConfig, this);
        tblControlTemplateStatusDetailDao = new TblControlTemplateStatusDetailDao(tblControlTemplateStatusDetailDaoConfig, this);
        tblControlTemplateStatusHeadDao = new TblControlTemplateStatusHeadDao(tblControlTemplateStatusHeadDaoConfig, this);
        tblGatewayDao = new TblGatewayDao(tblGatewayDaoConfig, this);
        tblKeyInfraredCodeDao = new TblKeyInfraredCodeDao(tblKeyInfraredCodeDaoConfig, this);
        tblMonitorDao = new TblMonitorDao(tblMonitorDaoConfig, this);
        tblRoomDao = new TblRoomDao(tblRoomDaoConfig, this);
        tblSceneDao = new TblSceneDao(tblSceneDaoConfig, this);
        tblSecurityDeviceDao = new TblSecurityDeviceDao(tblSecurityDeviceDaoConfig, this);
        tblSecurityWiredNodeDao = new TblSecurityWiredNodeDao(tblSecurityWiredNodeDaoConfig, this);
        tblSecurityWirelessNodeDao = new TblSecurityWirelessNodeDao(tblSecurityWirelessNodeDaoConfig, this);
        tblSubDeviceDao = new TblSubDeviceDao(tblSubDeviceDaoConfig, this);
        tblSubDeviceNodeDao = new TblSubDeviceNodeDao(tblSubDeviceNodeDaoConfig, this);
        tblUserDao = new TblUserDao(tblUserDaoConfig, this);
        tblUserGatewayDao = new TblUserGatewayDao(tblUserGatewayDaoConfig, this);
        tblUserShortcutDao = new TblUserShortcutDao(tblUserShortcutDaoConfig, this);
        tblVideoSettingDao = new TblVideoSettingDao(tblVideoSettingDaoConfig, this);
        tblYSAccountDao = new TblYSAccountDao(tblYSAccountDaoConfig, this);

        // registerDao maps each entity class to its DAO in the base session. This is how generic
        // session calls that take an entity or an entity class, such as insert, load or
        // queryBuilder, find the right DAO. An entity class left out here cannot be handled
        // through those calls.
        registerDao(TblAlarmRecord.class, tblAlarmRecordDao);
        registerDao(TblControl.class, tblControlDao);
        registerDao(TblControlTemplate.class, tblControlTemplateDao);
        registerDao(TblControlTemplateKey.class, tblControlTemplateKeyDao);
        registerDao(TblControlTemplateStatusDetail.class, tblControlTemplateStatusDetailDao);
        registerDao(TblControlTemplateStatusHead.class, tblControlTemplateStatusHeadDao);
        registerDao(TblGateway.class, tblGatewayDao);
        registerDao(TblKeyInfraredCode.class, tblKeyInfraredCodeDao);
        registerDao(TblMonitor.class, tblMonitorDao);
        registerDao(TblRoom.class, tblRoomDao);
        registerDao(TblScene.class, tblSceneDao);
        registerDao(TblSecurityDevice.class, tblSecurityDeviceDao);
        registerDao(TblSecurityWiredNode.class, tblSecurityWiredNodeDao);
        registerDao(TblSecurityWirelessNode.class, tblSecurityWirelessNodeDao);
        registerDao(TblSubDevice.class, tblSubDeviceDao);
        registerDao(TblSubDeviceNode.class, tblSubDeviceNodeDao);
        registerDao(TblUser.class, tblUserDao);
        registerDao(TblUserGateway.class, tblUserGatewayDao);
        registerDao(TblUserShortcut.class, tblUserShortcutDao);
        registerDao(TblVideoSetting.class, tblVideoSettingDao);
        registerDao(TblYSAccount.class, tblYSAccountDao);
    }
    
    /**
     * Empties the identity scope of each of the 21 configs. Later loads then build fresh objects
     * from the database instead of returning instances cached by this session. Objects that
     * callers already hold are not changed, so they keep whatever state they had.
     */
    public void clear() {
        tblAlarmRecordDaoConfig.clearIdentityScope();
        tblControlDaoConfig.clearIdentityScope();
        tblControlTemplateDaoConfig.clearIdentityScope();
        tblControlTemplateKeyDaoConfig.clearIdentityScope();
        tblControlTemplateStatusDetailDaoConfig.clearIdentityScope();
        tblControlTemplateStatusHeadDaoConfig.clearIdentityScope();
        tblGatewayDaoConfig.clearIdentityScope();
        tblKeyInfraredCodeDaoConfig.clearIdentityScope();
        tblMonitorDaoConfig.clearIdentityScope();
        tblRoomDaoConfig.clearIdentityScope();
        tblSceneDaoConfig.clearIdentityScope();
        tblSecurityDeviceDaoConfig.clearIdentityScope();
        tblSecurityWiredNodeDaoConfig.clearIdentityScope();
        tblSecurityWirelessNodeDaoConfig.clearIdentityScope();
        tblSubDeviceDaoConfig.clearIdentityScope();
        tblSubDeviceNodeDaoConfig.clearIdentityScope();
        tblUserDaoConfig.clearIdentityScope();
        tblUserGatewayDaoConfig.clearIdentityScope();
        tblUserShortcutDaoConfig.clearIdentityScope();
        tblVideoSettingDaoConfig.clearIdentityScope();
        tblYSAccountDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO created in the constructor. Every getter below works the same way and hands
     * back its single per-session instance, so callers may keep the reference for as long as the
     * session lives.
     */
    public TblAlarmRecordDao getTblAlarmRecordDao() {
        return tblAlarmRecordDao;
    }

    public TblControlDao getTblControlDao() {
        return tblControlDao;
    }

    public TblControlTemplateDao getTblControlTemplateDao() {
        return tblControlTemplateDao;
    }

    public TblControlTemplateKeyDao getTblControlTemplateKeyDao() {
        return tblControlTemplateKeyDao;
    }

    public TblControlTemplateStatusDetailDao getTblControlTemplateStatusDetailDao() {
        return tblControlTemplateStatusDetailDao;
    }

    public TblControlTemplateStatusHeadDao getTblControlTemplateStatusHeadDao() {
        return tblControlTemplateStatusHeadDao;
    }

    public TblGatewayDao getTblGatewayDao() {
        return tblGatewayDao;
    }

    public TblKeyInfraredCodeDao getTblKeyInfraredCodeDao() {
        return tblKeyInfraredCodeDao;
    }

    public TblMonitorDao getTblMonitorDao() {
        return tblMonitorDao;
    }

    public TblRoomDao getTblRoomDao() {
        return tblRoomDao;
    }

    public TblSceneDao getTblSceneDao() {
        return tblSceneDao;
    }

    public TblSecurityDeviceDao getTblSecurityDeviceDao() {
        return tblSecurityDeviceDao;
    }

    public TblSecurityWiredNodeDao getTblSecurityWiredNodeDao() {
        return tblSecurityWiredNodeDao;
    }

    public TblSecurityWirelessNodeDao getTblSecurityWirelessNodeDao() {
        return tblSecurityWirelessNodeDao;
    }

    public TblSubDeviceDao getTblSubDeviceDao() {
        return tblSubDeviceDao;
    }

    public TblSubDeviceNodeDao getTblSubDeviceNodeDao() {
        return tblSubDeviceNodeDao;
    }

    public TblUserDao getTblUserDao() {
        return tblUserDao;
    }

    public TblUserGatewayDao getTblUserGatewayDao() {
        return tblUserGatewayDao;
    }

    public TblUserShortcutDao getTblUserShortcutDao() {
        return tblUserShortcutDao;
    }

    public TblVideoSettingDao getTblVideoSettingDao() {
        return tblVideoSettingDao;
    }

    public TblYSAccountDao getTblYSAccountDao() {
        return tblYSAccountDao;
    }

}
