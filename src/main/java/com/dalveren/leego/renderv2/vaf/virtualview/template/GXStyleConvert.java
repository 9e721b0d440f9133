package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXColor;

import java.util.ArrayList;
import java.util.List;

/** Reads template style values. */
public final class GXStyleConvert {

  public static final Companion Companion = new Companion();

  private static final GXStyleConvert instance = new GXStyleConvert();

  public static GXStyleConvert getInstance() {
    return instance;
  }

  public static final class Companion {

    private Companion() {
    }

    public GXStyleConvert getInstance() {
      return instance;
    }
  }

  /** "bold", "bolder" and weights from 600 are bold; other weights are the default face. */
  public Typeface fontWeight(String weight) {
    if ("bold".equals(weight) || "bolder".equals(weight)) {
      return Typeface.DEFAULT_BOLD;
    }
    try {
      return Integer.parseInt(weight.trim()) >= 600 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    } catch (RuntimeException e) {
      return Typeface.DEFAULT;
    }
  }

  /**
   * An absolute position "{top,left,bottom,right}" (template lengths; an empty part is unset, -1)
   * as a Rect; null when the text has not four parts.
   */
  public Rect convertAbsolutePosition(String position) {
    if (position == null) {
      return null;
    }
    String[] parts = position.replace("{", "").replace("}", "").split(",", -1);
    if (parts.length != 4) {
      return null;
    }
    int[] values = new int[4];
    for (int i = 0; i < 4; i++) {
      String part = parts[i].trim();
      values[i] = part.isEmpty() ? -1 : GXSize.Companion.create(part).getValueInt();
    }
    return new Rect(values[1], values[0], values[3], values[2]);
  }

  /** "linear-gradient(to right, #fff, #000)"; null for any other background image. */
  public GXLinearColor linearGradient(String value) {
    if (value == null || !value.trim().startsWith("linear-gradient(")) {
      return null;
    }
    String body = value.trim();
    body = body.substring("linear-gradient(".length(), body.lastIndexOf(')'));
    List<String> parts = new ArrayList<>();
    int depth = 0;
    int start = 0;
    for (int i = 0; i < body.length(); i++) {
      char c = body.charAt(i);
      if (c == '(') {
        depth++;
      } else if (c == ')') {
        depth--;
      } else if (c == ',' && depth == 0) {
        parts.add(body.substring(start, i).trim());
        start = i + 1;
      }
    }
    parts.add(body.substring(start).trim());
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    if (!parts.isEmpty() && parts.get(0).startsWith("to ")) {
      switch (parts.remove(0)) {
        case "to right":
          orientation = GradientDrawable.Orientation.LEFT_RIGHT;
          break;
        case "to left":
          orientation = GradientDrawable.Orientation.RIGHT_LEFT;
          break;
        case "to top":
          orientation = GradientDrawable.Orientation.BOTTOM_TOP;
          break;
        default:
      }
    }
    List<Integer> colors = new ArrayList<>();
    for (String part : parts) {
      GXColor color = GXColor.Companion.create(part.split("\\s+")[0]);
      if (color != null) {
        colors.add(color.value(null));
      }
    }
    if (colors.size() < 2) {
      return null;
    }
    int[] array = new int[colors.size()];
    for (int i = 0; i < array.length; i++) {
      array[i] = colors.get(i);
    }
    return new GXLinearColor(orientation, array);
  }
}
