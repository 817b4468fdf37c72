/*
 * Moves a table of fixed-length items between this client and a gateway in chunks that each fit in
 * 512 bytes. Subclasses give the object ID, the maximum item count, a factory for one item and the
 * list that write sends. read asks for items startPos to startPos+elemCount through
 * Gateway.readDeviceConfig, each request a 3-byte header of object ID, start index and count, then
 * parses the items after the reply's header into itemList. write packs items into payloads behind
 * the same header and sends them through writeDeviceConfig. Set startPos and elemCount, or
 * itemList, before calling.
 */
package com.sc.smarthouse.core.deviceconfig.config;

import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.devicemanager.Gateway;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主机设备信息配置抽象类。
 *
 */
public abstract class Config {

	/**
	 * Header bytes: object ID, start index, item count.
	 */
	private static final int HEAD_LENGTH = 3;
	/**
	 * Most item bytes a single request or reply chunk may hold.
	 */
	protected static final int MAX_CONFIG_LENGTH = 512;

	private List<ConfigItem> itemList = new ArrayList<>();//将要操作的项目列表
	private final byte objectID;// (0x02:"参数配置"；0x03:"设备配置"；0x05:"房间配置"；0x06:“安全配置”；0x07:"安全子设备配置")

	/**
	 * 获得配置的类型。
	 * @return
	 */
	public byte getObjectID() {
		return objectID;
	}

	private final int MAX_ELEMENT_COUNT;//每个配置允许的最大项目数量
	/**
	 * Sent as one byte, so only its low 8 bits reach the gateway.
	 */
	private int startPos;//待读取的起始索引

	/**
	 * 获得待读取的数据项的起始位置。
	 * @return 数据项的起始位置
	 */
	public int getStartPos() {
		return startPos;
	}

	/**
	 * 设置将要操作的数据项的起始位置。
	 * @param startPos
	 */
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	private int elemCount;//将要读取的数量

	/**
	 * 获取将要操作元素的数量。
	 * @return 将要操作元素的数量
	 */
	public int getElemCount() {
		return elemCount;
	}

	/**
	 * 设置将要操作元素的数量。
	 * @param elemCount
	 */
	public void setElemCount(int elemCount) {
		this.elemCount = elemCount;
	}

	/**
	 * 获取配置的数据项列表。
	 * @return 配置的数据项列表
	 */
	public List<ConfigItem> getItemList() {
		return itemList;
	}

	/**
	 * 设置待下载的配置数据项列表。
	 * @param itemList
	 */
	public void setItemList(List<ConfigItem> itemList) {
		this.itemList = itemList;
	}

	/**
	 * 构造方法，带有参数。
	 * @param objectId 配置的类型
	 * @param maxElementCount 每个配置允许的最大项目数量
	 */
	public Config(byte objectId, int maxElementCount) {
		this.objectID = objectId;
		this.MAX_ELEMENT_COUNT = maxElementCount;
		this.startPos = 0;
		// By default read asks for the whole table from index 0.
		this.elemCount = maxElementCount;
	}

	/**
	 * 从网关读取配置。
	 * @param owner 网关
	 * @return 结果码，0为读取成功，否则为读取失败
	 * @throws Exception
	 */
	public int read(Gateway owner) throws Exception {
		int ret = -1;

		// For example, startPos 200 with elemCount 100 in a 250-item table throws before anything
		// is sent.
		if (startPos + elemCount > MAX_ELEMENT_COUNT) {
			throw new Exception(getConfigName() + "最多只支持" + MAX_ELEMENT_COUNT + "个元素!");
		}

		boolean finished = false;

		itemList.clear();

		int startIndex = startPos;
		int curSendCount = 0;
		int curLen = 0;

		// Chunk sizes come from this one item length.
		int itemLength = this.getConfigItemInstance().getItemLength();

		int i = 0;
		// With elemCount 0 the loop never runs and read returns -1.
		while (i < elemCount) {
			curLen += itemLength;

			// With 100-byte items and elemCount 10: items 0 to 4 fit (500 bytes); at item 5 curLen
			// reaches 600, so 5 items are requested and i stays 5 to be counted again next chunk;
			// item 9 ends the loop at 500 bytes and is counted before the second request.
			if ((i == elemCount - 1) || (curLen > MAX_CONFIG_LENGTH)) {
				// 超长时当前项留到下一次请求中读取
				if (i == elemCount - 1 && curLen <= MAX_CONFIG_LENGTH) {
					i++;
					curSendCount++;
				}

				byte[] sendData = new byte[HEAD_LENGTH];

				sendData[0] = objectID;
				sendData[1] = (byte) startIndex;
				sendData[2] = (byte) curSendCount;

				byte[] receivedData = owner.readDeviceConfig(sendData);

				if (receivedData != null) {
					ConfigItem item;

					// Steps by item length; copyOfRange pads a short trailing piece with zeros.
					for (int j = HEAD_LENGTH; j < receivedData.length; j += item.getItemLength()) {
						item = this.getConfigItemInstance();
						item.setLittleEndian(owner.isLittleEndian());
						byte[] itemBytes = Arrays.copyOfRange(receivedData, j, j + item.getItemLength());
						item.parse(itemBytes);

						// A last-marked item stops reading even when more were asked for, and is
						// not kept.
						if (item.isLast()) {
							finished = true;
							break;
						}

						// Deleted items are skipped, so itemList can hold fewer than elemCount
						// items.
						if (!item.isDeleted()) {
							itemList.add(item);
						}
					}

					if (finished || (i == elemCount)) {
						ret = 0;
						break;
					}

					startIndex += curSendCount;
					curSendCount = 0;
					curLen = 0;
				} else {
					// Items parsed from earlier chunks stay in itemList.
					ret = -1;
					break;
				}
			} else {
				i++;
				curSendCount++;
			}
		}
		return ret;
	}

	/**
	 * 配置写入网关。
	 * @param owner 网关
	 * @return 结果码，0为写入成功，否则为写入失败
	 * @throws Exception
	 */
	public int write(Gateway owner) throws Exception {
		int ack = -1;

		// Checks itemList; the list from getWriteItemList may hold one extra marker item.
		if (itemList.size() > MAX_ELEMENT_COUNT) {
			throw new Exception(getConfigName() + "最多只支持" + MAX_ELEMENT_COUNT + "个元素!");
		}
		List<ConfigItem> writeList = getWriteItemList(itemList);

		int startIndex = startPos;
		int sendElementCount = 0;
		int curLen = 0;
		byte[] dataBytes = new byte[MAX_CONFIG_LENGTH];

		int size = writeList.size();
		int itemLength = getConfigItemInstance().getItemLength();
		int i = 0;
		// An empty write list sends nothing and returns -1.
		while (i < size) {
			ConfigItem curItem = writeList.get(i);
			curItem.setLittleEndian(owner.isLittleEndian());
			// With 100-byte items and 6 to write: items 0 to 4 fill 500 bytes; item 5 is last but
			// would make 600, so 5 are sent and item 5 goes alone in a second request at
			// startPos+5.
			if (i == size - 1 || curLen + itemLength > MAX_CONFIG_LENGTH) {
				// 超长时当前项留到下一次请求中写入
				if (i == size - 1 && (curLen + itemLength <= MAX_CONFIG_LENGTH)) {
					System.arraycopy(curItem.getBytes(), 0, dataBytes, curLen, itemLength);
					i++;
					sendElementCount++;
					curLen += itemLength;
				}
				int j = 0;
				byte[] sendData = new byte[HEAD_LENGTH + curLen];
				sendData[j++] = objectID;
				sendData[j++] = (byte) startIndex;
				sendData[j++] = (byte) sendElementCount;
				System.arraycopy(dataBytes, 0, sendData, j, curLen);

				ack = owner.writeDeviceConfig(sendData);

				if (ack == 0) {
					sendElementCount = 0;
					// The next chunk starts after every item sent so far.
					startIndex = startPos + i;
					curLen = 0;
				} else {
					throw new Exception("写" + getConfigName() + "失败! ack = " + ack);
				}
			} else {
				System.arraycopy(curItem.getBytes(), 0, dataBytes, curLen, itemLength);
				sendElementCount++;
				i++;
				curLen += itemLength;
			}
		}

		return ack;
	}

	/**
	 * 创建一个配置项目实例。
	 * @return 配置项目
	 */
	protected abstract ConfigItem getConfigItemInstance();

	/**
	 * 获得配置名称。
	 * @return 配置名称
	 */
	public abstract String getConfigName();

	/**
	 * 获得特定的欲写数据项列表。
	 * @param itemList 将要操作的项目列表
	 * @return 特定的欲写数据项列表
	 */
	protected abstract List<ConfigItem> getWriteItemList(List<ConfigItem> itemList);
}
