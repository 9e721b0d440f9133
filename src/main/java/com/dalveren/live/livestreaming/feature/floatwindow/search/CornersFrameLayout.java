/*
 * Clips a FrameLayout and everything drawn in it to a rounded rectangle the size of its last
 * measurement. The constructor reads the radii from XML attributes. onMeasure records the size,
 * and draw rebuilds the clip path from that size and the radii on every pass, so changes to the
 * public radius fields show on the next draw.
 */
package com.dalveren.live.livestreaming.feature.floatwindow.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.LiveStyleable;

public class CornersFrameLayout extends FrameLayout {

    /**
     * Per-corner radii in pixels, used only when cornerRadius is zero or less.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public float cornerRadius;

    /**
     * Kept between draws and reset each time, so the path, rect and radii array are allocated once
     * and then reused.
     */
    public Path clipPath;
    public RectF clipRect;
    public float[] cornerRadii;

    public int measuredWidth, measuredHeight;

    public CornersFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LiveStyleable.CornersFrameLayout);
        // attribute indices: 0 all corners, 2 top left, 4 top right, 3 bottom right, 1 bottom left
        cornerRadius = typedArray.getDimension(0, 0);
        topLeftRadius = typedArray.getDimension(2, 0);
        topRightRadius = typedArray.getDimension(4, 0);
        bottomRightRadius = typedArray.getDimension(3, 0);
        bottomLeftRadius = typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    /**
     * If building or applying the clip throws, the canvas is restored and the view is drawn
     * unclipped. Once the clip is in place, an exception from the normal drawing is rethrown
     * instead of drawing a second time.
     */
    @Override
    public final void draw(Canvas canvas) {
        int saveCount = canvas.save();
        boolean drawn = false;
        try {
            if (clipPath == null) {
                clipPath = new Path();
            }
            clipPath.reset();
            if (clipRect == null) {
                clipRect = new RectF(0, 0, measuredWidth, measuredHeight);
            } else {
                clipRect.set(0, 0, measuredWidth, measuredHeight);
            }
            // Example: cornerRadius 8 rounds all four corners by 8 whatever the per-corner fields
            // hold. With cornerRadius 0 and only topLeftRadius 12, the array becomes
            // {12,12,0,0,0,0,0,0} and only the top-left corner is rounded.
            if (cornerRadius > 0) {
                clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CCW);
            } else {
                if (cornerRadii == null) {
                    // Path expects x and y radius pairs in the order top-left, top-right,
                    // bottom-right, bottom-left.
                    cornerRadii = new float[] {
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius};
                } else {
                    cornerRadii[0] = topLeftRadius;
                    cornerRadii[1] = topLeftRadius;
                    cornerRadii[2] = topRightRadius;
                    cornerRadii[3] = topRightRadius;
                    cornerRadii[4] = bottomRightRadius;
                    cornerRadii[5] = bottomRightRadius;
                    cornerRadii[6] = bottomLeftRadius;
                    cornerRadii[7] = bottomLeftRadius;
                }
                clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CCW);
            }
            canvas.clipPath(clipPath);
            drawn = true;
            super.draw(canvas);
            canvas.restore();
        } catch (Throwable throwable) {
            canvas.restoreToCount(saveCount);
            if (drawn) {
                throw throwable;
            }
            super.draw(canvas);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for draw. Before the first measure both are 0, so the clip rect is empty.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
