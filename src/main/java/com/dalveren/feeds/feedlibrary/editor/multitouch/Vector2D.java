/*
 * A PointF whose normalize divides x and y by the vector's length, keeping its direction with
 * length 1.
 */
package com.dalveren.feeds.feedlibrary.editor.multitouch;

import android.graphics.PointF;

public class Vector2D extends PointF {
  public static final int ZERO = 0;

  public final void normalize() {
    float x = this.x;
    float y = this.y;
    float length = (float) Math.sqrt((double) ((x * x) + (y * y)));
    this.x /= length;
    this.y /= length;
  }
}
