/*
 * Converts one scene record to and from a 24-byte block: a flag byte, scene type, icon id and a
 * 17-byte GB2312 name. A 2-byte script address and a 2-byte script length follow, in the byte
 * order set through setLittleEndian. parse leaves the body fields untouched for deleted or last
 * records. getBytes writes all of them and throws if the encoded name is over 17 bytes.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * 场景配置项
 *
 */

public class SceneItem extends ConfigItem {
    private static final int NAME_LENGTH = 17;

    /**
     * 1+1+1+17+2+2 = 24 bytes, so the script address sits at byte 20 and the length at byte 22.
     */
    private static final int ITEM_LENGTH = 1 + 1 + 1 + NAME_LENGTH + 2 + 2;

    //场景类型：场景为0，而指令的方式为1
    public static final byte TYPE_SCENE = 0;
    /**
     * sceneType is stored as given; neither parse nor getBytes checks it against these two values.
     */
    public static final byte TYPE_COMMAND = 1;

    //场景类型
    private byte sceneType;

    //场景图标ID
    private byte iconId;

    //脚本的存储地址
    private int scriptAddress;

    //脚本数据长度
    private int scriptLength;

    //场景名称
    private String sceneName = "";

    private final static String charSet = "gb2312";

    /**
     * False until setLittleEndian is called, so the order must be set before parse or getBytes to
     * read or write the two script fields correctly.
     */
    private boolean isLittleEndian;

    public SceneItem() {
        super(ITEM_LENGTH);
    }

    public byte getSceneType() {
        return sceneType;
    }

    public void setSceneType(byte sceneType) {
        this.sceneType = sceneType;
    }

    public byte getIconId() {
        return iconId;
    }

    public void setIconId(byte iconId) {
        this.iconId = iconId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getScriptAddress() {
        return scriptAddress;
    }

    public void setScriptAddress(int scriptAddress) {
        this.scriptAddress = scriptAddress;
    }

    public int getScriptLength() {
        return scriptLength;
    }

    public void setScriptLength(int scriptLength) {
        this.scriptLength = scriptLength;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        //先检查长度是否正确
        if (data.length != ITEM_LENGTH) {
            throw new Exception("SceneItem解析出错：长度不合法!");
        }

        //解析flag
        int i = 0;
        setFlag(data[i]);
        //只有当数据未被删除且不是最后一包时才需要解析数据
        if (!(isDeleted() || isLast())) {
            //场景类型
            i++;
            sceneType = data[i];

            //场景图标ID
            i++;
            iconId = data[i];

            //场景名称
            i++;
            byte[] tmpBytes = Arrays.copyOfRange(data, i, i + NAME_LENGTH);
            // trim removes the zero padding after names shorter than 17 bytes.
            sceneName = new String(tmpBytes, charSet).trim();

            //脚本的地址
            i += NAME_LENGTH;
            tmpBytes = Arrays.copyOfRange(data, i, i + 2);
            scriptAddress = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

            //脚本数据长度
            i += 2;
            tmpBytes = Arrays.copyOfRange(data, i, i + 2);
            scriptLength = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);
        }
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];
        int i = 0;
        //设置数据的flag
        data[i] = getFlag();

        //设置场景类型
        i++;
        data[i] = sceneType;

        //场景图标ID
        i++;
        data[i] = iconId;

        //场景名称
        i++;
        byte[] tmpBytes = sceneName.getBytes(charSet);
        if (tmpBytes.length > NAME_LENGTH) {
            throw new Exception("场景名称的长度不合法!");
        }

        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        //设置脚本数据的地址
        i += NAME_LENGTH;
        // The index advanced by the full 17 bytes, not by the name's encoded size. A short name
        // therefore leaves zeros up to byte 19, and the script fields stay at fixed offsets.
        tmpBytes = BitHelper.UShortToBytes(scriptAddress, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        //设置脚本数据的长度
        i += tmpBytes.length;
        tmpBytes = BitHelper.UShortToBytes(scriptLength, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        return data;
    }

    @Override
    public void setLittleEndian(boolean littleEndian) {
        isLittleEndian = littleEndian;
    }
}
