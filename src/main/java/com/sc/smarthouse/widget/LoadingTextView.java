package com.sc.smarthouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The percentage label shown over the video while a camera stream is loading. The player screen
 * sets its text and keeps the last progress value in its tag.
 */
public class LoadingTextView extends TextView {

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
