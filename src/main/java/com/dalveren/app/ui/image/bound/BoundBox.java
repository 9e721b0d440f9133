package com.dalveren.app.ui.image.bound;

import android.graphics.Rect;

/** The box over the detected object: its size in pixels, placed by its centre, scale and angle. */
public class BoundBox {
  public int width;
  public int height;
  public double centerX;
  public double centerY;
  public double scaleX = 1.0;
  public double scaleY = 1.0;
  public double angle;

  public void setTransform(double centerX, double centerY, double scaleX, double scaleY, double angle) {
    this.centerX = centerX;
    this.centerY = centerY;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.angle = angle;
  }

  /** The box's edges; the angle is not applied. */
  public Rect toRect() {
    double halfWidth = width * scaleX / 2;
    double halfHeight = height * scaleY / 2;
    return new Rect((int) (centerX - halfWidth), (int) (centerY - halfHeight),
        (int) (centerX + halfWidth), (int) (centerY + halfHeight));
  }
}
