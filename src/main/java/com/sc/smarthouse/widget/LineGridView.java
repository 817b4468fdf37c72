package com.sc.smarthouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that draws thin lines between its cells: a line on the right of every cell that is
 * not last in its row, and a line under every cell that is not in the last row.
 */
public class LineGridView extends GridView {

    private final Paint mLinePaint = new Paint();

    public LineGridView(Context context) {
        super(context);
        mLinePaint.setColor(Color.parseColor("#e0e0e0"));
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#e0e0e0"));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        int columns = getNumColumns();
        if (childCount == 0 || columns <= 0) {
            return;
        }
        // Children are the visible cells only, so the last row is found from the visible count.
        int lastRowStart = ((childCount - 1) / columns) * columns;
        for (int i = 0; i < childCount; i++) {
            View cell = getChildAt(i);
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mLinePaint);
            }
            if (i < lastRowStart) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mLinePaint);
            }
        }
    }
}
