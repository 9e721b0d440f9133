/*
 * Draws an animated on/off switch: a rounded grey track, a colored band that grows inside it as
 * the thumb moves, and a round thumb. onSizeChanged derives all geometry from the view size and
 * stroke width. A press starts a 0-to-1 ValueAnimator, the update listener turns its value into
 * thumbOffset and a blended thumbColor, and onDraw paints from those fields. The state field flips
 * only when the animation ends, so during a run it still names the starting side, and the
 * animating flag makes presses return false until then.
 */
package com.dalveren.feeds.feedlibrary.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.tw.dfpluginshopee8.R;

public class ToogleButton extends View {

    /**
     * Color of the band drawn inside the track in onDraw; it starts from the styled attribute and
     * is overwritten on every animation frame with a blend between grey_200 and checkedColor.
     */
    public int thumbColor;
    public int strokeWidth;
    public Paint paint;
    public float left;
    public float top;
    public float right;
    public float bottom;
    /**
     * View width less the stroke width taken off twice; it bounds how far the thumb can travel.
     */
    public float trackInnerWidth;
    public float thumbRadius;
    public float trackRadius;
    /**
     * Horizontal travel of the thumb in pixels, from 0 on the unchecked side up to the maxThumb
     * value computed in the update listener.
     */
    public float thumbOffset;
    public float centerY;
    public RectF rectTrack = new RectF();
    public int checkedColor;
    public int uncheckedThumbColor;
    public ValueAnimator animator;
    public int duration;
    public OnCheckListener checkListener;
    private static final int UNCHECKED = 1;
    private static final int CHECKED = 0;
    /**
     * Starts unchecked and is changed only in onAnimationEnd.
     */
    public int state = UNCHECKED;
    public boolean animating = false;
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();


    public void setOnCheckListener(OnCheckListener listener) {
        checkListener = listener;
    }


    public ToogleButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes are read by position in the styleable array, not by name, so the indexes
        // below must match that array's order.
        final TypedArray attr = context.obtainStyledAttributes(
                attrs, com.dalveren.feeds.feedlibrary.FeedStyleable.ToogleButton, 0, 0);

        // Falls back to 1dp converted to pixels; the int cast drops any fraction.
        strokeWidth = (int) attr.getDimension(2, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1,
                getResources().getDisplayMetrics()));

        thumbColor = attr.getColor(6,
                getResources().getColor(R.color.white));
        checkedColor = attr.getColor(4,
                getResources().getColor(R.color.toogle_green));
        uncheckedThumbColor = attr.getColor(3,
                getResources().getColor(R.color.white));
        duration = attr.getInt(0, 300);
        attr.recycle();


        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);

        // One animator is built once and reused; each run goes from 0 to 1, and the listeners
        // choose the direction from state.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setRepeatCount(0);
        animator.addUpdateListener(animationUpdateListener);
        animator.addListener(animationListener);
    }

    public final void startAnimation() {
        animating = true;
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        // The background track spans the insets computed in onSizeChanged, grey_300 when enabled
        // and grey_200 when disabled.
        RectF rectBg = new RectF(left, top, right, bottom);
        paint.setColor(isEnabled() ? getResources().getColor(R.color.grey_300) : getResources().getColor(R.color.grey_200));
        canvas.drawRoundRect(rectBg, trackRadius, trackRadius, paint);
        // Scales thumb travel to the band's half-thickness. With a 58x36 px view and strokeWidth
        // 3, trackInnerWidth is 52 and trackRadius 15, so at full travel 26 this is 26*15/22*0.5,
        // about 8.9; at offset 0 it is 0 and no band is drawn.
        float wholeOffset = thumbOffset * trackRadius / (trackInnerWidth - trackRadius * 2) * 0.5f;

        if (wholeOffset != 0) {
            paint.setColor(thumbColor);
            paint.setStrokeWidth(wholeOffset * 2);
            paint.setStyle(Paint.Style.STROKE);
            // Insetting by half the stroke width keeps the thick stroke inside the track outline.
            rectTrack.set(left + wholeOffset, top + wholeOffset, right - wholeOffset, bottom - wholeOffset);
            canvas.drawRoundRect(rectTrack, trackRadius, trackRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);
            // The circle and rectangle fill the part of the track the thumb has passed, from the
            // left end cap to the thumb's current position.
            canvas.drawCircle(left + trackRadius + strokeWidth, trackRadius + strokeWidth, trackRadius - strokeWidth, paint);
            canvas.drawRect(left + trackRadius + strokeWidth, top + strokeWidth, thumbOffset + trackRadius - strokeWidth, top + trackRadius * 2 - strokeWidth, paint);
        }
        paint.setColor(uncheckedThumbColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        // The thumb's center sits 5px plus the stroke plus its radius right of thumbOffset; in the
        // example above it moves from x 16 to x 42.
        canvas.drawCircle(thumbOffset + thumbRadius + strokeWidth + 5, centerY, thumbRadius, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // An AT_MOST spec is replaced by exactly 58x36 raw pixels, not dp; EXACTLY and UNSPECIFIED
        // specs pass through unchanged.
        if (wMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    58,
                    MeasureSpec.EXACTLY);
        }

        if (hMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    36,
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example with h 36, w 58 and strokeWidth 3: hh 33, w 55, trackInnerWidth 52, trackRadius
        // 15, thumbRadius 8, a track box from 3 to 55 by 3 to 33, and centerY 18.
        int hh = h - strokeWidth;
        w -= strokeWidth;
        trackInnerWidth = w - strokeWidth;
        trackRadius = (hh - strokeWidth) * 0.5f;
        thumbRadius = trackRadius - strokeWidth - 4;
        left = strokeWidth;
        top = strokeWidth;
        right = w;
        bottom = hh;
        centerY = (top + bottom) * 0.5f;

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled switch reports only the down event to the listener and returns false, so
        // later events of that gesture are not delivered here.
        if (!isEnabled()) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && checkListener != null) {
                checkListener.onDisabledPress();
            }
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Presses during a run are ignored, which keeps the animation and state in step.
            if (animating) {
                return false;
            }
            // From unchecked, a run starts when there is no listener or when canToggle returns
            // false; otherwise the press is consumed with no change.
            if (state == UNCHECKED) {
                if (checkListener == null) {
                    startAnimation();
                    if (checkListener != null) {
                        checkListener.onToggleRequested(true);
                    }
                } else if (!checkListener.canToggle()) {
                    startAnimation();
                    if (checkListener != null) {
                        checkListener.onToggleRequested(true);
                    }
                }
            } else if (state == CHECKED) {
                // From checked, the run always starts and the listener is told of an off request.
                animating = true;
                animator.start();
                if (checkListener != null) {
                    checkListener.onToggleRequested(false);
                }
            }
        }
        // Every other event on an enabled switch is consumed.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws because the track color depends on isEnabled.
        invalidate();
    }

    /**
     * Gives the same result as isChecked.
     */
    public final boolean isClickTest() {
        return state == CHECKED;
    }


    public boolean isChecked() {
        return state == CHECKED;
    }

    /**
     * canToggle is consulted on presses from unchecked, onToggleRequested fires when a run starts,
     * onToggled fires when it ends with the new value, and onDisabledPress fires on a down event
     * while disabled.
     */
    public interface OnCheckListener {

        boolean canToggle();

        void onToggleRequested(boolean on);

        void onToggled(boolean on);

        void onDisabledPress();
    }

    public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator arg0) {
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            // The state at the end of a run is still the one it started from, so it is flipped
            // here and the listener receives the new value.
            if (state == UNCHECKED) {
                state = CHECKED;
                animating = false;
                if (checkListener != null) {
                    checkListener.onToggled(true);
                }
            } else if (state == CHECKED) {
                state = UNCHECKED;
                animating = false;
                if (checkListener != null) {
                    checkListener.onToggled(false);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {

        }

        @Override
        public void onAnimationStart(Animator arg0) {


        }
    };

    public ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Full travel: inner width less the thumb diameter and a 5px margin on each side, so
            // 52 - 16 - 10 = 26 in the example above.
            float maxThumb = trackInnerWidth - thumbRadius * 2 - 5 - 5;
            // Unchecked moves the thumb right and blends grey_200 to checkedColor; checked runs
            // the mirror image.
            if (state == UNCHECKED) {
                thumbOffset = maxThumb * (Float) animation.getAnimatedValue();
                thumbColor = (int) argbEvaluator.evaluate((float) animation.getAnimatedValue(),
                        getResources().getColor(R.color.grey_200),
                        checkedColor);
            } else if (state == CHECKED) {
                thumbOffset = maxThumb - (Float) animation.getAnimatedValue() * maxThumb;
                thumbColor = (int) argbEvaluator.evaluate((float) animation.getAnimatedValue(),
                        checkedColor,
                        getResources().getColor(R.color.grey_200));
            }
            // Schedules onDraw with the new values.
            postInvalidate();
        }
    };

}
