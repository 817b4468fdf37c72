/*
 * Maps one 8-byte timed task record to fields and back. Byte 0 is the flag and byte 1 packs an
 * enable bit and seven weekday bits. Bytes 2 and 3 hold the start minute as an unsigned 16-bit
 * value, byte 4 is the command, and bytes 5 to 7 are command parameters. parse unpacks the weekday
 * bits into booleans and passes the parameter bytes to setParam, which spreads them into security
 * state, scene or line fields according to the command. getBytes repacks the booleans and rebuilds
 * the parameter bytes through getParam, so setLittleEndian should be called before either to
 * choose the byte order of the start minute and line number.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * 定时任务配置
 */
public class TimedTaskItem extends ConfigItem
{
    private static final int PARAM_LENGTH = 3;
    private static final int ITEM_LENGTH = 8;
    /**
     * Packed form of the enable and weekday flags. getBytes recomputes all eight bits from the
     * booleans, so a value set directly is replaced at the next getBytes.
     */
    private byte repeatConfig;
    private boolean isValid;                                    // 使能
    private boolean satValid;                                   // 星期六有效
    private boolean friValid;                                   // 星期五有效
    private boolean thurValid;                                  // 星期四有效
    private boolean wedValid;                                   // 星期三有效
    private boolean tuesValid;                                  // 星期二有效
    private boolean monValid;                                   // 星期一有效
    private boolean sunValid;                                   // 星期日有效
    private int startMinute;                                    // 开始时间（分钟）
    private byte command;                                       // 命令字
    /**
     * Holds the last parameter bytes passed to setParam. getParam replaces it with a new array
     * built from the typed fields.
     */
    private byte[] param = new byte[PARAM_LENGTH];
    /**
     * Stays false until setLittleEndian is called.
     */
    private boolean isLittleEndian;


    public byte getRepeatConfig()
    {
        return repeatConfig;
    }

    public void setRepeatConfig(byte repeatConfig)
    {
        this.repeatConfig = repeatConfig;
    }

    public boolean isValid()
    {
        return isValid;
    }

    public void setValid(boolean isValid)
    {
        this.isValid = isValid;
    }

    public boolean isSatValid()
    {
        return satValid;
    }

    public void setSatValid(boolean satValid)
    {
        this.satValid = satValid;
    }

    public boolean isFriValid()
    {
        return friValid;
    }

    public void setFriValid(boolean friValid)
    {
        this.friValid = friValid;
    }

    public boolean isThurValid()
    {
        return thurValid;
    }

    public void setThurValid(boolean thurValid)
    {
        this.thurValid = thurValid;
    }

    public boolean isWedValid()
    {
        return wedValid;
    }

    public void setWedValid(boolean wedValid)
    {
        this.wedValid = wedValid;
    }

    public boolean isTuesValid()
    {
        return tuesValid;
    }

    public void setTuesValid(boolean tuesValid)
    {
        this.tuesValid = tuesValid;
    }

    public boolean isMonValid()
    {
        return monValid;
    }

    public void setMonValid(boolean monValid)
    {
        this.monValid = monValid;
    }

    public boolean isSunValid()
    {
        return sunValid;
    }

    public void setSunValid(boolean sunValid)
    {
        this.sunValid = sunValid;
    }

    public int getStartMinute()
    {
        return startMinute;
    }

    public void setStartMinute(int startMinute)
    {
        this.startMinute = startMinute;
    }

    public byte getCommand()
    {
        return command;
    }

    public void setCommand(byte command)
    {
        this.command = command;
    }

    /**
     * Typed views of the three parameter bytes. The command byte decides which of them are read or
     * written.
     */
    private byte securityState;                                 // 布防状态
    private byte sceneId;                                       // 场景编号
    private byte sceneAction;                                   // 场景动作
    private int lineNo;                                         // 线路号

    private byte[] getParam()
    {
        // Starts from a zeroed array. For any command other than 0x55, 0x56 or 0x57, all three
        // parameter bytes are written as zeros, and slots a command does not use also stay zero.
        param = new byte[PARAM_LENGTH];
        switch (command)
        {
            case 0x55:
                param[0] = securityState;
                break;
            case 0x56:
                param[0] = sceneId;
                param[1] = sceneAction;
                break;
            case 0x57:
                param[0] = sceneId;
                // For 0x57, the scene id takes byte 0 and the line number takes bytes 1 and 2, in
                // the byte order chosen by setLittleEndian.
                byte[] tmpBytes = BitHelper.UShortToBytes(lineNo, isLittleEndian);
                System.arraycopy(tmpBytes, 0, param, 1, 2);
                break;
        }

        return param;
    }

    private void setParam(byte[] param)
    {
        this.param = param;
        // The command must already be set, because it chooses which typed fields the bytes fill.
        // Other commands leave those fields unchanged.
        switch (command)
        {
            case 0x55:
                securityState = param[0];
                break;
            case 0x56:
                sceneId = param[0];
                sceneAction = param[1];
                break;
            case 0x57:
                sceneId = param[0];
                byte[] tmpBytes = Arrays.copyOfRange(param, 1, 3);
                // Parameter bytes 1 and 2 become the line number, using the configured byte order.
                lineNo = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);
                break;
        }
    }

    public byte getSecurityState()
    {
        return securityState;
    }

    public void setSecurityState(byte securityState)
    {
        this.securityState = securityState;
    }

    public byte getSceneId()
    {
        return sceneId;
    }

    public void setSceneId(byte sceneId)
    {
        this.sceneId = sceneId;
    }

    public byte getSceneAction()
    {
        return sceneAction;
    }

    public void setSceneAction(byte sceneAction)
    {
        this.sceneAction = sceneAction;
    }

    public int getLineNo()
    {
        return lineNo;
    }

    public void setLineNo(int lineNo)
    {
        this.lineNo = lineNo;
    }

    public TimedTaskItem()
    {
        super(ITEM_LENGTH);
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian)
    {
        this.isLittleEndian = isLittleEndian;
    }

    @Override
    public void parse(byte[] data) throws Exception
    {
        if (data.length != ITEM_LENGTH)
        {
            throw new Exception("TimedTaskItem解析出错：长度不合法!");
        }

        int i = 0;

        setFlag(data[i]);
        // A deleted or last record stops after the flag, leaving the schedule fields as they were.
        if (isDeleted() || isLast())
        {
            return;
        }

        i += 1;
        repeatConfig = data[i];

        // Bit 7 is the enable flag, and bits 6 down to 0 run from Saturday to Sunday. For example,
        // 0xA2 sets enable, Friday and Monday.
        isValid = ((repeatConfig & 0x80) == 0x80);
        satValid = ((repeatConfig & 0x40) == 0x40);
        friValid = ((repeatConfig & 0x20) == 0x20);
        thurValid = ((repeatConfig & 0x10) == 0x10);
        wedValid = ((repeatConfig & 0x08) == 0x08);
        tuesValid = ((repeatConfig & 0x04) == 0x04);
        monValid = ((repeatConfig & 0x02) == 0x02);
        sunValid = ((repeatConfig & 0x01) == 0x01);

        i += 1;
        // Copies bytes 2 and 3, the two start-minute bytes.
        byte[] tmpBytes = Arrays.copyOfRange(data, i, 4);
        startMinute = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

        i += 2;
        command = data[i];

        i += 1;
        // Bytes 5 to 7 are the parameters. The command is read first because setParam switches on
        // it.
        setParam(Arrays.copyOfRange(data, i, 8));
    }

    public byte[] getBytes() throws Exception
    {
        byte[] data = new byte[ITEM_LENGTH];
        int i = 0;

        data[i] = getFlag();

        // Each of these lines forces one bit to match its boolean, so all eight bits come from the
        // flags. Enable, Friday and Monday alone give 0xA2.
        repeatConfig = isValid ? (byte) (repeatConfig | 0x80) : (byte) (repeatConfig & 0x7f);
        repeatConfig = satValid ? (byte) (repeatConfig | 0x40) : (byte) (repeatConfig & 0xbf);
        repeatConfig = friValid ? (byte) (repeatConfig | 0x20) : (byte) (repeatConfig & 0xdf);
        repeatConfig = thurValid ? (byte) (repeatConfig | 0x10) : (byte) (repeatConfig & 0xef);
        repeatConfig = wedValid ? (byte) (repeatConfig | 0x08) : (byte) (repeatConfig & 0xf7);
        repeatConfig = tuesValid ? (byte) (repeatConfig | 0x04) : (byte) (repeatConfig & 0xfb);
        repeatConfig = monValid ? (byte) (repeatConfig | 0x02) : (byte) (repeatConfig & 0xfd);
        repeatConfig = sunValid ? (byte) (repeatConfig | 0x01) : (byte) (repeatConfig & 0xfe);

        i += 1;
        data[i] = repeatConfig;

        i += 1;
        byte[] tmpBytes = BitHelper.UShortToBytes(startMinute, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        // With a two-byte start minute, this puts i at 4, the offset parse reads the command from.
        i = tmpBytes.length + 2;
        data[i] = command;

        i += 1;
        // getParam builds the three parameter bytes from whichever typed fields the command
        // selects.
        System.arraycopy(getParam(), 0, data, i, PARAM_LENGTH);

        return data;
    }
}
