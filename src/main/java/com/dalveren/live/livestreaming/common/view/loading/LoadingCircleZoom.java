/*
 * Draws a row of small filled dots along the bottom edge and reveals them one at a time as
 * currentIndex advances, so three dots show one, then two, then all three, then start again.
 * getAnimRepeatMode and getAnimRepeatCount report infinite restarting repeats. nextStep moves
 * currentIndex on and sets stepPending. onAnimationUpdate then holds back the redraw until the
 * animated value falls. onDraw uses currentIndex to decide which dots get a nonzero radius.
 */
package com.dalveren.live.livestreaming.common.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalveren.live.livestreaming.ktx.DimenUtils;

/**
 * 加载框--圆
 */
public class LoadingCircleZoom extends LoadingBaseView {

    public Paint paint;
    public int dotRadius;
    public int dotSpacing;
    public int dotCount = 3;
    public int currentIndex = 0;
    /**
     * Set by nextStep, and cleared only by the first frame whose animated value is lower than
     * lastValue.
     */
    public boolean stepPending = false;
    public float lastValue = 0F;

    public LoadingCircleZoom(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        dotRadius = (int) DimenUtils.dpToPx(1);
        dotSpacing = (int) DimenUtils.dpToPx(3);
    }

    @Override
    public int getAnimRepeatMode() {
        return ValueAnimator.RESTART;
    }

    @Override
    public int getAnimRepeatCount() {
        return ValueAnimator.INFINITE;
    }

    @Override
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    @Override
    public final void nextStep() {
        stepPending = true;
        currentIndex++;
        // Wraps around, so with three dots the index cycles 0, 1, 2, 0.
        if (currentIndex >= dotCount) {
            currentIndex = 0;
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float newValue = (float) animation.getAnimatedValue();

        // While a step is pending, frames at or above the previous value are dropped. Only a
        // falling value, as when a restarted cycle begins, records the value and redraws.
        if (stepPending && (newValue >= lastValue)) {
            return;
        }

        lastValue = newValue;
        stepPending = false;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Dot centres sit one radius above the bottom padding, so the dots hug the bottom edge.
        int top = getHeight() - getPaddingBottom() - dotRadius;
        int left = getPaddingLeft();

        for (int i = 0; i < dotCount; i++) {
            int radius = dotRadius;
            // Since i > currentIndex already implies i != currentIndex, this hides exactly the
            // dots after currentIndex. For example, currentIndex 1 shows dots 0 and 1 and gives
            // dot 2 radius 0.
            if ((currentIndex == 0 || i != currentIndex) && i > currentIndex) {
                radius = 0;
            }
            // Each earlier dot adds its diameter plus one spacing. With radius 2 and spacing 6,
            // the centres fall 2, 12 and 22 pixels past the left padding.
            int currentLeft = left + i * dotSpacing + (i * 2 + 1) * dotRadius;
            canvas.drawCircle(currentLeft, top, radius, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size ignores the measure specs. A radius that rounded down to zero pixels is raised
        // to 1 so the view keeps some height.
        if (dotRadius <= 0) {
            dotRadius = 1;
        }
        int width = getPaddingLeft() + getPaddingRight() + dotCount * 2 * dotRadius + (dotCount - 1) * dotSpacing;
        int height = getPaddingTop() + getPaddingBottom() + 2 * dotRadius;

        setMeasuredDimension(width, height);
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        postInvalidate();
    }
}
