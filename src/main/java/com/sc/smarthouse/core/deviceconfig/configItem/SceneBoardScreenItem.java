/*
 * Converts one scene board screen to and from a 44-byte block. The block holds a flag byte whose
 * lowest bit marks the main screen, a serial port byte, a 2-byte address, screen id and message
 * id, and six 6-byte key slots. Each slot goes to a SceneBoardKeyControlInfo built with this
 * item's current byte order. setLittleEndian must therefore be called before parse or getBytes for
 * the keys to match the header. parse keeps only slots whose control id is not 0xFFFF, and
 * getBytes pads the list back to six with empty slots.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 屏面信息
 *
 */

public class SceneBoardScreenItem extends ConfigItem {
    private static final int KEY_COUNT = 6;

    /**
     * 1+1+2+2+2+6*6 = 44 bytes, with the key slots starting at byte 8.
     */
    private static final int ITEM_LENGTH = 1 + 1 + 2 + 2 + 2 + SceneBoardKeyControlInfo.ITEM_LENGTH * KEY_COUNT;

    //屏面是否是主屏面
    private boolean isMainScreen;

    //屏面所在的串口端口号
    private byte comPort;

    //屏面所在的地址
    private int address;

    //屏面的ID
    private int screenId;

    //屏面的控制消息ID
    private int messageId;

    //是否低字节在前
    private boolean isLittleEndian;

    //按键的控制信息
    private List<SceneBoardKeyControlInfo> keys = new ArrayList<>(KEY_COUNT);

    public boolean isMainScreen() {
        return isMainScreen;
    }

    public void setMainScreen(boolean mainScreen) {
        isMainScreen = mainScreen;
    }

    public byte getComPort() {
        return comPort;
    }

    public void setComPort(byte comPort) {
        this.comPort = comPort;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public List<SceneBoardKeyControlInfo> getKeys() {
        return keys;
    }

    public void setKeys(List<SceneBoardKeyControlInfo> keys) {
        this.keys = keys;
    }

    public SceneBoardScreenItem() {
        super(ITEM_LENGTH);
    }

    @Override
    public void parse(byte[] data) throws Exception {
        //先检查长度是否合法
        if (data.length != ITEM_LENGTH) {
            throw new Exception("SceneBoardScreenItem：长度不合法!");
        }

        byte[] tmpBytes = null;
        // The main screen bit shares byte 0 with the flag: setFlag receives the whole byte, and
        // bit 0x01 of that same byte sets isMainScreen.
        int i = 0;
        //设置flag
        setFlag(data[i]);
        //只有当数据未被删除且不是最后一包时才需要解析数据
        if (!(isDeleted() || isLast())) {
            //解析屏面是否是主屏面
            isMainScreen = ((data[i] & 0x01) == 0x01);

            //解析后续数据
            //comport
            i++;
            comPort = data[i];

            //address
            i++;
            tmpBytes = Arrays.copyOfRange(data, i, i + 2);
            address = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

            //screen id
            i += 2;
            tmpBytes = Arrays.copyOfRange(data, i, i + 2);
            screenId = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

            //message id
            i += 2;
            tmpBytes = Arrays.copyOfRange(data, i, i + 2);
            messageId = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

            //keys
            i += 2;
            // The old keys are dropped before each parse, so a screen read twice does not collect
            // twelve entries.
            keys.clear();
            SceneBoardKeyControlInfo controlInfo = null;
            // j steps 0, 6, 12 and so on up to 30, so slot k starts at byte 8 plus 6k.
            for (int j = 0; j < KEY_COUNT * SceneBoardKeyControlInfo.ITEM_LENGTH; j += SceneBoardKeyControlInfo.ITEM_LENGTH) {
                controlInfo = new SceneBoardKeyControlInfo(isLittleEndian);
                tmpBytes = Arrays.copyOfRange(data, i + j, i + j + SceneBoardKeyControlInfo.ITEM_LENGTH);
                controlInfo.parse(tmpBytes);
                // Empty slots are skipped without leaving gaps. A list of three keys read from
                // slots 0, 2 and 5 is written back in slots 0, 1 and 2.
                if (controlInfo.getControlId() != 0xFFFF) {
                    keys.add(controlInfo);
                }
            }
        }
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];
        int i = 0;

        //设置flag
        byte curFlag = getFlag();
        // Bit 0 of the flag is forced to match isMainScreen: 0x01 sets it and 0xFE clears only
        // that bit.
        if (isMainScreen) {
            curFlag |= 0x01;
        }
        else {
            curFlag &= 0xFE;
        }
        data[i] = curFlag;

        //设置comport
        i++;
        data[i] = comPort;

        //设置address
        i++;
        byte[] tmpBytes = BitHelper.UShortToBytes(address, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        //设置screen id
        i += tmpBytes.length;
        tmpBytes = BitHelper.UShortToBytes(screenId, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        //设置message id
        i += tmpBytes.length;
        tmpBytes = BitHelper.UShortToBytes(messageId, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        //设置keys
        i += tmpBytes.length;
        // Padding adds default entries whose control id is 0xFFFF, so the list seen through
        // getKeys grows to six after this call.
        while (keys.size() < KEY_COUNT) {
            keys.add(new SceneBoardKeyControlInfo(isLittleEndian));
        }
        // Only the first six entries are written; any beyond six are ignored.
        for (int j = 0; j < KEY_COUNT; j++) {
            tmpBytes = keys.get(j).getBytes();
            System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);
            i += tmpBytes.length;
        }

        return data;
    }

    @Override
    public void setLittleEndian(boolean littleEndian) {
        isLittleEndian = littleEndian;
    }
}
