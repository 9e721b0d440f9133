package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.CornerValue;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.EdgeValue;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXColor;
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DREImageBase;
import com.dalveren.leego.renderv2.vaf.virtualview.view.input.DREInputBase;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRETextBase;

import java.util.Map;

/** The look of a node from its style values: what the views' models take from the template. */
public final class GXStyle {

  private final Map<String, String> values;

  GXStyle(Map<String, String> values) {
    this.values = values;
  }

  public boolean isEmptyStyle() {
    for (String name : values.keySet()) {
      if (!GXFlexBox.NAMES.contains(name)) {
        return false;
      }
    }
    return true;
  }

  /** View.GONE for "display: none", else null. */
  public Integer getDisplay() {
    return "none".equals(values.get("display")) ? View.GONE : null;
  }

  /** View.INVISIBLE for "hidden: true", else null. */
  public Integer getHidden() {
    return "true".equals(values.get("hidden")) ? View.INVISIBLE : null;
  }

  private Integer color(String name) {
    GXColor color = GXColor.Companion.create(values.get(name));
    return color == null ? null : color.value(null);
  }

  private Integer length(String name) {
    String value = values.get(name);
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    GXSize size = GXSize.Companion.create(value);
    return size instanceof GXSize.PX || size instanceof GXSize.PT ? size.getValueInt() : null;
  }

  private int length(String name, int fallback) {
    Integer value = length(name);
    return value != null ? value : fallback;
  }

  private int color(String name, int fallback) {
    Integer value = color(name);
    return value != null ? value : fallback;
  }

  public DREViewBase.StyleModel toStyleModel(VafContext context) {
    DREViewBase.StyleModel model = new DREViewBase.StyleModel();
    model.background = color("background-color", 0);
    model.backgroundImage = GXStyleConvert.getInstance().linearGradient(values.get("background-image"));
    int borderColor = color("border-color", 0);
    model.borderColor = new EdgeValue<>(borderColor);
    model.borderColor.setTop(color("border-top-color", borderColor));
    model.borderColor.setLeft(color("border-left-color", borderColor));
    model.borderColor.setRight(color("border-right-color", borderColor));
    model.borderColor.setBottom(color("border-bottom-color", borderColor));
    int radius = length("border-radius", 0);
    model.borderRadius = new CornerValue<>(length("border-top-left-radius", radius),
        length("border-top-right-radius", radius), length("border-bottom-left-radius", radius),
        length("border-bottom-right-radius", radius));
    String opacity = values.get("opacity");
    if (!TextUtils.isEmpty(opacity)) {
      try {
        model.opacity = Float.parseFloat(opacity);
      } catch (NumberFormatException ignored) {
      }
    }
    return model;
  }

  public void updateTextModel(DRETextBase.TextModel model) {
    model.mTextColor = color("color", model.mTextColor);
    model.mTextSize = length("font-size", model.mTextSize);
    String weight = values.get("font-weight");
    if (!TextUtils.isEmpty(weight)) {
      model.mFontWeight = "bold".equals(weight) ? 700 : parseInt(weight, model.mFontWeight);
    }
    model.mFontFamily = values.get("font-family") != null ? values.get("font-family") : model.mFontFamily;
    String lines = values.get("lines");
    if (!TextUtils.isEmpty(lines)) {
      int count = parseInt(lines, 0);
      model.mMaxLines = count > 0 ? count : Integer.MAX_VALUE;
    }
    String overflow = values.get("text-overflow");
    if ("clip".equals(overflow)) {
      model.mEllipsize = null;
    } else if ("ellipsis".equals(overflow)) {
      model.mEllipsize = TextUtils.TruncateAt.END;
    }
    String align = values.get("text-align");
    if ("center".equals(align)) {
      model.mGravity = Gravity.CENTER;
    } else if ("right".equals(align)) {
      model.mGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    } else if ("left".equals(align)) {
      model.mGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }
    Integer lineHeight = length("line-height");
    if (lineHeight != null) {
      model.mLineHeight = lineHeight;
    }
  }

  public DREImageBase.ImageModel toImageModel(VafContext context) {
    DREImageBase.ImageModel model = new DREImageBase.ImageModel();
    String mode = values.get("mode");
    if ("cover".equals(mode) || "aspectFill".equals(mode)) {
      model.mScaleType = ImageView.ScaleType.CENTER_CROP;
    } else if ("contain".equals(mode) || "aspectFit".equals(mode)) {
      model.mScaleType = ImageView.ScaleType.FIT_CENTER;
    }
    return model;
  }

  public void updateInputModel(DREInputBase.InputModel model) {
    model.mTextColor = color("color", model.mTextColor);
    model.mFontSize = length("font-size", model.mFontSize);
  }

  private static int parseInt(String text, int fallback) {
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
