package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/** Draws a virtual view's background and border and clips to its rounded corners. */
public final class VirtualViewUtils {

  private VirtualViewUtils() {
  }

  private static Path roundRect(float left, float top, float right, float bottom, float topLeft,
      float topRight, float bottomLeft, float bottomRight) {
    Path path = new Path();
    path.addRoundRect(new RectF(left, top, right, bottom), new float[] {topLeft, topLeft, topRight,
        topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
    return path;
  }

  private static int or0(Integer value) {
    return value != null ? value : 0;
  }

  /** Fills the view's box, inset by the border, with the colour and its corners rounded. */
  public static void drawBackground(Canvas canvas, int color, int width, int height, int borderWidth,
      CornerValue<Integer> radius) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    float inset = borderWidth / 2f;
    canvas.drawPath(roundRect(inset, inset, width - inset, height - inset, or0(radius.getTopLeft()),
        or0(radius.getTopRight()), or0(radius.getBottomLeft()), or0(radius.getBottomRight())), paint);
  }

  public static void drawBackground(Canvas canvas, int color, int width, int height,
      EdgeValue<Integer> borderWidth, CornerValue<Integer> radius) {
    drawBackground(canvas, color, width, height, or0(borderWidth.getMain()), radius);
  }

  /** Strokes the border in its colour, with the corners rounded. */
  public static void drawBorder(Canvas canvas, EdgeValue<Integer> color, int width, int height,
      EdgeValue<Integer> borderWidth, CornerValue<Integer> radius) {
    int strokeWidth = or0(borderWidth.getMain());
    if (strokeWidth <= 0) {
      return;
    }
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(or0(color.getMain()));
    float inset = strokeWidth / 2f;
    canvas.drawPath(roundRect(inset, inset, width - inset, height - inset, or0(radius.getTopLeft()),
        or0(radius.getTopRight()), or0(radius.getBottomLeft()), or0(radius.getBottomRight())), paint);
  }

  /** Clips the canvas to the view's box with its corners rounded, when asked to. */
  public static void clipCanvas(View view, Canvas canvas, int width, int height, int borderWidth,
      int topLeft, int topRight, int bottomLeft, int bottomRight, boolean clip, boolean inner) {
    if (!clip || (topLeft == 0 && topRight == 0 && bottomLeft == 0 && bottomRight == 0)) {
      return;
    }
    float inset = inner ? borderWidth / 2f : 0;
    canvas.clipPath(roundRect(inset, inset, width - inset, height - inset, topLeft, topRight,
        bottomLeft, bottomRight));
  }

  public static void clipCanvas(View view, Canvas canvas, int width, int height, Integer borderWidth,
      int topLeft, int topRight, int bottomLeft, int bottomRight, boolean clip, boolean inner) {
    clipCanvas(view, canvas, width, height, or0(borderWidth), topLeft, topRight, bottomLeft,
        bottomRight, clip, inner);
  }
}
