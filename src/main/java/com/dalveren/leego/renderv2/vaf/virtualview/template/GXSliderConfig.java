package com.dalveren.leego.renderv2.vaf.virtualview.template;

import android.graphics.Rect;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXColor;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXContainerConvert;

import java.util.Objects;

/** A slider's settings from its template: paging, auto scroll and its indicator. */
public final class GXSliderConfig implements GXContainerConfig {

  private final long scrollTimeInterval;
  private final boolean scrollDisableAutoInterval;
  private final boolean infinityScroll;
  private final boolean sliderBounce;
  private final int selectedIndex;
  private final GXColor indicatorSelectedColor;
  private final GXColor indicatorUnselectedColor;
  private final Rect indicatorMargin;
  private final Rect indicatorPosition;
  private final String indicatorClass;
  private final String indicatorType;
  private final float numberIndicatorFontSize;
  private final GXColor numberIndicatorFontColor;
  private final int numberIndicatorContainerWidth;
  private final int numberIndicatorContainerHeight;
  private final float numberIndicatorContainerBorderRadius;
  private final GXColor numberIndicatorContainerBackground;

  public GXSliderConfig(long scrollTimeInterval, boolean scrollDisableAutoInterval,
      boolean infinityScroll, boolean sliderBounce, int selectedIndex,
      GXColor indicatorSelectedColor, GXColor indicatorUnselectedColor, Rect indicatorMargin,
      Rect indicatorPosition, String indicatorClass, String indicatorType,
      float numberIndicatorFontSize, GXColor numberIndicatorFontColor,
      int numberIndicatorContainerWidth, int numberIndicatorContainerHeight,
      float numberIndicatorContainerBorderRadius, GXColor numberIndicatorContainerBackground) {
    this.scrollTimeInterval = scrollTimeInterval;
    this.scrollDisableAutoInterval = scrollDisableAutoInterval;
    this.infinityScroll = infinityScroll;
    this.sliderBounce = sliderBounce;
    this.selectedIndex = selectedIndex;
    this.indicatorSelectedColor = indicatorSelectedColor;
    this.indicatorUnselectedColor = indicatorUnselectedColor;
    this.indicatorMargin = indicatorMargin;
    this.indicatorPosition = indicatorPosition;
    this.indicatorClass = indicatorClass;
    this.indicatorType = indicatorType;
    this.numberIndicatorFontSize = numberIndicatorFontSize;
    this.numberIndicatorFontColor = numberIndicatorFontColor;
    this.numberIndicatorContainerWidth = numberIndicatorContainerWidth;
    this.numberIndicatorContainerHeight = numberIndicatorContainerHeight;
    this.numberIndicatorContainerBorderRadius = numberIndicatorContainerBorderRadius;
    this.numberIndicatorContainerBackground = numberIndicatorContainerBackground;
  }

  public static GXSliderConfig create(JSONObject data) {
    GXContainerConvert convert = GXContainerConvert.INSTANCE;
    Long interval = data.getLong("slider-scroll-time-interval");
    Integer index = data.getInteger("slider-selected-index");
    Rect position = convert.indicatorPosition(data);
    String type = data.getString("slider-indicator-type");
    GXColor white = GXColor.Companion.create("#FFFFFF");
    GXColor fontColor = GXColor.Companion.create(data.getString("slider-number-indicator-font-color"));
    GXColor background = GXColor.Companion.create(data.getString("slider-number-indicator-background"));
    return new GXSliderConfig(interval != null ? interval : 3000,
        Boolean.TRUE.equals(data.getBoolean("slider-scroll-disable-auto-interval")),
        !Boolean.FALSE.equals(data.getBoolean("slider-infinity-scroll")),
        Boolean.TRUE.equals(data.getBoolean("slider-bounce")), index != null ? index : 0,
        GXColor.Companion.create(data.getString("slider-indicator-selected-color")),
        GXColor.Companion.create(data.getString("slider-indicator-unselected-color")),
        convert.edgeInsets(data.getString("slider-indicator-margin")),
        position != null ? position : new Rect(0, 0, 0, 0),
        data.getString("slider-indicator-class"), type != null ? type : "dot",
        convert.spacing(data.getString("slider-number-indicator-font-size")),
        fontColor != null ? fontColor : white,
        convert.spacing(data.getString("slider-number-indicator-width")),
        convert.spacing(data.getString("slider-number-indicator-height")),
        convert.spacing(data.getString("slider-number-indicator-border-radius")),
        background != null ? background : GXColor.Companion.create("transparent"));
  }

  public long getScrollTimeInterval() {
    return scrollTimeInterval;
  }

  public boolean getScrollDisableAutoInterval() {
    return scrollDisableAutoInterval;
  }

  public boolean getInfinityScroll() {
    return infinityScroll;
  }

  public boolean getSliderBounce() {
    return sliderBounce;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public GXColor getIndicatorSelectedColor() {
    return indicatorSelectedColor;
  }

  public GXColor getIndicatorUnselectedColor() {
    return indicatorUnselectedColor;
  }

  public Rect getIndicatorMargin() {
    return indicatorMargin;
  }

  public Rect getIndicatorPosition() {
    return indicatorPosition;
  }

  public String getIndicatorClass() {
    return indicatorClass;
  }

  public String getIndicatorType() {
    return indicatorType;
  }

  public float getNumberIndicatorFontSize() {
    return numberIndicatorFontSize;
  }

  public GXColor getNumberIndicatorFontColor() {
    return numberIndicatorFontColor;
  }

  public int getNumberIndicatorContainerWidth() {
    return numberIndicatorContainerWidth;
  }

  public int getNumberIndicatorContainerHeight() {
    return numberIndicatorContainerHeight;
  }

  public float getNumberIndicatorContainerBorderRadius() {
    return numberIndicatorContainerBorderRadius;
  }

  public GXColor getNumberIndicatorContainerBackground() {
    return numberIndicatorContainerBackground;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof GXSliderConfig)) {
      return false;
    }
    GXSliderConfig that = (GXSliderConfig) other;
    return scrollTimeInterval == that.scrollTimeInterval
        && scrollDisableAutoInterval == that.scrollDisableAutoInterval
        && infinityScroll == that.infinityScroll && sliderBounce == that.sliderBounce
        && selectedIndex == that.selectedIndex && Objects.equals(indicatorMargin, that.indicatorMargin)
        && Objects.equals(indicatorPosition, that.indicatorPosition)
        && Objects.equals(indicatorClass, that.indicatorClass)
        && Objects.equals(indicatorType, that.indicatorType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(scrollTimeInterval, infinityScroll, selectedIndex, indicatorPosition, indicatorType);
  }
}
