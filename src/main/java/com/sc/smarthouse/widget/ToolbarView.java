package com.sc.smarthouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen's own title bar. It is a container, so the layout places the title and the buttons in
 * it; the screens only show or hide it.
 */
public class ToolbarView extends RelativeLayout {

    public ToolbarView(Context context) {
        super(context);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
