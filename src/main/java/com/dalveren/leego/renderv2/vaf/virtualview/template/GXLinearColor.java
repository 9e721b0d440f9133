package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** A linear gradient background: its direction and colours. */
public final class GXLinearColor {

  private final GradientDrawable.Orientation orientation;
  private final int[] colors;

  public GXLinearColor(GradientDrawable.Orientation orientation, int[] colors) {
    this.orientation = orientation;
    this.colors = colors;
  }

  public Drawable createDrawable() {
    return new GradientDrawable(orientation, colors);
  }
}
