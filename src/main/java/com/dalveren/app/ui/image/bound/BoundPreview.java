package com.dalveren.app.ui.image.bound;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the box over the detected object of the image search's preview; the user drags it to
 * another place in the preview (adjusted), and the callback is told.
 */
public class BoundPreview extends View {
  public BoundBox boundBox = new BoundBox();
  public boolean adjusted;
  public ImageViewerBinderInterface callback;
  private final Paint paint = new Paint();
  private float lastX;
  private float lastY;

  public BoundPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.WHITE);
    paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
  }

  public void setOnBoundBoxChangedCallback(ImageViewerBinderInterface callback) {
    this.callback = callback;
  }

  public Rect getBoundBoxRect() {
    return boundBox.toRect();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (boundBox.width > 0 && boundBox.height > 0) {
      canvas.drawRect(getBoundBoxRect(), paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      lastX = event.getX();
      lastY = event.getY();
      return true;
    }
    if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
      return super.onTouchEvent(event);
    }
    // The box stays whole inside the preview.
    double halfWidth = boundBox.width * boundBox.scaleX / 2;
    double halfHeight = boundBox.height * boundBox.scaleY / 2;
    double centerX = clamp(boundBox.centerX + event.getX() - lastX, halfWidth, getWidth() - halfWidth);
    double centerY = clamp(boundBox.centerY + event.getY() - lastY, halfHeight, getHeight() - halfHeight);
    lastX = event.getX();
    lastY = event.getY();
    boundBox.setTransform(centerX, centerY, boundBox.scaleX, boundBox.scaleY, boundBox.angle);
    adjusted = true;
    invalidate();
    if (callback != null) {
      callback.onBoundBoxChanged();
    }
    return true;
  }

  private static double clamp(double value, double min, double max) {
    return max < min ? (min + max) / 2 : Math.max(min, Math.min(max, value));
  }
}
