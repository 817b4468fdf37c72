package com.sc.smarthouse.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog holding only a spinning progress bar, shown while a background task runs. The caller
 * passes the theme, for example a translucent one without a title.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
