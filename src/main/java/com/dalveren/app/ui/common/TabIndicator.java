package com.dalveren.app.ui.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A bar along the bottom of a row of equal tab headers, under the header at its position. */
public class TabIndicator extends Drawable {

    public final int count;
    public int position;
    private final Paint paint = new Paint();

    public TabIndicator(int count) {
        this.count = count;
        paint.setColor(0xFFEE4D2D);
    }

    public void setPosition(int position) {
        this.position = position;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (count <= 0) {
            return;
        }
        int width = bounds.width() / count;
        int left = bounds.left + width * position;
        canvas.drawRect(left, bounds.bottom - 6, left + width, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
