/*
 * Extends a seek bar to draw a thin vertical mark at a chosen progress value after the normal
 * drawing. The mark appears only while endTimeMark lies within 0..max and ahead of the current
 * progress. Unless showTopOfThumb is set, it is checked against the thumb's bounds first. The
 * paint is created on the first draw that reaches that step.
 */
package com.dalveren.live.livestreaming.audience.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class TimeMarkAppCompatSeekBar extends AppCompatSeekBar {

    /**
     * -1 means no mark; any value below 0 or above getMax() stops it from being drawn.
     */
    public int endTimeMark = -1;
    public int endTimeMarkColor = ResourceUtils.getColor(R.color.white_75);
    public Paint markPaint;
    public boolean showTopOfThumb = false;

    public TimeMarkAppCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndTimeMark(int endTimeMark) {
        this.endTimeMark = endTimeMark;
        requestLayout();
    }

    public void setEndTimeMarkColor(int color) {
        this.endTimeMarkColor = color;
        // While markPaint is still null, the color is only stored and is picked up when the paint
        // is created in onDraw.
        if (markPaint != null) {
            markPaint.setColor(color);
            requestLayout();
        }
    }

    public void setShowTopOfThumb(boolean showTopOfThumb) {
        this.showTopOfThumb = showTopOfThumb;
        requestLayout();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (endTimeMark < 0 || endTimeMark > getMax()) {
                return;
            }
            if (getProgress() >= endTimeMark)
            {
                return;
            }
            int max = getMax();
            if (max == 0) {
                return;
            }
            if (markPaint == null) {
                markPaint = new Paint();
                markPaint.setColor(endTimeMarkColor);
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setStrokeWidth(DimenUtils.dp(1));
                markPaint.setAntiAlias(true);
            }
            Rect rect = null;
            int w = 0;
            if (getThumb() != null && getThumb().getBounds() != null) {
                rect = getThumb().getBounds();
                w = rect.right - rect.left;
            }

            // The mark spans the bar's minimum height, centered vertically. For example, height 40
            // and minimum height 10 give y from 15 to 24.
            float startY = (getHeight() - getMinimumHeight()) * 1.0f / 2;
            float stopY = startY + getMinimumHeight() - 1;

            // Maps endTimeMark onto the padded width. For example, width 220, 10 padding each
            // side, max 100 and mark 50 give 200 / 100 * 50 + 10 = 110, and the mark is 1.5dp
            // wide.
            float startX = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f / max * endTimeMark + getPaddingLeft();
            float stopX = startX + DimenUtils.dp(1.5f);
            if (showTopOfThumb || rect == null || startX - getPaddingLeft() < rect.left - (w + 1) / 2.0f || stopX - getPaddingLeft() > rect.right - (w + 1) / 2.0f) {
                canvas.drawRect(startX, startY, stopX, stopY, markPaint);
            }
        } catch (Throwable e) {
        }
    }
}
