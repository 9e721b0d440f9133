/*
 * Draws a custom button entirely on a canvas. The constructor reads colors, sizes, text and
 * padding from styled attributes. onMeasure sizes the view around the measured text when a
 * dimension is not exact, and onDraw paints a rounded background, an optional border, one or two
 * centered text lines, then pressed and disabled overlays. onTouchEvent keeps the state field that
 * onDraw reads, and posts a delayed message to a main-looper handler for the long click. A click
 * fires on release only if no long click consumed the gesture and the button is still pressed.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalveren.live.livestreaming.LiveStyleable;

public class MyButton extends View {
    public String text;
    public String subText;
    public int textSize;
    public int textColor;
    public int subTextColor;
    public int subTextSize;

    /**
     * Pixel defaults that the constructor always overwrites from attributes, with 32 as the
     * horizontal fallback there.
     */
    public int horizontalPadding = 16;
    public int verticalPadding = 16;

    public int disabledTextColor;
    public int disabledBackgroundColor;
    public int disabledOverlayColor;

    public int pressedBackgroundColor;
    public int normalBackgroundColor;
    public int normalTextColor;

    public int strokeWidth;
    public int strokeColor;
    public int cornerRadius;
    public int backgroundColor;

    public Paint paint;
    public TextPaint textPaint;
    public Rect textBounds = new Rect();
    public Rect subTextBounds = new Rect();
    public RectF backgroundRect, strokeRect;

    /**
     * Set by touch handling and read by onDraw for the pressed overlay; it is also checked before
     * a click or long click fires.
     */
    public int state = ButtonState.STATE_NORMAL;
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener;

    private static class ButtonState {
        public static final int STATE_PRESSED = 0;
        public static final int STATE_NORMAL = 1;
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index into the LiveStyleable array, and recycle() at the end
        // hands the TypedArray back for reuse, so no reads may follow it.
        TypedArray a = context.obtainStyledAttributes(attrs, LiveStyleable.myButtonAttrs);
        subTextColor = a.getColor(10, 0x00000000);
        subText = a.getString(9);
        subTextSize = a.getDimensionPixelOffset(11, 12);
        disabledTextColor = a.getColor(3, 0x00000000);
        disabledBackgroundColor = a.getColor(2, 0x00000000);
        cornerRadius = a.getDimensionPixelOffset(14, 0);
        pressedBackgroundColor = a.getColor(6, 0x00000000);
        disabledOverlayColor = a.getColor(1, 0x00000000);
        normalTextColor = a.getColor(13, 0x00000000);
        strokeColor = a.getColor(7, 0x00000000);
        normalBackgroundColor = a.getColor(12, 0x00000000);
        text = a.getString(0);
        // A missing text attribute becomes empty so onMeasure and onDraw can measure it directly;
        // subText may stay null because every use first tests it with TextUtils.isEmpty.
        if (text == null) {
            text = "";
        }
        textSize = a.getDimensionPixelOffset(15, 16);

        setEnabled(a.getBoolean(5, true));
        horizontalPadding = a.getDimensionPixelOffset(4, 32);
        verticalPadding = a.getDimensionPixelOffset(16, 16);
        strokeWidth = a.getDimensionPixelOffset(8, 0);
        a.recycle();

        backgroundRect = new RectF();
        strokeRect = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);

        // Movement past this platform distance on either axis turns the gesture into a move, which
        // cancels the pending long press and blocks the click.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final @Override
    void onDraw(Canvas canvas) {
        backgroundRect.set(0, 0, getWidth(), getHeight());
        // The radius is clamped to half the shorter side so the rounded ends meet. Only a local
        // copy is clamped, so a later, larger size uses the configured value. For example, a
        // 100x40 view with radius 30 draws with radius 20.
        int cornerRadius = this.cornerRadius;
        if (cornerRadius > getWidth() / 2 || cornerRadius > getHeight() / 2) {
            cornerRadius = Math.min(getWidth() / 2, getHeight() / 2);
        }

        // 绘制背景
        if (!isEnabled()) {
            backgroundColor = disabledBackgroundColor;
            textColor = disabledTextColor;
        } else {
            // Both states pick the normal colors here; the pressed look comes only from the
            // overlay drawn after the text.
            switch (state) {
                case ButtonState.STATE_NORMAL:
                case ButtonState.STATE_PRESSED:
                    backgroundColor = normalBackgroundColor;
                    textColor = normalTextColor;
            }
        }
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        // 绘制边框
        if (strokeWidth != 0) {
            // The rect is inset by half the stroke because a stroke is centered on its path; a 4px
            // stroke on a 100x40 view uses 2,2 to 98,38, keeping the whole border inside the view.
            strokeRect.set(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, paint);
            // FILL is restored so the overlays below and the next frame's background are filled
            // rather than outlined.
            paint.setStyle(Paint.Style.FILL);
        }

        // 绘制文字
        if (TextUtils.isEmpty(subText)) {
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textWidth = (int) textPaint.measureText(text);
            // Ascent is negative, so halving height minus ascent minus descent centers the glyph
            // box; height 40, ascent -14 and descent 4 give h 50 and baseline 25, spanning 11 to
            // 29 around the midpoint 20.
            int h = (int) (getHeight() - fontMetrics.ascent - fontMetrics.descent);
            canvas.drawText(text, (getWidth() - textWidth) >> 1, (h >> 1), textPaint);
        } else {
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            // The main line's metrics are taken first, then the paint switches to the sub-text
            // size, so both line heights can be combined.
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textPaint.setColor(subTextColor);
            textPaint.setTextSize(subTextSize);
            Paint.FontMetrics subFontMetrics = textPaint.getFontMetrics();
            float h1 = (fontMetrics.bottom - fontMetrics.top);
            float h2 = (subFontMetrics.bottom - subFontMetrics.top);
            // ty is half the space left after stacking both lines' full top-to-bottom heights,
            // used as equal top and bottom margins; height 60, h1 20 and h2 16 give ty 12.
            int h = (int) (getHeight() - h1 - h2);
            int ty = h >> 1;

            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textWidth = (int) textPaint.measureText(text);
            // top is negative, so ty minus top puts the main line's top edge exactly ty from the
            // view's top.
            canvas.drawText(text, (getWidth() - textWidth) >> 1, ty - fontMetrics.top, textPaint);
            textPaint.setColor(subTextColor);
            textPaint.setTextSize(subTextSize);
            textWidth = (int) textPaint.measureText(subText);
            // The sub-text baseline is placed so its bottom edge sits ty above the view's bottom.
            canvas.drawText(subText, (getWidth() - textWidth) >> 1, (getHeight() - ty - subFontMetrics.bottom), textPaint);
        }

        // 绘制覆盖
        if (state == ButtonState.STATE_PRESSED) {
            // Drawn after the text, so the pressed color covers background and text alike.
            paint.setColor(pressedBackgroundColor);
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
        }

        // 绘制disabled遮罩
        if (!isEnabled()) {
            // Drawn last so the disabled overlay lies over everything, including the pressed
            // overlay.
            paint.setColor(disabledOverlayColor);
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
        }
    }

    public final @Override
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int expectWidth;
        int expectHeight;

        // Uses the same text sizes as onDraw so the measured bounds match what is drawn.
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Without sub text, subTextBounds keeps its earlier value, which is zero-sized if sub text
        // was never set.
        if (!TextUtils.isEmpty(subText)) {
            textPaint.setTextSize(subTextSize);
            textPaint.getTextBounds(subText, 0, subText.length(), subTextBounds);
        }

        if (MeasureSpec.EXACTLY != widthMode) {
            // Padding is added only to the main text width; main text 80 wide, padding 32 and sub
            // text 100 wide give 112.
            expectWidth = Math.max(textBounds.width() + horizontalPadding, subTextBounds.width());
            // Turning the wanted size into an EXACTLY spec makes super.onMeasure record it as is,
            // even above an AT_MOST limit.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(expectWidth, MeasureSpec.EXACTLY);
        }

        if (MeasureSpec.EXACTLY != heightMode) {
            // Vertical padding is already in pixels and is added as is.
            expectHeight = textBounds.height() + subTextBounds.height() + verticalPadding;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(expectHeight, MeasureSpec.EXACTLY);
        } else {
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            float totalHeight = (float) (textBounds.height() + subTextBounds.height());
            // An exact height too small for both lines grows to the text height plus 2dp; 30px of
            // text in a 24px spec at density 2 becomes 34px.
            if (totalHeight > specHeight) {
                expectHeight = (int) (totalHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                        getResources().getDisplayMetrics()));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(expectHeight, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int touchSlop;
    public int lastX, lastY;
    public boolean moved;
    public boolean longPressed;
    /**
     * Delay in milliseconds from ACTION_DOWN before the long-click listener is tried.
     */
    private static final int LONG_PRESS_TIME = 800;
    private static final int LONG_PRESS_MSG = 0;

    private class LongPressHandler extends Handler {
        LongPressHandler(Looper looper) {
            super(looper);
        }

        public final @Override
        void handleMessage(Message msg) {
            switch (msg.what) {
                case LONG_PRESS_MSG: {
                    // Runs on the main thread after the delay and fires only while still pressed;
                    // the listener's return value is stored so ACTION_UP skips the click when the
                    // long click was consumed.
                    longPressed = longClickListener != null && state == ButtonState.STATE_PRESSED && longClickListener.onLongClick(MyButton.this);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public LongPressHandler longPressHandler = new LongPressHandler(Looper.getMainLooper());

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false here means a disabled button shows no pressed state and is not sent
            // the rest of the gesture.
            return false;
        }
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Both flags are reset at the start of each gesture so a previous long press or
                // move cannot suppress this click.
                longPressed = moved = false;
                //长按状态支持
                if (isLongClickable()) {
                    longPressHandler.sendEmptyMessageDelayed(LONG_PRESS_MSG, LONG_PRESS_TIME);
                }
                // 注意: 按下的时候立即进行状态重置
                if (state != ButtonState.STATE_PRESSED) {
                    state = ButtonState.STATE_PRESSED;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!moved) {
                    // 判断是否移动，如果是移动了阻止点击
                    // x, y分别判断，一旦有一个方向的移动超过锁定距离则移除所有消息，不在进行长点击和点击状态判断
                    if (Math.abs(x - lastX) > touchSlop || Math.abs(y - lastY) > touchSlop) {
                        moved = true;
                        // Passing null removes every pending message, so the long press cannot
                        // fire after the finger has moved.
                        longPressHandler.removeCallbacksAndMessages(null);
                    }
                    // 未移动前保留按下时的坐标作为比较基准
                    return true;
                }
                // 手指移出按钮区域时恢复正常状态
                int clickY = (int) event.getRawY();
                // Raw screen coordinates are compared against the view's on-screen location, so
                // the bounds check works even when the view is offset inside its parents.
                int clickX = (int) event.getRawX();
                int[] location = new int[2];
                getLocationOnScreen(location);

                if (clickX < location[0] || clickX > location[0] + getWidth() ||
                        clickY < location[1] || clickY > location[1] + getHeight()) {
                    resetState();
                } else {
                    if (state != ButtonState.STATE_PRESSED) {
                        state = ButtonState.STATE_PRESSED;
                        invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                longPressHandler.removeCallbacksAndMessages(null);
                // A click needs a release while still pressed, a listener, a clickable view, and
                // no consumed long click; sliding outside earlier resets the state and blocks it.
                if (!longPressed && isClickable() && clickListener != null && state == ButtonState.STATE_PRESSED) {
                    clickListener.onClick(this);
                }
                longPressed = false;
                resetState();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Cancel clears pending messages and both flags so the next gesture starts clean.
                longPressHandler.removeCallbacksAndMessages(null);
                resetState();
                longPressed = moved = false;
            default:
        }
        lastX = (int) event.getX();
        lastY = (int) event.getY();
        return true;
    }

    /**
     * Invalidates only on a real change, which avoids redrawing on every move outside the bounds.
     */
    public final void resetState() {
        if (state != ButtonState.STATE_NORMAL) {
            state = ButtonState.STATE_NORMAL;
            invalidate();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept in this class instead of the base View, since onTouchEvent calls it
        // itself; marking the view clickable satisfies the isClickable check on release.
        clickListener = l;
        setClickable(true);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        longClickListener = l;
        // Marking the view long-clickable is what lets ACTION_DOWN schedule the long-press
        // message.
        setLongClickable(true);
    }

    public void setTextSize(int textSp) {
        // Converts sp to pixels with scaledDensity and truncates, so 14sp at scaledDensity 3 gives
        // 42px; requestLayout re-runs onMeasure for the new text bounds.
        textSize = (int) (textSp * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    /**
     * Written by onDraw with the width of the last line drawn, which is the sub text when one is
     * shown.
     */
    public int textWidth;

    public String getText() {
        // text is a public field that can be set to null after construction, so the getter still
        // returns empty.
        if (text == null) {
            return "";
        }

        return text;
    }
}
