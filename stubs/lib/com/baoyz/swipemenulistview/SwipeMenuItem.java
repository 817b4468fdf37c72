/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem: one button of a swipe menu, with its
 * background, width in pixels and icon.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private Drawable background;
    private int width;
    private int icon;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int resId) {
        this.icon = resId;
    }

    public int getIcon() {
        return icon;
    }
}
