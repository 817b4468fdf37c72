package com.sc.smarthouse.dao.entity;

import com.sc.smarthouse.dao.gen.DaoSession;
import com.sc.smarthouse.dao.gen.TblSubDeviceDao;
import com.sc.smarthouse.dao.gen.TblSubDeviceNodeDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Device record that lazily loads and caches its node list; refresh, update and delete work only
 * while attached to a DaoSession.
 */
public class TblSubDevice {

    private String DeviceId;
    private String GatewayId;
    private int Type;
    private int TransmitType;
    private int Address;
    private int NodeCount;
    private String DeviceName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TblSubDeviceDao myDao;

    private List<TblSubDeviceNode> SubNodes;

    public TblSubDevice() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which refresh, update, delete and the first
        // getSubNodes call throw DaoException.
        myDao = daoSession != null ? daoSession.getTblSubDeviceDao() : null;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public int getNodeCount() {
        return NodeCount;
    }

    public void setNodeCount(int NodeCount) {
        this.NodeCount = NodeCount;
    }

    public int getAddress() {
        return Address;
    }

    public void setAddress(int Address) {
        this.Address = Address;
    }

    public int getTransmitType() {
        return TransmitType;
    }

    public void setTransmitType(int TransmitType) {
        this.TransmitType = TransmitType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getGatewayId() {
        return GatewayId;
    }

    public void setGatewayId(String GatewayId) {
        this.GatewayId = GatewayId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    /** Convenient call for {@link TblSubDeviceDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Fails fast with DaoException instead of a NullPointerException when the entity was never
        // attached or was detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link TblSubDeviceDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link TblSubDeviceDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSubNodes() {
        // Only clears the cache; it queries nothing and needs no session until the next
        // getSubNodes call.
        SubNodes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TblSubDeviceNode> getSubNodes() {
        if (SubNodes == null) {
            // The session is read once into a local, so a concurrent detach cannot null it between
            // the check and its use.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TblSubDeviceNodeDao targetDao = daoSession.getTblSubDeviceNodeDao();
            // The query runs outside the lock and uses the current DeviceId; changing DeviceId
            // later leaves the cached list stale until resetSubNodes.
            List<TblSubDeviceNode> SubNodesNew = targetDao._queryTblSubDevice_SubNodes(DeviceId);
            // Two threads may both query, but only the first result is stored, so every caller
            // gets the same list instance.
            synchronized (this) {
                if (SubNodes == null) {
                    SubNodes = SubNodesNew;
                }
            }
        }
        return SubNodes;
    }

}
