/*
 * Declares what a selectable object exposes: size, centre, angle and a touchability check for a
 * transform state and an int mode. It also provides PositionInfo, a plain holder whose toString
 * prints its five fields.
 */
package com.dalveren.app.ui.image.bound;

public interface Selectable {
  double getWidth();

  double getHeight();

  double getCenterX();

  double getCenterY();

  double getAngle();

  boolean isTouchable(MultiTouchController.TransformState transformState, int mode);

  class PositionInfo {
    public double centerX;
    public double centerY;
    public double scaleX;
    public double scaleY;
    public double angle;

    @Override
    public String toString() {
      // The output looks like PositionInfo{centerX=…, centerY=…, scaleX=…, scaleY=…, angle=…}.
      StringBuilder sb = new StringBuilder();
      sb.append("PositionInfo{");
      sb.append("centerX=");
      sb.append(centerX);
      sb.append(", centerY=");
      sb.append(centerY);
      sb.append(", scaleX=");
      sb.append(scaleX);
      sb.append(", scaleY=");
      sb.append(scaleY);
      sb.append(", angle=");
      sb.append(angle);
      sb.append('}');
      return sb.toString();
    }
  }
}
