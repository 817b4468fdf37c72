package com.sc.smarthouse.core.api.Model;

/**
 * One key of a scene-board page and the scene it runs.
 */
public final class ScenePageKeyInfo {
    private int keyId;
    private int sceneId;
    private String keyName;

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
