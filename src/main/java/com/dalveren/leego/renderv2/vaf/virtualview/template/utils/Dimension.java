package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

/** A layout length: points, a percent of the owner, auto, or undefined. */
public abstract class Dimension {

  private Dimension() {
  }

  public static final class Points extends Dimension {
    private final float points;

    public Points(float points) {
      this.points = points;
    }

    public float getPoints() {
      return points;
    }
  }

  public static final class Percent extends Dimension {
    private final float percentage;

    public Percent(float percentage) {
      this.percentage = percentage;
    }

    public float getPercentage() {
      return percentage;
    }
  }

  public static final class Undefined extends Dimension {
    public static final Undefined INSTANCE = new Undefined();

    private Undefined() {
    }
  }

  public static final class Auto extends Dimension {
    public static final Auto INSTANCE = new Auto();

    private Auto() {
    }
  }
}
