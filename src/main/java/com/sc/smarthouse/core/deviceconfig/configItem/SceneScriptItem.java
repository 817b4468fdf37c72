/*
 * Maps a scene script onto fixed 256-byte configuration records. splitScriptString encodes a
 * script with the platform default charset and cuts it into one item per 256-byte slice. getBytes
 * writes an item's text zero-padded into its record, and parse reads a record back with that
 * padding removed. getScriptString joins the items' texts in list order to rebuild the script.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneScriptItem extends ConfigItem {
    private static final int ITEM_LENGTH = 256;
    private String script="";

    public SceneScriptItem() {
        super(ITEM_LENGTH);
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    /**
     * Counts bytes in the platform default charset, the same encoding splitScriptString cuts, so
     * this length divided by 256 and rounded up gives the item count.
     */
    public static int getScriptStringLength(String scriptString) {
        return scriptString.getBytes().length;
    }

    /**
     * 将字符串分割成256byte长度的SceneScriptItem列表
     *
     * @param scriptString
     * @return List<SceneScriptItem>
     */
    public static List<SceneScriptItem> splitScriptString(String scriptString) {
        List<SceneScriptItem> scriptList = new ArrayList<>();
        byte[] scriptBytes = scriptString.getBytes();
        int scriptLen = scriptBytes.length;
        // Rounds up so a partial last slice gets its own item; e.g. 600 bytes gives ceil(2.34) = 3
        // items covering bytes 0-255, 256-511 and 512-599. Slices are cut by byte offset, not by
        // character.
        int count = (int) Math.ceil(1.0*scriptLen/ITEM_LENGTH);
        for (int i = 0; i < count; i++) {
            SceneScriptItem item = new SceneScriptItem();
            // The end index is capped at scriptLen so the last slice holds only the remaining
            // bytes.
            item.script = new String(Arrays.copyOfRange(scriptBytes, i * ITEM_LENGTH, ((i + 1) * ITEM_LENGTH) > scriptLen ? scriptLen : ((i + 1) * ITEM_LENGTH)));
            scriptList.add(item);
        }
        //当脚本为空时，仍然配置一个内容为空的item
        if (scriptList.isEmpty()) {
            SceneScriptItem item = new SceneScriptItem();
            scriptList.add(item);
        }

        return scriptList;
    }

    /**
     * 根据list中的item构造script字符串
     *
     * @param itemList
     * @return  String
     */
    public static String getScriptString(List<ConfigItem> itemList) {
        String scriptString = "";
        for (ConfigItem item : itemList) {
            // Every element must be a SceneScriptItem or the cast throws ClassCastException; an
            // empty list returns "".
            scriptString += ((SceneScriptItem) item).getScript();
        }
        return scriptString;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        if (data.length > ITEM_LENGTH)
            throw new Exception("SceneScriptItem解析出错：长度不合法!");
        // Drops the zero padding getBytes leaves after the text; whitespace is kept.
        int len = data.length;
        while (len > 0 && data[len - 1] == 0)
            len--;
        script=new String(data, 0, len);
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data=new byte[ITEM_LENGTH];

        byte[] scriptBytes=script.getBytes();
        if (scriptBytes.length>ITEM_LENGTH)
            throw new Exception("脚本的长度不合法!");
        // Bytes after the script stay zero, which parse strips again when the record is read back.
        System.arraycopy(scriptBytes,0,data,0,scriptBytes.length);
        return data;
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian) {

    }
}
