/*
 * Stand-in for the camera SDK's com.videogo.util.LocalInfo: screen sizes the player is told about.
 */
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();

    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;

    private LocalInfo() {
    }

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public void setScreenWidthHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }
}
