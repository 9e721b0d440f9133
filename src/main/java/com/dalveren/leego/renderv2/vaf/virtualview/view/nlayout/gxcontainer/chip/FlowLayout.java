package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows that wrap at its width (or in one row, or one child a row), with
 * spacing between the items and between the rows, each row placed by the horizontal gravity.
 */
public class FlowLayout extends ViewGroup {

  private int itemSpacing;
  private int lineSpacing;
  private boolean singleLine;
  private boolean onePerLine;
  private int gravity = Gravity.START;

  public FlowLayout(Context context) {
    super(context);
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setItemSpacing(int itemSpacing) {
    this.itemSpacing = itemSpacing;
    requestLayout();
  }

  public void setLineSpacing(int lineSpacing) {
    this.lineSpacing = lineSpacing;
    requestLayout();
  }

  public void setSingleLine(boolean singleLine) {
    this.singleLine = singleLine;
    requestLayout();
  }

  public void setOnePerLine(boolean onePerLine) {
    this.onePerLine = onePerLine;
    requestLayout();
  }

  public void setGravity(int gravity) {
    this.gravity = gravity;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
        : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = 0;
    int rowHeight = 0;
    int widest = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      int width = child.getMeasuredWidth();
      if (!singleLine && x > 0 && (onePerLine || x + width > maxWidth)) {
        y += rowHeight + lineSpacing;
        x = 0;
        rowHeight = 0;
      }
      x += width;
      widest = Math.max(widest, x);
      x += itemSpacing;
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }
    int width = widest + getPaddingLeft() + getPaddingRight();
    int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
    int start = 0;
    int y = getPaddingTop();
    while (start < getChildCount()) {
      int end = start;
      int rowWidth = 0;
      int rowHeight = 0;
      for (; end < getChildCount(); end++) {
        View child = getChildAt(end);
        if (child.getVisibility() == GONE) {
          continue;
        }
        int width = child.getMeasuredWidth() + (rowWidth > 0 ? itemSpacing : 0);
        if (!singleLine && rowWidth > 0 && (onePerLine || rowWidth + width > maxWidth)) {
          break;
        }
        rowWidth += width;
        rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
      }
      int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
      int x = getPaddingLeft() + (horizontal == Gravity.RIGHT ? maxWidth - rowWidth
          : horizontal == Gravity.CENTER_HORIZONTAL ? (maxWidth - rowWidth) / 2 : 0);
      for (int i = start; i < end; i++) {
        View child = getChildAt(i);
        if (child.getVisibility() == GONE) {
          continue;
        }
        child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        x += child.getMeasuredWidth() + itemSpacing;
      }
      y += rowHeight + lineSpacing;
      start = Math.max(end, start + 1);
    }
  }
}
