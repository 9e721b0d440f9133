package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.text.TextUtils;

import com.dalveren.leego.renderv2.vaf.virtualview.core.FlexModel;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.AlignContent;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.AlignItems;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.AlignSelf;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.Direction;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.Display;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.FlexDirection;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.FlexWrap;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.JustifyContent;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.Overflow;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.PositionType;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.StyleKt;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A node's layout from its style values, as the flex model that the layout engine reads: lengths
 * in pixels ("12" template pixels become device pixels; "50%" and "auto" stay), keywords as the
 * engine's codes.
 */
public final class GXFlexBox {

  static final Set<String> NAMES = new HashSet<>(Arrays.asList("display", "width", "height",
      "min-width", "min-height", "max-width", "max-height", "aspect-ratio", "direction", "position",
      "top", "left", "right", "bottom", "margin-top", "margin-left", "margin-right", "margin-bottom",
      "padding-top", "padding-left", "padding-right", "padding-bottom", "border-width",
      "border-top-width", "border-left-width", "border-right-width", "border-bottom-width",
      "flex-direction", "justify-content", "flex-wrap", "align-content", "align-items",
      "align-self", "flex-grow", "flex-shrink", "flex-basis", "overflow"));

  private final Map<String, String> values;

  GXFlexBox(Map<String, String> values) {
    this.values = values;
  }

  public FlexModel toFlexModel() {
    FlexModel model = new FlexModel();
    update(model);
    model.dirty = true;
    return model;
  }

  /** Writes the layout into the model; the model is marked dirty when any value changes. */
  public void update(FlexModel model) {
    String before = model.toString();
    model.yogaWidth = length("width");
    model.yogaHeight = length("height");
    model.yogaMinWidth = length("min-width");
    model.yogaMinHeight = length("min-height");
    model.yogaMaxWidth = length("max-width");
    model.yogaMaxHeight = length("max-height");
    model.yogaAspectRatio = number("aspect-ratio");
    model.yogaDirection = code("direction", Direction.class);
    model.yogaPositionType = code("position", PositionType.class);
    model.yogaPositionTop = length("top");
    model.yogaPositionLeft = length("left");
    model.yogaPositionRight = length("right");
    model.yogaPositionBottom = length("bottom");
    model.yogaMarginTop = length("margin-top");
    model.yogaMarginLeft = length("margin-left");
    model.yogaMarginRight = length("margin-right");
    model.yogaMarginBottom = length("margin-bottom");
    model.yogaPaddingTop = length("padding-top");
    model.yogaPaddingLeft = length("padding-left");
    model.yogaPaddingRight = length("padding-right");
    model.yogaPaddingBottom = length("padding-bottom");
    String border = length("border-width");
    model.yogaBorderTop = length(values.containsKey("border-top-width") ? "border-top-width" : "border-width");
    model.yogaBorderLeft = length(values.containsKey("border-left-width") ? "border-left-width" : "border-width");
    model.yogaBorderRight = length(values.containsKey("border-right-width") ? "border-right-width" : "border-width");
    model.yogaBorderBottom = length(values.containsKey("border-bottom-width") ? "border-bottom-width" : "border-width");
    model.borderWidth.setMain(pixels(border));
    model.borderWidth.setTop(pixels(model.yogaBorderTop));
    model.borderWidth.setLeft(pixels(model.yogaBorderLeft));
    model.borderWidth.setRight(pixels(model.yogaBorderRight));
    model.borderWidth.setBottom(pixels(model.yogaBorderBottom));
    model.yogaFlexDirection = code("flex-direction", FlexDirection.class);
    model.yogaJustifyContent = code("justify-content", JustifyContent.class);
    model.yogaFlexWrap = code("flex-wrap", FlexWrap.class);
    model.yogaAlignContent = code("align-content", AlignContent.class);
    model.yogaAlignItems = code("align-items", AlignItems.class);
    model.yogaAlignSelf = code("align-self", AlignSelf.class);
    model.yogaFlexGrow = number("flex-grow");
    model.yogaFlexShrink = number("flex-shrink");
    model.yogaFlexBasis = length("flex-basis");
    model.yogaOverflow = code("overflow", Overflow.class);
    model.yogaDisplay = code("display", Display.class);
    if (!Objects.equals(before, model.toString())) {
      model.dirty = true;
    }
  }

  private static Integer pixels(String length) {
    if (TextUtils.isEmpty(length) || length.endsWith("%") || "auto".equals(length)) {
      return 0;
    }
    try {
      return Math.round(Float.parseFloat(length));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private String length(String name) {
    String value = values.get(name);
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    value = value.trim();
    if (value.endsWith("%") || "auto".equals(value)) {
      return value;
    }
    GXSize size = GXSize.Companion.create(value);
    return size instanceof GXSize.Undefined ? null : String.valueOf(size.getValueInt());
  }

  private Float number(String name) {
    String value = values.get(name);
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    try {
      return Float.valueOf(value.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** The engine's code of a keyword such as "space-between" (the constant SpaceBetween), or null. */
  private <E extends Enum<E>> Integer code(String name, Class<E> type) {
    String value = values.get(name);
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    StringBuilder constant = new StringBuilder();
    for (String part : value.trim().split("-")) {
      if (!part.isEmpty()) {
        constant.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    String wanted = constant.toString();
    if ("Start".equals(wanted)) {
      wanted = "FlexStart";
    } else if ("End".equals(wanted)) {
      wanted = "FlexEnd";
    } else if ("Nowrap".equals(wanted)) {
      wanted = "NoWrap";
    }
    for (E item : type.getEnumConstants()) {
      if (item.name().equalsIgnoreCase(wanted)) {
        return toInt(item);
      }
    }
    return null;
  }

  private static int toInt(Enum<?> item) {
    if (item instanceof FlexDirection) {
      return StyleKt.toInt((FlexDirection) item);
    } else if (item instanceof JustifyContent) {
      return StyleKt.toInt((JustifyContent) item);
    } else if (item instanceof AlignItems) {
      return StyleKt.toInt((AlignItems) item);
    } else if (item instanceof AlignSelf) {
      return StyleKt.toInt((AlignSelf) item);
    } else if (item instanceof AlignContent) {
      return StyleKt.toInt((AlignContent) item);
    } else if (item instanceof FlexWrap) {
      return StyleKt.toInt((FlexWrap) item);
    } else if (item instanceof Overflow) {
      return StyleKt.toInt((Overflow) item);
    } else if (item instanceof Display) {
      return StyleKt.toInt((Display) item);
    } else if (item instanceof PositionType) {
      return StyleKt.toInt((PositionType) item);
    }
    return StyleKt.toInt((Direction) item);
  }
}
