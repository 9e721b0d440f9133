/*
 * Draws a row of equal dots whose opacity rotates, so the fully opaque dot appears to move from
 * left to right and then wrap. Colour, dot count, radius and spacing can come from the
 * LoadingMarquee styled attributes, with red, three dots, 3dp and 6dp as fallbacks, and
 * animDuration is set to 350. nextStep moves currentIndex, and onAnimationUpdate defers the redraw
 * until the animated value falls. onDraw gives each dot an entry of alphas offset by currentIndex.
 */
package com.dalveren.live.livestreaming.common.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalveren.live.livestreaming.Styleable;
import com.dalveren.live.livestreaming.ktx.DimenUtils;

/**
 * 加载框--默认样式
 */
public class LoadingMarquee extends LoadingBaseView {

    public Paint paint;

    public int dotColor;
    public int dotRadius;
    public int dotSpacing;
    public int dotCount = 3;

    public int currentIndex = 0;
    public boolean stepPending = false;
    public float lastValue = 0F;

    /**
     * Opacity levels looked up by the rotated index in onDraw; the last entry is fully opaque.
     */
    public Float[] alphas = {0.2f, 0.4f, 1f};

    public LoadingMarquee(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        dotColor = Color.RED;
        dotRadius = (int) DimenUtils.dpToPx(3);
        dotSpacing = (int) DimenUtils.dpToPx(6);

        // Attributes are read by position in the styleable array: 0 colour, 1 count, 2 radius, 3
        // spacing. Each falls back to the value assigned just above.
        TypedArray t = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleable.LoadingMarquee,
                0, 0);
        try {
            dotColor = t.getColor(0, Color.RED);
            dotCount = t.getInt(1, dotCount);
            dotRadius = (int) t.getDimension(2, dotRadius);
            dotSpacing = (int) t.getDimension(3, dotSpacing);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            t.recycle();
        }

        animDuration = 350L;

        // Pushes the resolved colour into the paint and schedules a redraw.
        setViewColor(dotColor);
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
        paint.setColor(dotColor);
    }

    @Override
    public final void nextStep() {
        stepPending = true;
        // Counting down rather than up is what moves the opaque dot rightwards: 2, then 1, then 0,
        // then back to dotCount - 1.
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = dotCount - 1;
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float newValue = (float) animation.getAnimatedValue();

        if (stepPending && (newValue >= lastValue)) {
            return;
        }

        lastValue = newValue;
        stepPending = false;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Centres sit one radius below the top padding, whereas the zoom loader aligns its dots to
        // the bottom.
        int top = getPaddingTop() + dotRadius;
        int left = getPaddingLeft();

        // Dot i uses alphas[(currentIndex + i) mod dotCount]. With currentIndex 2 the three dots
        // get 1, 0.2 and 0.4, putting the opaque dot leftmost; after the step to 1 they get 0.4, 1
        // and 0.2.
        int index = currentIndex;
        for (int i = 0; i < dotCount; i++) {
            if (index >= dotCount) {
                index = 0;
            }

            int alpha = (int) (255 * alphas[index]);
            // setAlpha on the shared paint replaces the alpha of the colour set through
            // setViewColor, so each dot's opacity comes from alphas.
            paint.setAlpha(alpha);

            int currentLeft = left + i * dotSpacing + (i * 2 + 1) * dotRadius;
            canvas.drawCircle(currentLeft, top, dotRadius, paint);

            index++;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measured size ignores the parent's specs. For example, radius 6, spacing 12 and three
        // dots give 36 + 24 = 60 pixels of width plus horizontal padding, and 12 pixels of height
        // plus vertical padding.
        int width = getPaddingLeft() + getPaddingRight() + dotCount * 2 * dotRadius + (dotCount - 1) * dotSpacing;
        int height = getPaddingTop() + getPaddingBottom() + 2 * dotRadius;

        setMeasuredDimension(width, height);
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        postInvalidate();
    }
}
