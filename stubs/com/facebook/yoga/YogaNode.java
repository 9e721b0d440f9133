// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
// It lays out a tree of nodes by a plain flexbox: one line along the main axis (no wrapping),
// lengths in points or percents, padding, borders, margins, grow and shrink, justify and align,
// absolute positions, and leaves sized by their measure function.
package com.facebook.yoga;

import java.util.ArrayList;
import java.util.List;

public class YogaNode {

  private final List<YogaNode> children = new ArrayList<>();
  private YogaNode owner;
  private Object data;
  private YogaMeasureFunction measureFunction;
  private YogaBaselineFunction baselineFunction;
  private boolean isDirty = true;

  private YogaDirection direction = YogaDirection.INHERIT;
  private YogaFlexDirection flexDirection = YogaFlexDirection.COLUMN;
  private YogaJustify justifyContent = YogaJustify.FLEX_START;
  private YogaAlign alignItems = YogaAlign.STRETCH;
  private YogaAlign alignSelf = YogaAlign.AUTO;
  private YogaAlign alignContent = YogaAlign.FLEX_START;
  private YogaPositionType positionType = YogaPositionType.RELATIVE;
  private YogaWrap wrap = YogaWrap.NO_WRAP;
  private YogaOverflow overflow = YogaOverflow.VISIBLE;
  private YogaDisplay display = YogaDisplay.FLEX;
  private float flex = Float.NaN;
  private float flexGrow = 0;
  private float flexShrink = 0;
  private YogaValue flexBasis = YogaValue.AUTO;
  private YogaValue width = YogaValue.AUTO;
  private YogaValue height = YogaValue.AUTO;
  private YogaValue minWidth = YogaValue.UNDEFINED;
  private YogaValue minHeight = YogaValue.UNDEFINED;
  private YogaValue maxWidth = YogaValue.UNDEFINED;
  private YogaValue maxHeight = YogaValue.UNDEFINED;
  private float aspectRatio = Float.NaN;
  private final YogaValue[] margin = edges();
  private final YogaValue[] padding = edges();
  private final YogaValue[] position = edges();
  private final float[] border = new float[] {Float.NaN, Float.NaN, Float.NaN, Float.NaN};

  private float layoutX;
  private float layoutY;
  private float layoutWidth;
  private float layoutHeight;

  private static YogaValue[] edges() {
    return new YogaValue[] {YogaValue.UNDEFINED, YogaValue.UNDEFINED, YogaValue.UNDEFINED, YogaValue.UNDEFINED};
  }

  // ---- tree ----

  public void addChildAt(YogaNode child, int index) {
    if (child.owner != null) {
      throw new IllegalStateException("Child already has a owner, it must be removed first.");
    }
    if (measureFunction != null) {
      throw new IllegalStateException("Cannot add child: Nodes with measure functions cannot have children.");
    }
    children.add(index, child);
    child.owner = this;
    dirty();
  }

  public YogaNode removeChildAt(int index) {
    YogaNode child = children.remove(index);
    child.owner = null;
    dirty();
    return child;
  }

  public YogaNode getChildAt(int index) {
    return children.get(index);
  }

  public int getChildCount() {
    return children.size();
  }

  public YogaNode getOwner() {
    return owner;
  }

  public YogaNode getParent() {
    return owner;
  }

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public void setMeasureFunction(YogaMeasureFunction measureFunction) {
    if (measureFunction != null && !children.isEmpty()) {
      throw new IllegalStateException("Cannot set measure function: Nodes with measure functions cannot have children.");
    }
    this.measureFunction = measureFunction;
    dirty();
  }

  public boolean isMeasureDefined() {
    return measureFunction != null;
  }

  public void setBaselineFunction(YogaBaselineFunction baselineFunction) {
    this.baselineFunction = baselineFunction;
  }

  public void dirty() {
    isDirty = true;
    if (owner != null && !owner.isDirty) {
      owner.dirty();
    }
  }

  // ---- style ----

  public void setDirection(YogaDirection direction) {
    this.direction = direction;
    dirty();
  }

  public YogaFlexDirection getFlexDirection() {
    return flexDirection;
  }

  public void setFlexDirection(YogaFlexDirection flexDirection) {
    this.flexDirection = flexDirection;
    dirty();
  }

  public YogaJustify getJustifyContent() {
    return justifyContent;
  }

  public void setJustifyContent(YogaJustify justifyContent) {
    this.justifyContent = justifyContent;
    dirty();
  }

  public YogaAlign getAlignItems() {
    return alignItems;
  }

  public void setAlignItems(YogaAlign alignItems) {
    this.alignItems = alignItems;
    dirty();
  }

  public YogaAlign getAlignSelf() {
    return alignSelf;
  }

  public void setAlignSelf(YogaAlign alignSelf) {
    this.alignSelf = alignSelf;
    dirty();
  }

  public YogaAlign getAlignContent() {
    return alignContent;
  }

  public void setAlignContent(YogaAlign alignContent) {
    this.alignContent = alignContent;
    dirty();
  }

  public YogaPositionType getPositionType() {
    return positionType;
  }

  public void setPositionType(YogaPositionType positionType) {
    this.positionType = positionType;
    dirty();
  }

  public YogaWrap getWrap() {
    return wrap;
  }

  public void setWrap(YogaWrap wrap) {
    this.wrap = wrap;
    dirty();
  }

  public YogaOverflow getOverflow() {
    return overflow;
  }

  public void setOverflow(YogaOverflow overflow) {
    this.overflow = overflow;
    dirty();
  }

  public YogaDisplay getDisplay() {
    return display;
  }

  public void setDisplay(YogaDisplay display) {
    this.display = display;
    dirty();
  }

  public float getFlex() {
    return flex;
  }

  public float getFlexGrow() {
    return flexGrow;
  }

  public void setFlexGrow(float flexGrow) {
    this.flexGrow = flexGrow;
    dirty();
  }

  public float getFlexShrink() {
    return flexShrink;
  }

  public void setFlexShrink(float flexShrink) {
    this.flexShrink = flexShrink;
    dirty();
  }

  public YogaValue getFlexBasis() {
    return flexBasis;
  }

  public void setFlexBasis(float flexBasis) {
    this.flexBasis = YogaValue.point(flexBasis);
    dirty();
  }

  public void setFlexBasisPercent(float percent) {
    this.flexBasis = new YogaValue(percent, YogaUnit.PERCENT);
    dirty();
  }

  public void setFlexBasisAuto() {
    this.flexBasis = YogaValue.AUTO;
    dirty();
  }

  public YogaValue getWidth() {
    return width;
  }

  public void setWidth(float width) {
    this.width = YogaValue.point(width);
    dirty();
  }

  public void setWidthPercent(float percent) {
    this.width = new YogaValue(percent, YogaUnit.PERCENT);
    dirty();
  }

  public void setWidthAuto() {
    this.width = YogaValue.AUTO;
    dirty();
  }

  public YogaValue getHeight() {
    return height;
  }

  public void setHeight(float height) {
    this.height = YogaValue.point(height);
    dirty();
  }

  public void setHeightPercent(float percent) {
    this.height = new YogaValue(percent, YogaUnit.PERCENT);
    dirty();
  }

  public void setHeightAuto() {
    this.height = YogaValue.AUTO;
    dirty();
  }

  public YogaValue getMinWidth() {
    return minWidth;
  }

  public void setMinWidth(float minWidth) {
    this.minWidth = YogaValue.point(minWidth);
    dirty();
  }

  public void setMinWidthPercent(float percent) {
    this.minWidth = new YogaValue(percent, YogaUnit.PERCENT);
    dirty();
  }

  public YogaValue getMinHeight() {
    return minHeight;
  }

  public void setMinHeight(float minHeight) {
    this.minHeight = YogaValue.point(minHeight);
    dirty();
  }

  public void setMinHeightPercent(float percent) {
    this.minHeight = new YogaValue(percent, YogaUnit.PERCENT);
    dirty();
  }

  public YogaValue getMaxWidth() {
    return maxWidth;
  }

  public void setMaxWidth(float maxWidth) {
    this.maxWidth = YogaValue.point(maxWidth);
    dirty();
  }

  public void setMaxWidthPercent(float percent) {
    this.maxWidth = new YogaValue(percent, YogaUnit.PERCENT);
    dirty();
  }

  public YogaValue getMaxHeight() {
    return maxHeight;
  }

  public void setMaxHeight(float maxHeight) {
    this.maxHeight = YogaValue.point(maxHeight);
    dirty();
  }

  public void setMaxHeightPercent(float percent) {
    this.maxHeight = new YogaValue(percent, YogaUnit.PERCENT);
    dirty();
  }

  public void setAspectRatio(float aspectRatio) {
    this.aspectRatio = aspectRatio;
    dirty();
  }

  private static int index(YogaEdge edge) {
    switch (edge) {
      case LEFT:
      case START:
        return 0;
      case TOP:
        return 1;
      case RIGHT:
      case END:
        return 2;
      case BOTTOM:
        return 3;
      default:
        throw new IllegalArgumentException("edge " + edge);
    }
  }

  private void setEdges(YogaValue[] values, YogaEdge edge, YogaValue value) {
    if (edge == YogaEdge.ALL || edge == YogaEdge.HORIZONTAL) {
      values[0] = value;
      values[2] = value;
    }
    if (edge == YogaEdge.ALL || edge == YogaEdge.VERTICAL) {
      values[1] = value;
      values[3] = value;
    }
    if (edge != YogaEdge.ALL && edge != YogaEdge.HORIZONTAL && edge != YogaEdge.VERTICAL) {
      values[index(edge)] = value;
    }
    dirty();
  }

  public YogaValue getMargin(YogaEdge edge) {
    return margin[index(edge)];
  }

  public void setMargin(YogaEdge edge, float value) {
    setEdges(margin, edge, YogaValue.point(value));
  }

  public void setMarginPercent(YogaEdge edge, float percent) {
    setEdges(margin, edge, new YogaValue(percent, YogaUnit.PERCENT));
  }

  public void setMarginAuto(YogaEdge edge) {
    setEdges(margin, edge, YogaValue.AUTO);
  }

  public YogaValue getPadding(YogaEdge edge) {
    return padding[index(edge)];
  }

  public void setPadding(YogaEdge edge, float value) {
    setEdges(padding, edge, YogaValue.point(value));
  }

  public void setPaddingPercent(YogaEdge edge, float percent) {
    setEdges(padding, edge, new YogaValue(percent, YogaUnit.PERCENT));
  }

  public YogaValue getPosition(YogaEdge edge) {
    return position[index(edge)];
  }

  public void setPosition(YogaEdge edge, float value) {
    setEdges(position, edge, YogaValue.point(value));
  }

  public void setPositionPercent(YogaEdge edge, float percent) {
    setEdges(position, edge, new YogaValue(percent, YogaUnit.PERCENT));
  }

  public float getBorder(YogaEdge edge) {
    return border[index(edge)];
  }

  public void setBorder(YogaEdge edge, float value) {
    YogaValue[] values = edges();
    for (int i = 0; i < 4; i++) {
      values[i] = YogaValue.point(border[i]);
    }
    setEdges(values, edge, YogaValue.point(value));
    for (int i = 0; i < 4; i++) {
      border[i] = values[i].value;
    }
  }

  // ---- results ----

  public float getLayoutX() {
    return layoutX;
  }

  public float getLayoutY() {
    return layoutY;
  }

  public float getLayoutWidth() {
    return layoutWidth;
  }

  public float getLayoutHeight() {
    return layoutHeight;
  }

  public float getLayoutMargin(YogaEdge edge) {
    return orZero(margin[index(edge)].resolve(owner != null ? owner.layoutWidth : layoutWidth));
  }

  public float getLayoutPadding(YogaEdge edge) {
    return orZero(padding[index(edge)].resolve(owner != null ? owner.layoutWidth : layoutWidth));
  }

  // ---- layout ----

  /** Lays out this tree in the given size (NaN: as the nodes' own styles decide). */
  public void calculateLayout(float width, float height) {
    layoutX = 0;
    layoutY = 0;
    float w = clamp(definite(this.width.resolve(width), width), minWidth.resolve(width), maxWidth.resolve(width));
    float h = clamp(definite(this.height.resolve(height), height), minHeight.resolve(height), maxHeight.resolve(height));
    layout(w, h, width, height);
  }

  private static float definite(float styled, float available) {
    return Float.isNaN(styled) ? (Float.isNaN(available) ? Float.NaN : Float.NaN) : styled;
  }

  private static float orZero(float value) {
    return Float.isNaN(value) ? 0 : value;
  }

  private static float clamp(float value, float min, float max) {
    if (Float.isNaN(value)) {
      return value;
    }
    if (!Float.isNaN(max) && value > max) {
      value = max;
    }
    if (!Float.isNaN(min) && value < min) {
      value = min;
    }
    return value;
  }

  private boolean isRow() {
    return flexDirection == YogaFlexDirection.ROW || flexDirection == YogaFlexDirection.ROW_REVERSE;
  }

  private boolean isReverse() {
    return flexDirection == YogaFlexDirection.ROW_REVERSE || flexDirection == YogaFlexDirection.COLUMN_REVERSE;
  }

  private float edge(YogaValue[] values, int i, float ownerWidth) {
    return orZero(values[i].resolve(ownerWidth));
  }

  private float insetH(float ownerWidth) {
    return edge(padding, 0, ownerWidth) + edge(padding, 2, ownerWidth) + orZero(border[0]) + orZero(border[2]);
  }

  private float insetV(float ownerWidth) {
    return edge(padding, 1, ownerWidth) + edge(padding, 3, ownerWidth) + orZero(border[1]) + orZero(border[3]);
  }

  /**
   * Sizes this node, where width and height are NaN when the style leaves them open, and lays out
   * its children. maxW and maxH bound open sizes (NaN: unbounded).
   */
  private void layout(float width, float height, float maxW, float maxH) {
    float ownerWidth = owner != null ? owner.layoutWidth : width;
    if (!Float.isNaN(aspectRatio) && aspectRatio > 0) {
      if (!Float.isNaN(width) && Float.isNaN(height)) {
        height = width / aspectRatio;
      } else if (Float.isNaN(width) && !Float.isNaN(height)) {
        width = height * aspectRatio;
      }
    }
    if (measureFunction != null && children.isEmpty()) {
      if (Float.isNaN(width) || Float.isNaN(height)) {
        long size = measureFunction.measure(this,
            Float.isNaN(width) ? (Float.isNaN(maxW) ? 0 : maxW - insetH(ownerWidth)) : width - insetH(ownerWidth),
            !Float.isNaN(width) ? YogaMeasureMode.EXACTLY : Float.isNaN(maxW) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST,
            Float.isNaN(height) ? (Float.isNaN(maxH) ? 0 : maxH - insetV(ownerWidth)) : height - insetV(ownerWidth),
            !Float.isNaN(height) ? YogaMeasureMode.EXACTLY : Float.isNaN(maxH) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST);
        if (Float.isNaN(width)) {
          width = YogaMeasureOutput.getWidth(size) + insetH(ownerWidth);
        }
        if (Float.isNaN(height)) {
          height = YogaMeasureOutput.getHeight(size) + insetV(ownerWidth);
        }
      }
      layoutWidth = clamp(width, minWidth.resolve(ownerWidth), maxWidth.resolve(ownerWidth));
      layoutHeight = clamp(height, minHeight.resolve(ownerWidth), maxHeight.resolve(ownerWidth));
      isDirty = false;
      return;
    }
    boolean row = isRow();
    float innerW = Float.isNaN(width) ? Float.NaN : width - insetH(ownerWidth);
    float innerH = Float.isNaN(height) ? Float.NaN : height - insetV(ownerWidth);
    float limitW = Float.isNaN(innerW) && !Float.isNaN(maxW) ? maxW - insetH(ownerWidth) : innerW;
    float limitH = Float.isNaN(innerH) && !Float.isNaN(maxH) ? maxH - insetV(ownerWidth) : innerH;
    // Provisional sizes during this pass, so that percents of children resolve.
    layoutWidth = Float.isNaN(width) ? orZero(maxW) : width;
    layoutHeight = Float.isNaN(height) ? orZero(maxH) : height;

    List<YogaNode> flow = new ArrayList<>();
    for (YogaNode child : children) {
      if (child.display == YogaDisplay.NONE) {
        child.layoutX = child.layoutY = child.layoutWidth = child.layoutHeight = 0;
      } else if (child.positionType == YogaPositionType.RELATIVE) {
        flow.add(child);
      }
    }
    int n = flow.size();
    float[] main = new float[n];
    float[] cross = new float[n];
    float[] marginBefore = new float[n];
    float[] marginAfter = new float[n];
    float used = 0;
    float totalGrow = 0;
    float totalShrink = 0;
    float innerMain = row ? innerW : innerH;
    float innerCross = row ? innerH : innerW;
    for (int i = 0; i < n; i++) {
      YogaNode child = flow.get(i);
      float cw = child.width.resolve(innerW);
      float ch = child.height.resolve(innerH);
      float basis = child.flexBasis.resolve(innerMain);
      if (!Float.isNaN(basis)) {
        if (row) {
          cw = basis;
        } else {
          ch = basis;
        }
      }
      float mLeft = child.edge(child.margin, 0, innerW);
      float mTop = child.edge(child.margin, 1, innerW);
      float mRight = child.edge(child.margin, 2, innerW);
      float mBottom = child.edge(child.margin, 3, innerW);
      YogaAlign align = child.alignSelf == YogaAlign.AUTO ? alignItems : child.alignSelf;
      if (align == YogaAlign.STRETCH) {
        if (row && Float.isNaN(ch) && !Float.isNaN(innerH)) {
          ch = innerH - mTop - mBottom;
        } else if (!row && Float.isNaN(cw) && !Float.isNaN(innerW)) {
          cw = innerW - mLeft - mRight;
        }
      }
      child.layout(cw, ch, Float.isNaN(cw) ? limitW - mLeft - mRight : Float.NaN,
          Float.isNaN(ch) ? limitH - mTop - mBottom : Float.NaN);
      main[i] = row ? child.layoutWidth : child.layoutHeight;
      cross[i] = row ? child.layoutHeight : child.layoutWidth;
      marginBefore[i] = row ? mLeft : mTop;
      marginAfter[i] = row ? mRight : mBottom;
      used += main[i] + marginBefore[i] + marginAfter[i];
      float grow = !Float.isNaN(child.flex) && child.flex > 0 ? child.flex : child.flexGrow;
      totalGrow += grow;
      totalShrink += child.flexShrink * main[i];
    }
    float freeSpace = Float.isNaN(innerMain) ? 0 : innerMain - used;
    for (int i = 0; i < n; i++) {
      YogaNode child = flow.get(i);
      float grow = !Float.isNaN(child.flex) && child.flex > 0 ? child.flex : child.flexGrow;
      float change = 0;
      if (freeSpace > 0 && totalGrow > 0) {
        change = freeSpace * grow / totalGrow;
      } else if (freeSpace < 0 && totalShrink > 0) {
        change = freeSpace * child.flexShrink * main[i] / totalShrink;
      }
      if (change != 0) {
        main[i] = Math.max(0, main[i] + change);
        if (row) {
          child.layout(main[i], child.layoutHeight, Float.NaN, Float.NaN);
        } else {
          child.layout(child.layoutWidth, main[i], Float.NaN, Float.NaN);
        }
        cross[i] = row ? child.layoutHeight : child.layoutWidth;
      }
    }
    float contentMain = 0;
    float contentCross = 0;
    for (int i = 0; i < n; i++) {
      contentMain += main[i] + marginBefore[i] + marginAfter[i];
      YogaNode child = flow.get(i);
      float crossMargins = row ? child.edge(child.margin, 1, innerW) + child.edge(child.margin, 3, innerW)
          : child.edge(child.margin, 0, innerW) + child.edge(child.margin, 2, innerW);
      contentCross = Math.max(contentCross, cross[i] + crossMargins);
    }
    if (Float.isNaN(width)) {
      width = clamp((row ? contentMain : contentCross) + insetH(ownerWidth), minWidth.resolve(ownerWidth), maxWidth.resolve(ownerWidth));
      if (!Float.isNaN(maxW)) {
        width = Math.min(width, maxW);
      }
      innerW = width - insetH(ownerWidth);
    }
    if (Float.isNaN(height)) {
      height = clamp((row ? contentCross : contentMain) + insetV(ownerWidth), minHeight.resolve(ownerWidth), maxHeight.resolve(ownerWidth));
      if (!Float.isNaN(maxH)) {
        height = Math.min(height, maxH);
      }
      innerH = height - insetV(ownerWidth);
    }
    layoutWidth = width;
    layoutHeight = height;
    innerMain = row ? innerW : innerH;
    innerCross = row ? innerH : innerW;

    float startInset = row ? edge(padding, 0, ownerWidth) + orZero(border[0]) : edge(padding, 1, ownerWidth) + orZero(border[1]);
    float crossInset = row ? edge(padding, 1, ownerWidth) + orZero(border[1]) : edge(padding, 0, ownerWidth) + orZero(border[0]);
    float remaining = Math.max(0, innerMain - contentMain);
    float offset = 0;
    float between = 0;
    switch (justifyContent) {
      case CENTER:
        offset = remaining / 2;
        break;
      case FLEX_END:
        offset = remaining;
        break;
      case SPACE_BETWEEN:
        between = n > 1 ? remaining / (n - 1) : 0;
        break;
      case SPACE_AROUND:
        between = n > 0 ? remaining / n : 0;
        offset = between / 2;
        break;
      case SPACE_EVENLY:
        between = remaining / (n + 1);
        offset = between;
        break;
      default:
    }
    float cursor = offset;
    for (int k = 0; k < n; k++) {
      int i = isReverse() ? n - 1 - k : k;
      YogaNode child = flow.get(i);
      cursor += marginBefore[i];
      YogaAlign align = child.alignSelf == YogaAlign.AUTO ? alignItems : child.alignSelf;
      float crossBefore = row ? child.edge(child.margin, 1, innerW) : child.edge(child.margin, 0, innerW);
      float crossAfter = row ? child.edge(child.margin, 3, innerW) : child.edge(child.margin, 2, innerW);
      float free = innerCross - cross[i] - crossBefore - crossAfter;
      float crossPos = crossBefore;
      if (align == YogaAlign.CENTER) {
        crossPos += free / 2;
      } else if (align == YogaAlign.FLEX_END) {
        crossPos += free;
      }
      float mainPos = startInset + cursor;
      float relMain = row ? child.relative(0, 2, innerW) : child.relative(1, 3, innerH);
      float relCross = row ? child.relative(1, 3, innerH) : child.relative(0, 2, innerW);
      if (row) {
        child.layoutX = mainPos + relMain;
        child.layoutY = crossInset + crossPos + relCross;
      } else {
        child.layoutY = mainPos + relMain;
        child.layoutX = crossInset + crossPos + relCross;
      }
      cursor += main[i] + marginAfter[i] + between;
    }
    for (YogaNode child : children) {
      if (child.display != YogaDisplay.NONE && child.positionType == YogaPositionType.ABSOLUTE) {
        child.layoutAbsolute(this, ownerWidth);
      }
    }
    isDirty = false;
  }

  /** The offset of a relative node from its top or left style (else minus its bottom or right). */
  private float relative(int before, int after, float size) {
    float start = position[before].resolve(size);
    if (!Float.isNaN(start)) {
      return start;
    }
    float end = position[after].resolve(size);
    return Float.isNaN(end) ? 0 : -end;
  }

  private void layoutAbsolute(YogaNode parent, float ownerWidth) {
    float pw = parent.layoutWidth;
    float ph = parent.layoutHeight;
    float left = position[0].resolve(pw);
    float top = position[1].resolve(ph);
    float right = position[2].resolve(pw);
    float bottom = position[3].resolve(ph);
    float w = width.resolve(pw);
    float h = height.resolve(ph);
    if (Float.isNaN(w) && !Float.isNaN(left) && !Float.isNaN(right)) {
      w = pw - left - right - edge(margin, 0, pw) - edge(margin, 2, pw);
    }
    if (Float.isNaN(h) && !Float.isNaN(top) && !Float.isNaN(bottom)) {
      h = ph - top - bottom - edge(margin, 1, pw) - edge(margin, 3, pw);
    }
    layout(w, h, Float.isNaN(w) ? pw : Float.NaN, Float.isNaN(h) ? ph : Float.NaN);
    layoutX = !Float.isNaN(left) ? left + edge(margin, 0, pw)
        : !Float.isNaN(right) ? pw - right - layoutWidth - edge(margin, 2, pw)
        : parent.edge(parent.padding, 0, ownerWidth) + orZero(parent.border[0]) + edge(margin, 0, pw);
    layoutY = !Float.isNaN(top) ? top + edge(margin, 1, pw)
        : !Float.isNaN(bottom) ? ph - bottom - layoutHeight - edge(margin, 3, pw)
        : parent.edge(parent.padding, 1, ownerWidth) + orZero(parent.border[1]) + edge(margin, 1, pw);
  }
}
