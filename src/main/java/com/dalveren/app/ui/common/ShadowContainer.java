package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/** Holds the content under the action bar and draws the bar's shadow along its top edge. */
public class ShadowContainer extends FrameLayout {

    private final Paint shadowPaint = new Paint();
    private final int shadowHeight;
    private boolean shadowVisible = true;

    public ShadowContainer(Context context) {
        super(context);
        shadowPaint.setColor(Color.argb(40, 0, 0, 0));
        shadowHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setShadowVisible(boolean visible, boolean animate) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowVisible) {
            canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);
        }
    }
}
