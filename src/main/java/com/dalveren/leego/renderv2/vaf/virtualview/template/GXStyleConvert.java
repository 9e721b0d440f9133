package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;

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

  /** The "font-size" of a text style as a length; null when the style has none. */
  public GXSize font(JSONObject style) {
    String value = style.getString("font-size");
    return TextUtils.isEmpty(value) ? null : GXSize.Companion.create(value);
  }

  /** The face of the style's "font-weight"; null when the style has none. */
  public Typeface fontWeight(JSONObject style) {
    String value = style.getString("font-weight");
    return TextUtils.isEmpty(value) ? null : fontWeight(value);
  }

  /** The style's "lines": 0 or less is no limit (Integer.MAX_VALUE); null when it has none. */
  public Integer fontLines(JSONObject style) {
    Integer lines = style.getInteger("lines");
    return lines == null ? null : lines > 0 ? lines : Integer.MAX_VALUE;
  }

  /** The style's text "color"; null when it has none or it is no colour. */
  public GXColor fontColor(JSONObject style) {
    return GXColor.Companion.create(style.getString("color"));
  }

  /**
   * Where the style's "text-overflow" cuts a text that does not fit: "ellipsis" at the end, the
   * middle or the start as named ("middle", "start"); "clip" cuts it, the same as null.
   * A style with none gives the end when ellipsisDefault, else null.
   */
  public TextUtils.TruncateAt fontTextOverflow(JSONObject style, boolean ellipsisDefault) {
    String value = style.getString("text-overflow");
    if ("ellipsis".equals(value)) {
      return TextUtils.TruncateAt.END;
    } else if ("middle".equals(value)) {
      return TextUtils.TruncateAt.MIDDLE;
    } else if ("start".equals(value)) {
      return TextUtils.TruncateAt.START;
    }
    return value == null && ellipsisDefault ? TextUtils.TruncateAt.END : null;
  }

  /** The gravity of the style's "text-align" (left, center, right); null for none. */
  public Integer fontTextAlign(JSONObject style) {
    String value = style.getString("text-align");
    if ("center".equals(value)) {
      return Gravity.CENTER;
    } else if ("right".equals(value)) {
      return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    } else if ("left".equals(value)) {
      return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }
    return null;
  }

  /** The style's "line-height" as a length; null when it has none. */
  public GXSize fontLineHeight(JSONObject style) {
    String value = style.getString("line-height");
    return TextUtils.isEmpty(value) ? null : GXSize.Companion.create(value);
  }

  /**
   * The paint flag of the style's "text-decoration": "line-through" Paint.STRIKE_THRU_TEXT_FLAG,
   * "underline" Paint.UNDERLINE_TEXT_FLAG; null for none.
   */
  public Integer textDecoration(JSONObject style) {
    String value = style.getString("text-decoration");
    if ("line-through".equals(value)) {
      return Paint.STRIKE_THRU_TEXT_FLAG;
    } else if ("underline".equals(value)) {
      return Paint.UNDERLINE_TEXT_FLAG;
    }
    return null;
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
      int close = part.lastIndexOf(')');
      GXColor color = GXColor.Companion.create(close >= 0
          ? part.substring(0, close + 1).replaceAll("\\s+", "")
          : part.split("\\s+")[0]);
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
