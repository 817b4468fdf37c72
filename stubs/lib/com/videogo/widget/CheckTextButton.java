/*
 * Stand-in for the camera SDK's com.videogo.widget.CheckTextButton: a clickable view in the player
 * layout (the app only sets a click listener).
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CheckTextButton extends View {
    public CheckTextButton(Context context) {
        super(context);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
