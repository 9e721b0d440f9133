/*
 * Draws a toggle switch as a rounded track plus a white round knob, and animates between states by
 * redrawing itself. A tap flips checked, sets progress to 1 and notifies the listener. Each onDraw
 * then lowers progress by 0.1, scales an off-colored layer and slides the knob, and invalidates
 * again while the scale factor is above zero. The height comes from the width in onMeasure and
 * also sets the corner radius.
 */
package com.dalveren.live.livestreaming.audience.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.live.livestreaming.Styleable;

public class SwitchButton extends View {

    public OnCheckedChangeListener listener;
    public final Paint paint = new Paint();
    /**
     * Set in onMeasure and used for the corner radii; it stays 0 until the first measure.
     */
    public int height;
    public float progress = 0f;
    public boolean checked = false;
    public boolean showBorder = true;//是否显示外面的圈
    public RectF trackRect = new RectF();
    public RectF innerRect = new RectF();
    public boolean enabled = true;
    public int onColor = Color.parseColor("#30B566");
    public int offColor = Color.parseColor("#888888");

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 showBorder, 1 checked, 2 onColor, 3 offColor. The array
        // is recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.SwitchButton);
        onColor = ta.getColor(2, onColor);
        offColor = ta.getColor(3, offColor);
        checked = ta.getBoolean(1, checked);
        showBorder = ta.getBoolean(0, true);
        ta.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // draw on color
        paint.setColor(onColor);
        trackRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, (float) height / 2, (float) height / 2, paint);

        // draw off color
        canvas.save();
        paint.setColor(offColor);
        // Clamped at 0, so after a tap sets progress to 1 the animation runs for about ten frames.
        progress = (progress - .1f) > 0 ? progress - .1f : 0;
        float p = checked ? progress : 1 - progress;
        // The off layer is scaled about a point half a height in from the right edge. When checked
        // it shrinks as progress falls, revealing the on-color track beneath. When unchecked it
        // grows back to full size.
        canvas.scale(p, p, (float) getWidth() - (float) getHeight() / 2, trackRect.centerY());
        canvas.drawRoundRect(trackRect, (float) height / 2, (float) height / 2, paint);
        paint.setColor(offColor);
        innerRect.set(3, 3, getWidth() - 3, getHeight() - 3);
        canvas.drawRoundRect(innerRect, (float) (height - 8) / 2, (float) (height - 8) / 2, paint);
        canvas.restore();

        // draw round
        canvas.translate((getWidth() - getHeight()) * (checked ? 1 - progress : progress), 0);
        if (showBorder) {
            paint.setColor(offColor);
            // The white knob's radius is 1.5px smaller than this circle's, leaving an off-colored
            // ring when showBorder is set.
            canvas.drawCircle((float) getHeight() / 2, (float) getHeight() / 2,
                (float) getHeight() / 2 - 1.5f, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle((float) getHeight() / 2, (float) getHeight() / 2,
            (float) getHeight() / 2 - 3, paint);

        if (p > 0) {
            // Reset clears anti-aliasing and style, which the top of onDraw sets again.
            paint.reset();
            invalidate();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored and the width is truncated to int. For example, width 100
        // gives height 55.
        height = (int) (widthSize * 0.55);
        setMeasuredDimension(widthSize, height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            int action = event.getAction();
            // Returning true on DOWN claims the gesture so UP arrives here; any UP toggles, and
            // disabled touches fall through to super.
            if (action == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                progress = 1;
                checked = !checked;
                if (listener != null)
                    listener.onCheckedChanged(checked);
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置监听
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否手动开启
     */
    public void setChecked(boolean checked) {
        // Only stores the state: it neither notifies the listener nor requests a redraw, and
        // progress is left unchanged.
        this.checked = checked;
    }

    /**
     * 设置开启按钮是否可用
     */
    public void setEnable(boolean enable) {
        // This flag is separate from View.setEnabled; it only gates toggling in onTouchEvent, and
        // setChecked still works.
        this.enabled = enable;
    }

    /**
     * 外部调用监听接口
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
