/*
 * Overrides createCircleBitmap to draw a white, anti-aliased disc centered on a transparent ARGB
 * bitmap of the given size.
 */
package com.dalveren.live.livestreaming.common.view.polygon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CircleImageView extends PolygonImageView {

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    @Override
    public final Bitmap createCircleBitmap(int w, int h) {
        // Zero width or height returns null early, since Bitmap.createBitmap rejects a zero size.
        if (w == 0 || h == 0) {
            return null;
        }

        try {
            Bitmap circleMask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(circleMask);

            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.WHITE);
            // Example: 300x200 gives center (150, 100) and radius 100, so the disc touches top and
            // bottom.
            int centerX = w >> 1;
            int centerY = h >> 1;
            int radius = Math.min(centerX, centerY);
            maskCanvas.drawCircle(centerX, centerY, radius, maskPaint);

            return circleMask;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            return null;
        }
    }
}
