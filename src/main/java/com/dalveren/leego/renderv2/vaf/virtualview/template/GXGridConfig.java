package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.graphics.Rect;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConvert;

import java.util.Objects;

/** A grid's settings from its template: direction, insets, columns, spacings and scrolling. */
public final class GXGridConfig implements GXContainerConfig {

  private final int direction;
  private final Rect edgeInsets;
  private final int column;
  private final int itemSpacing;
  private final int rowSpacing;
  private final boolean scrollEnable;

  public GXGridConfig(int direction, Rect edgeInsets, int column, int itemSpacing, int rowSpacing,
      boolean scrollEnable) {
    this.direction = direction;
    this.edgeInsets = edgeInsets;
    this.column = column;
    this.itemSpacing = itemSpacing;
    this.rowSpacing = rowSpacing;
    this.scrollEnable = scrollEnable;
  }

  public static GXGridConfig create(JSONObject data) {
    GXContainerConvert convert = GXContainerConvert.INSTANCE;
    String direction = data.getString("direction");
    Rect insets = convert.edgeInsets(data.getString("edge-insets"));
    Integer column = data.getInteger("column");
    return new GXGridConfig(convert.direction(direction != null ? direction : "vertical"),
        insets != null ? insets : new Rect(0, 0, 0, 0), column != null && column > 0 ? column : 1,
        convert.spacing(data.getString("item-spacing")), convert.spacing(data.getString("row-spacing")),
        Boolean.TRUE.equals(data.getBoolean("scroll-enable")));
  }

  public int getDirection() {
    return direction;
  }

  public Rect getEdgeInsets() {
    return edgeInsets;
  }

  public int getColumn() {
    return column;
  }

  public int getItemSpacing() {
    return itemSpacing;
  }

  public int getRowSpacing() {
    return rowSpacing;
  }

  public boolean getScrollEnable() {
    return scrollEnable;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof GXGridConfig)) {
      return false;
    }
    GXGridConfig that = (GXGridConfig) other;
    return direction == that.direction && column == that.column && itemSpacing == that.itemSpacing
        && rowSpacing == that.rowSpacing && scrollEnable == that.scrollEnable
        && Objects.equals(edgeInsets, that.edgeInsets);
  }

  @Override
  public int hashCode() {
    return Objects.hash(direction, edgeInsets, column, itemSpacing, rowSpacing, scrollEnable);
  }
}
