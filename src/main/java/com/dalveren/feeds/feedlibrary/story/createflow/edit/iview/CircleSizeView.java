/*
 * Draws a shadowed white filled circle centred in the view, whose radius grows linearly from a
 * minimum to a maximum dimension as progress rises; setProgress stores the value and requests a
 * redraw.
 */
package com.dalveren.feeds.feedlibrary.story.createflow.edit.iview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.feeds.feedlibrary.FeedsResources;

public class CircleSizeView extends View {

    private Paint paint;
    /**
     * Field initialisers run after the View super constructor, so getResources is already usable
     * here.
     */
    private final int minWidth = getResources().getDimensionPixelSize(FeedsResources.dimen.feeds_eraser_progress_min_width);
    private final int maxWidth = getResources().getDimensionPixelSize(FeedsResources.dimen.feeds_eraser_progress_max_width);
    private float circleRadius;
    private float progress = 0.2f;

    public CircleSizeView(Context context) {
        this(context, null);
    }

    public CircleSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Shadow layers on shapes render only with software drawing on hardware-accelerated views.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(10, 0, 0, getResources().getColor(FeedsResources.color.black_26));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on each draw; e.g. with min 10px, max 30px and progress 0.2 the radius is 10
        // + 20 * 0.2 = 14px.
        circleRadius = minWidth + (maxWidth - minWidth) * progress;
        // Nothing is drawn before the view is measured; integer division puts the centre on whole
        // pixels.
        if (getMeasuredWidth() > 0) {
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, circleRadius, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 进度
     * @param progress 0~1
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
