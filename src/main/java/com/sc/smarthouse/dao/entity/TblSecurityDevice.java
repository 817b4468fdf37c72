package com.sc.smarthouse.dao.entity;

import com.sc.smarthouse.dao.gen.DaoSession;
import com.sc.smarthouse.dao.gen.TblSecurityDeviceDao;
import com.sc.smarthouse.dao.gen.TblSecurityWiredNodeDao;
import com.sc.smarthouse.dao.gen.TblSecurityWirelessNodeDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/********************************************************************************************************
 * 安防设备实体
 ********************************************************************************************************/
public class TblSecurityDevice {
	/**
	 * SerialNo is a Long and starts null. The node lists below are looked up by DeviceId, not by
	 * SerialNo.
	 */
	private Long SerialNo;
	private String GatewayId;		//关联网关
	private String DeviceId;		//设备序列号
	private String DeviceName;		//设备名字
	/**
	 * A new device starts with DeviceType 1, Enabled 1, RoomId 0 and Changed 0.
	 */
	private int DeviceType = 1;	//设备类型
	private int Enabled = 1;		//是否启用
	private int RoomId = 0;
	private int AreaId;		//安防区域
	private int Changed = 0;

	public int getAreaId() {
		return AreaId;
	}
	public void setAreaId(int areaId) {
		AreaId = areaId;
	}
	public int getEnabled() {
		return Enabled;
	}
	public void setEnabled(int isEnable) {
		this.Enabled = isEnable;
	}
	public int getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}
	public int getRoomId() {
		return RoomId;
	}
	public void setRoomId(int roomId) {
		RoomId = roomId;
	}
	public String getDeviceName() {
		return DeviceName;
	}
	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}
	public String getGatewayId() {
		return GatewayId;
	}
	public void setGatewayId(String gatewayId) {
		GatewayId = gatewayId;
	}
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	public Long getSerialNo() {
		return SerialNo;
	}
	/**
	 * Takes a primitive long; a call with a null argument resolves to the Long overload further
	 * down instead.
	 */
	public void setSerialNo(long serialNo) {
		SerialNo = serialNo;
	}
	public int getChanged() {
		return Changed;
	}
	public void setChanged(int changed) {
		Changed = changed;
	}

	/** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. */
	public void refresh() {
		// myDao is null until __setDaoSession gets a non-null session, and again after it gets
		// null.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/* ----------------------greendao------------------------------------- */
	/** Used for active entity operations. */
	private transient DaoSession daoSession;
	private transient TblSecurityDeviceDao myDao;

	private List<TblSecurityWirelessNode> wirelessNodes;
	private List<TblSecurityWiredNode> wiredNodes;

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetWirelessNodes() {
		wirelessNodes = null;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<TblSecurityWirelessNode> getWirelessNodes() {
		if (wirelessNodes == null) {
			// Read once into a local, so a concurrent __setDaoSession(null) cannot change it
			// between the check and the use.
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			TblSecurityWirelessNodeDao targetDao = daoSession.getTblSecurityWirelessNodeDao();
			// The query runs outside the lock. Two threads on a first call may both query, but
			// only the first result is stored.
			List<TblSecurityWirelessNode> wirelessNodesNew = targetDao._queryTblSecurityDevice_WirelessNodes(DeviceId);
			synchronized (this) {
				if (wirelessNodes == null) {
					wirelessNodes = wirelessNodesNew;
				}
			}
		}
		return wirelessNodes;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetWiredNodes() {
		wiredNodes = null;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<TblSecurityWiredNode> getWiredNodes() {
		if (wiredNodes == null) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			TblSecurityWiredNodeDao targetDao = daoSession.getTblSecurityWiredNodeDao();
			List<TblSecurityWiredNode> wiredNodesNew = targetDao._queryTblSecurityDevice_WiredNodes(DeviceId);
			synchronized (this) {
				if (wiredNodes == null) {
					wiredNodes = wiredNodesNew;
				}
			}
		}
		return wiredNodes;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		// Passing null detaches the entity: refresh, update and delete then throw, but node lists
		// loaded earlier stay cached until reset.
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getTblSecurityDeviceDao() : null;
	}

	public void setSerialNo(Long SerialNo) {
		this.SerialNo = SerialNo;
	}
}
