/*
 * Holds what one key of a scene board does and converts it to and from a 6-byte block: a 2-byte
 * control id, a command byte and three parameter bytes. The command decides how the parameters map
 * to fields. 85 uses the first byte as security state, 86 uses two bytes as scene id and action,
 * and 87 uses the scene id plus a 2-byte script line number. The byte order is fixed when the
 * object is built and applies to the control id and the line number. The screen item reads and
 * writes six of these per screen.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * 场景面板按键控制信息
 *
 */

public final class SceneBoardKeyControlInfo {
    //除了控制ID和命令字段，还需要3个字节的参数
    private static final int PARAM_LENGTH = 3;

    public static final int ITEM_LENGTH = 2 + 1 + PARAM_LENGTH;

    //控制ID
    private int controlId = 0xFFFF;

    //对应的本地控制命令
    private byte command;

    //本地控制命令参数
    private byte[] param;

    //是否是多字节类型的数据需要低字节在前
    private final boolean isLittleEndian;

    //弱电防区的状态
    private byte securityState;

    //场景ID
    private byte sceneId;

    //场景对应的动作
    private byte sceneAction;

    //脚本的行号
    private int lineNo;

    /**
     * There is no setter for the byte order, so an instance keeps the order it was built with.
     */
    public SceneBoardKeyControlInfo(boolean littleEndian) {
        isLittleEndian = littleEndian;
    }

    public int getControlId() {
        return controlId;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    public byte getCommand() {
        return command;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public byte getSecurityState() {
        return securityState;
    }

    public void setSecurityState(byte securityState) {
        this.securityState = securityState;
    }

    public byte getSceneId() {
        return sceneId;
    }

    public void setSceneId(byte sceneId) {
        this.sceneId = sceneId;
    }

    public byte getSceneAction() {
        return sceneAction;
    }

    public void setSceneAction(byte sceneAction) {
        this.sceneAction = sceneAction;
    }

    public int getLineNo() {
        return lineNo;
    }

    private byte[] getParam() {
        // A fresh zeroed array is built on each call from the current fields, replacing whatever
        // setParam stored.
        param = new byte[PARAM_LENGTH];

        byte[] tmpBytes = null;

        switch (command) {
            //当是设置防区状态的命令时
            case 85: {
                param[0] = securityState;
                break;
            }
            //设置场景
            case 86: {
                param[0] = sceneId;
                param[1] = sceneAction;
                break;
            }
            //设置脚本
            case 87: {
                param[0] = sceneId;
                tmpBytes = BitHelper.UShortToBytes(lineNo, isLittleEndian);
                //注意要从index 1开始，因为index 0分配给sceneId了
                System.arraycopy(tmpBytes, 0, param, 1, 2);
                break;
            }
            // For any other command all three parameter bytes are written as zero, so parameters
            // that parse read for such a command are not written back out.
            default: {
                break;
            }
        }

        return param;
    }

    /**
     * Only the fields that the current command uses are set, and the others keep their values.
     * command must already be set, which parse does before calling this.
     */
    private void setParam(byte[] param) {
        this.param = param;

        switch (command) {
            case 86: {
                sceneId = param[0];
                sceneAction = param[1];
                break;
            }
            case 87: {
                sceneId = param[0];
                //注意要从index 1开始，因为index 0分配给scene id了
                byte[] tempBytes = Arrays.copyOfRange(param, 1, 3);
                // For command 87, parameter bytes 1 and 2 form the line number in the object's
                // byte order.
                lineNo = BitHelper.BytesToUShort(tempBytes, this.isLittleEndian);
                break;
            }
            case 85: {
                securityState = param[0];
                break;
            }
            default: {
                break;
            }
        }
    }

    public void setLineNo(int lineNo) {
        this.lineNo = lineNo;
    }

    public void parse(byte[] data) throws Exception {
        //先检查数据的长度是否合法
        if (data.length != ITEM_LENGTH) {
            throw new Exception("SceneBoardKeyControlInfo：长度不合法!");
        }

        int i = 0;
        //控制ID
        byte[] tmpBytes = Arrays.copyOfRange(data, i, i + 2);
        controlId = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

        //设备命令
        i += 2;
        command = data[i];

        //命令参数
        i++;
        // The command byte is read before setParam, because setParam picks the field layout from
        // it.
        setParam(Arrays.copyOfRange(data, i, i + PARAM_LENGTH));
    }

    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];
        int i = 0;

        //控制ID
        byte[] tmpBytes = BitHelper.UShortToBytes(controlId, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        //设置控制命令
        i += tmpBytes.length;
        // The command follows the control id bytes, at index 2 when the id takes two bytes.
        data[i] = command;

        //设置控制命令参数
        i++;
        tmpBytes = getParam();
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        return data;
    }
}
