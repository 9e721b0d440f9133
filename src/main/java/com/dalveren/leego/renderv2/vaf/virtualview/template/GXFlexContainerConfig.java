package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.graphics.Rect;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConvert;

import java.util.Objects;

/**
 * A flex container's settings from its template: direction, insets, item spacing, gravity and
 * whether its last item shrinks.
 */
public final class GXFlexContainerConfig implements GXContainerConfig {

  private final int direction;
  private final Rect edgeInsets;
  private final int itemSpacing;
  private final int gravity;
  private final boolean lastItemShrink;

  public GXFlexContainerConfig(int direction, Rect edgeInsets, int itemSpacing, int gravity,
      boolean lastItemShrink) {
    this.direction = direction;
    this.edgeInsets = edgeInsets;
    this.itemSpacing = itemSpacing;
    this.gravity = gravity;
    this.lastItemShrink = lastItemShrink;
  }

  public static GXFlexContainerConfig create(JSONObject data) {
    GXContainerConvert convert = GXContainerConvert.INSTANCE;
    String direction = data.getString("direction");
    Rect insets = convert.edgeInsets(data.getString("edge-insets"));
    return new GXFlexContainerConfig(convert.direction(direction != null ? direction : "horizontal"),
        insets != null ? insets : new Rect(0, 0, 0, 0), convert.spacing(data.getString("item-spacing")),
        data.getInteger("gravity") != null ? data.getInteger("gravity") : Gravity.TOP,
        Boolean.TRUE.equals(data.getBoolean("last-item-shrink")));
  }

  public int getDirection() {
    return direction;
  }

  public Rect getEdgeInsets() {
    return edgeInsets;
  }

  public int getItemSpacing() {
    return itemSpacing;
  }

  public int getGravity() {
    return gravity;
  }

  public boolean getLastItemShrink() {
    return lastItemShrink;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof GXFlexContainerConfig)) {
      return false;
    }
    GXFlexContainerConfig that = (GXFlexContainerConfig) other;
    return direction == that.direction && itemSpacing == that.itemSpacing && gravity == that.gravity
        && lastItemShrink == that.lastItemShrink && Objects.equals(edgeInsets, that.edgeInsets);
  }

  @Override
  public int hashCode() {
    return Objects.hash(direction, edgeInsets, itemSpacing, gravity, lastItemShrink);
  }
}
