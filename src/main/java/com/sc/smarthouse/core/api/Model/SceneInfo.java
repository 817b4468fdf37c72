/*
 * Serializable scene record (byte id, type, icon, name, script text) that sorts by id and can
 * allocate the next free id from an existing scene list.
 */
package com.sc.smarthouse.core.api.Model;

import java.io.Serializable;
import java.util.List;

public class SceneInfo implements Serializable, Comparable<SceneInfo> {
    private static final long serialVersionUID = 6255220628188114913L;
    /**
     * Ids are allocated from 0..127, and every value in that range fits in a signed byte without
     * wrapping.
     */
    private static final int MAX_COUNT = 128;

    private byte sceneId;                   //情景ID
    private byte sceneType;                 //情景类型
    private byte iconId;                    //图标ID
    private String sceneName;               //情景名称
    private String script;                  //脚本

    public byte getSceneId() {
        return sceneId;
    }

    public void setSceneId(byte sceneId) {
        this.sceneId = sceneId;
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

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    private static boolean isExistsId(byte id, List<SceneInfo> sceneList){
        for(SceneInfo sceneInfo : sceneList){
            byte curId = sceneInfo.getSceneId();
            if(curId == id) return true;
        }
        return false;
    }

    /**
     * Returns the smallest id in 0..127 that no scene in the list uses, e.g. ids {0, 2} give 1;
     * returns -1 when all 128 are taken. The byte casts never wrap because i stays below 128.
     */
    public static byte getNewSceneId(List<SceneInfo> curSceneList){
        for(int i = 0; i < MAX_COUNT; i++){
            if(!isExistsId((byte) i, curSceneList)) return (byte) i;
        }
        return -1;
    }

    @Override
    public int compareTo(SceneInfo o) {
        // Byte ids widen with their sign, so a negative id sorts before 0. Ids from getNewSceneId
        // are 0..127 and sort numerically.
        Integer mine = Integer.valueOf(this.sceneId);
        Integer other = Integer.valueOf(o.sceneId);
        return mine.compareTo(other);
    }
}
