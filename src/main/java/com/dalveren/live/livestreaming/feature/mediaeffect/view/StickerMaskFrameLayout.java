/*
 * While dragging is on, draws a translucent mask over the parts of the layout above lineTop and
 * below lineBottom, with a dashed white line just inside each edge of the clear band. The setters
 * only store the two edges. The picture changes when setDragging flips the flag or when something
 * else invalidates the view.
 */
package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class StickerMaskFrameLayout extends FrameLayout {
    public Paint maskPaint;
    public Paint linePaint;
    public Path linePath;
    public float lineTop;
    public float lineBottom;
    public boolean dragging = false;

    public StickerMaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint();
        maskPaint.setColor(ResourceUtils.getColor(R.color.black_10));
        maskPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(ResourceUtils.getColor(R.color.white));
        linePaint.setStyle(Paint.Style.STROKE);
        // Dashes are 10px drawn, then 10px skipped, starting at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));//分割;
        linePaint.setStrokeWidth(1);
        linePath = new Path();
        // A layout without a background skips onDraw unless it is told it draws.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragging) {
            // Clamping writes back into the fields: with height 1000, lineTop -20 and lineBottom
            // 1200 become 0 and 1000, so both mask rectangles are empty and the lines sit at y 1
            // and 999.
            lineTop = Math.max(lineTop, 0);
            lineBottom = Math.min(lineBottom, getHeight());
            canvas.drawRect(0, 0, getWidth(), lineTop, maskPaint);
            canvas.drawRect(0, lineBottom, getWidth(), getHeight(), maskPaint);
            linePath.reset();
            linePath.moveTo(0, lineTop + 1);
            linePath.lineTo(getWidth(), lineTop + 1);
            canvas.drawPath(linePath, linePaint);
            linePath.reset();
            linePath.moveTo(0, lineBottom - 1);
            linePath.lineTo(getWidth(), lineBottom - 1);
            canvas.drawPath(linePath, linePaint);
        }
    }

    public void setDragging(boolean enable) {
        // A redraw is requested only on a real change; postInvalidate may be called off the UI
        // thread.
        if (dragging != enable) {
            dragging = enable;
            postInvalidate();
        }
    }

    public void setLineBottom(float lineBottom) {
        this.lineBottom = lineBottom;
    }

    public void setLineTop(float lineTop) {
        this.lineTop = lineTop;
    }
}
