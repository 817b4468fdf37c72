/*
 * Maps one 20-byte user account entry to and from bytes: a flag byte, an admin byte, a group byte
 * and a 16-byte account name. parse fills the fields from device data and getBytes rebuilds the
 * entry from them, both in that fixed order.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

/*
    功能描述： 用户帐号配置项

    备注:
 */
public class AccountItem extends ConfigItem {

    private final static int ITEM_LENGTH = 20;
    private final static int KEY_LENGTH = 16;

    private byte admin;
    private byte group;
    private String account;

    public AccountItem() {
        super(ITEM_LENGTH);
        this.admin = (byte)0xff;
        this.group = (byte)0xff;
        this.account = "";
    }

    public byte getAdmin() {
        return admin;
    }

    public void setAdmin(byte admin) {
        this.admin = admin;
    }

    public byte getGroup() {
        return group;
    }

    public void setGroup(byte group) {
        this.group = group;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Left empty because every field is a single byte or text, so byte order never matters.
     */
    @Override
    public void setLittleEndian(boolean isLittleEndian) {
    }

    @Override
    public void parse(byte[] data) throws Exception {

        if (data.length != ITEM_LENGTH) {
            throw new Exception("AccountItem解析出错：长度不合法!");
        }

        int i = 0;
        setFlag(data[i]);

        // A deleted or last entry carries only its flag; the other fields keep their previous
        // values.
        if ( isDeleted() || isLast()) return;

        //admin          1 uint   [in]
        admin = data[++i];

        //group          1 uint   [in] 组ID
        group = data[++i];

        //account        16 string [in] 用户名
        account = new String(data, ++i, KEY_LENGTH).trim();
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];

        int i = 0;
        data[i] = getFlag();

        //admin          1 uint   [in]
        data[++i] = admin;

        //group          1 uint   [in] 组ID
        data[++i] = group;

        //account        16 string [in] 用户名
        byte[] keys = account.getBytes();
        if (keys.length > KEY_LENGTH) {
            throw new Exception("帐号/密码转换出错：长度超出最大限制!");
        }

        // The name lands at offset 3 in the platform default charset; a shorter name leaves zero
        // bytes that trim() drops on parse, and byte 19 is never written.
        System.arraycopy(keys, 0, data, ++i, keys.length);

        return data;
    }
}
