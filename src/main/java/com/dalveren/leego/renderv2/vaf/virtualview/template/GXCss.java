package com.dalveren.leego.renderv2.vaf.virtualview.template;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A node's style as written in its template: the values by style name, read as a style and a flex box. */
public final class GXCss {

  /** The style names that the renderer reads; other template keys are no style. */
  static final java.util.Set<String> NAMES = new java.util.HashSet<>(java.util.Arrays.asList(
      "display", "hidden", "opacity", "background-color", "background-image", "border-color",
      "border-top-color", "border-left-color", "border-right-color", "border-bottom-color",
      "border-width", "border-top-width", "border-left-width", "border-right-width",
      "border-bottom-width", "border-radius", "border-top-left-radius", "border-top-right-radius",
      "border-bottom-left-radius", "border-bottom-right-radius", "color", "font-size",
      "font-weight", "font-family", "lines", "text-align", "text-overflow", "line-height", "mode",
      "width", "height", "min-width", "min-height", "max-width", "max-height", "aspect-ratio",
      "direction", "position", "top", "left", "right", "bottom", "margin-top", "margin-left",
      "margin-right", "margin-bottom", "padding-top", "padding-left", "padding-right",
      "padding-bottom", "flex-direction", "justify-content", "flex-wrap", "align-content",
      "align-items", "align-self", "flex-grow", "flex-shrink", "flex-basis", "overflow"));

  private final Map<String, String> values;
  private GXStyle style;
  private GXFlexBox flexBox;

  public GXCss(Map<String, String> values) {
    this.values = Collections.unmodifiableMap(new HashMap<>(values));
  }

  public static boolean isStyleName(String name) {
    return NAMES.contains(name);
  }

  public Map<String, String> getValues() {
    return values;
  }

  public GXStyle getStyle() {
    if (style == null) {
      style = new GXStyle(values);
    }
    return style;
  }

  public GXFlexBox getFlexBox() {
    if (flexBox == null) {
      flexBox = new GXFlexBox(values);
    }
    return flexBox;
  }

  /** This style with the given values over it. */
  public GXCss merge(Map<String, String> over) {
    if (over == null || over.isEmpty()) {
      return this;
    }
    Map<String, String> merged = new HashMap<>(values);
    merged.putAll(over);
    return new GXCss(merged);
  }
}
