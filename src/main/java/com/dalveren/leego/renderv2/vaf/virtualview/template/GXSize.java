package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.content.res.Resources;

/**
 * A template length as written: "12" or "12px" (template pixels, which are density-independent),
 * "12pt" (device pixels), "50%", "auto"; anything else is undefined.
 */
public abstract class GXSize {

  public static final Companion Companion = new Companion();

  private GXSize() {
  }

  /** The length in device pixels; 0 for a percent, auto or undefined. */
  public abstract float getValueFloat();

  public int getValueInt() {
    return Math.round(getValueFloat());
  }

  public static float dpToPx(float dp) {
    return dp * Resources.getSystem().getDisplayMetrics().density;
  }

  public static final class Companion {

    private Companion() {
    }

    public GXSize create(String text) {
      String value = text == null ? "" : text.trim();
      try {
        if (value.endsWith("%")) {
          return new PE(value, Float.parseFloat(value.substring(0, value.length() - 1)));
        } else if (value.endsWith("pt")) {
          return new PT(value, Float.parseFloat(value.substring(0, value.length() - 2)));
        } else if (value.endsWith("px")) {
          return new PX(value, Float.parseFloat(value.substring(0, value.length() - 2)));
        } else if ("auto".equals(value)) {
          return Auto.INSTANCE;
        } else if (!value.isEmpty()) {
          return new PX(value, Float.parseFloat(value));
        }
      } catch (NumberFormatException e) {
        return Undefined.INSTANCE;
      }
      return Undefined.INSTANCE;
    }
  }

  /** A length in template pixels. */
  public static final class PX extends GXSize {
    private final String targetName;
    private final float targetValue;

    public PX(String targetName, float targetValue) {
      this.targetName = targetName;
      this.targetValue = targetValue;
    }

    public String getTargetName() {
      return targetName;
    }

    public float getTargetValue() {
      return targetValue;
    }

    @Override
    public float getValueFloat() {
      return dpToPx(targetValue);
    }
  }

  /** A length in device pixels. */
  public static final class PT extends GXSize {
    private final String targetName;
    private final float targetValue;

    public PT(String targetName, float targetValue) {
      this.targetName = targetName;
      this.targetValue = targetValue;
    }

    public String getTargetName() {
      return targetName;
    }

    public float getTargetValue() {
      return targetValue;
    }

    @Override
    public float getValueFloat() {
      return targetValue;
    }
  }

  /** A percent of the owner's length. */
  public static final class PE extends GXSize {
    private final String targetName;
    private final float targetValue;

    public PE(String targetName, float targetValue) {
      this.targetName = targetName;
      this.targetValue = targetValue;
    }

    public String getTargetName() {
      return targetName;
    }

    public float getTargetValue() {
      return targetValue;
    }

    @Override
    public float getValueFloat() {
      return 0;
    }
  }

  public static final class Auto extends GXSize {
    public static final Auto INSTANCE = new Auto();

    private Auto() {
    }

    @Override
    public float getValueFloat() {
      return 0;
    }
  }

  public static final class Undefined extends GXSize {
    public static final Undefined INSTANCE = new Undefined();

    private Undefined() {
    }

    @Override
    public float getValueFloat() {
      return 0;
    }
  }
}
