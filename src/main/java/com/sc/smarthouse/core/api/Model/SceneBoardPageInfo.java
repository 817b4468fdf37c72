/*
 * Configuration of one page of a scene panel: panel model, port, node address, page number,
 * starting message code, main-page flag and an ordered list of key-to-scene bindings. A page is
 * either built from a scene list, which binds keys to those scenes in order, or filled with a
 * fixed default set of named keys by loadDefaultConfig.
 */
package com.sc.smarthouse.core.api.Model;

import java.util.ArrayList;
import java.util.List;

public class SceneBoardPageInfo {
    /**
     * These field defaults apply to both constructors, since field initializers run before either
     * constructor body.
     */
    private int boardModel = 0x01;          //面板型号
    private int comPort = 1;                //节点所在通讯端口
    private int address = 0x01;             //节点地址
    private int pageId = 1;                          //面板页码
    private int msgId = 0x0007;             //起始消息码
    private boolean isMainPage = true;      //是否为主页面
    /**
     * getKeys returns this list itself, so callers' edits change the page; setKeys replaces it
     * with the caller's list.
     */
    private List<ScenePageKeyInfo> keys = new ArrayList<>();

    public SceneBoardPageInfo() {

    }

    public int getBoardModel() {
        return boardModel;
    }

    public void setBoardModel(int boardModel) {
        this.boardModel = boardModel;
    }

    public int getComPort() {
        return comPort;
    }

    public void setComPort(int comPort) {
        this.comPort = comPort;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public boolean isMainPage() {
        return isMainPage;
    }

    public void setMainPage(boolean mainPage) {
        isMainPage = mainPage;
    }

    public List<ScenePageKeyInfo> getKeys() {
        return keys;
    }

    public void setKeys(List<ScenePageKeyInfo> keys) {
        this.keys = keys;
    }

    /**
     * Key ids start at 1 and follow the scene list order, e.g. three scenes give keys 1, 2, 3
     * bound to their scene ids. Key names are left unset, and a null list throws
     * NullPointerException in the loop.
     */
    public SceneBoardPageInfo(List<SceneInfo> sceneList){
        this();
        int i = 1;
        for(SceneInfo scene : sceneList){
            ScenePageKeyInfo key = new ScenePageKeyInfo();
            key.setKeyId(i);
            key.setSceneId(scene.getSceneId());
            keys.add(key);
            i++;
        }
    }

    /**
     * Drops any existing keys and adds six keys numbered 1..6, named from arrName in order, each
     * with scene id -1 instead of a scene from a list.
     */
    public void loadDefaultConfig(){
        final String[] arrName = {"晨起", "离家", "回家", "休息", "就餐", "家庭影院"};
        keys.clear();
        for (int i = 1; i <= arrName.length; i++) {
            ScenePageKeyInfo key = new ScenePageKeyInfo();
            key.setKeyId(i);
            key.setKeyName(arrName[i - 1]);
            key.setSceneId(-1);
            keys.add(key);
        }
    }
}
