package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template;

import android.content.Context;
import android.graphics.Color;

import com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext.RichTextHelper;

/** A template colour: "#RGB", "#RRGGBB", "#RRGGBBAA", "rgb(r,g,b)", "rgba(r,g,b,a)" or "transparent". */
public final class GXColor {

  public static final Companion Companion = new Companion();

  private final int color;

  private GXColor(int color) {
    this.color = color;
  }

  public int value(Context context) {
    return color;
  }

  public static final class Companion {

    private Companion() {
    }

    /** Null for a text that is no colour. */
    public GXColor create(String text) {
      if (text == null) {
        return null;
      }
      String value = text.trim();
      if ("transparent".equalsIgnoreCase(value)) {
        return new GXColor(Color.TRANSPARENT);
      }
      if (value.startsWith("rgb")) {
        int open = value.indexOf('(');
        int close = value.lastIndexOf(')');
        if (open < 0 || close < open) {
          return null;
        }
        String[] parts = value.substring(open + 1, close).split(",");
        try {
          int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
          return new GXColor(Color.argb(alpha, Integer.parseInt(parts[0].trim()),
              Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())));
        } catch (RuntimeException e) {
          return null;
        }
      }
      if (value.startsWith("#") && value.length() == 4) {
        value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
            + value.charAt(3) + value.charAt(3);
      }
      if (!value.startsWith("#") || (value.length() != 7 && value.length() != 9)) {
        return null;
      }
      try {
        Long.parseLong(value.substring(1), 16);
      } catch (NumberFormatException e) {
        return null;
      }
      return new GXColor(RichTextHelper.parseColor(value));
    }
  }
}
