package com.dalveren.sz.szwidget.picker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, one of them selected in the middle row between its curtain. Dragging the
 * wheel turns it by whole rows; the item that comes to rest in the middle is selected and the
 * listener hears of it. Sizes are in pixels.
 */
public class SZWheelPicker extends View {

    /** Hears which item the user turned the wheel to. */
    public interface OnWheelChangeListener {
        void onWheelSelected(int position, String item);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> dataList = new ArrayList<>();
    private OnWheelChangeListener listener;
    private int selected;
    private int halfVisibleItemCount = 2;
    private boolean cyclic;
    private int textSize = 40;
    private int selectedItemTextSize = 40;
    private int textColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private boolean textGradual;
    private boolean zoomInSelectedItem;
    private int itemWidthSpace = 40;
    private int itemHeightSpace = 24;
    private String indicatorText;
    private int indicatorTextColor = Color.BLACK;
    private int indicatorTextSize = 40;
    private int indicatorTextPadding;
    private boolean showCurtain;
    private int curtainColor = 0x22000000;
    private boolean showCurtainBorder;
    private int curtainBorderColor = Color.LTGRAY;
    private int curtainBorderWidth = 1;
    /** How far the wheel is turned from the selected row, in pixels (down is positive). */
    private float offset;
    private float downY;
    private ValueAnimator settle;

    public SZWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        selected = Math.max(0, Math.min(selected, dataList.size() - 1));
        requestLayout();
        invalidate();
    }

    /** Selects the item at position (kept within the list); animated turns the wheel to it. */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (dataList.isEmpty()) {
            // kept until the items come
            selected = Math.max(0, position);
            return;
        }
        int target = Math.max(0, Math.min(position, dataList.size() - 1));
        float from = (target - selected) * itemHeight() + offset;
        selected = target;
        if (settle != null) {
            settle.cancel();
        }
        if (animated && from != 0) {
            settle = ValueAnimator.ofFloat(from, 0);
            settle.addUpdateListener(animation -> {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            });
            settle.start();
        } else {
            offset = 0;
            invalidate();
        }
    }

    public void setHalfVisibleItemCount(int count) {
        halfVisibleItemCount = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        requestLayout();
    }

    public void setSelectedItemTextSize(int size) {
        selectedItemTextSize = size;
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setTextGradual(boolean gradual) {
        textGradual = gradual;
        invalidate();
    }

    public void setZoomInSelectedItem(boolean zoom) {
        zoomInSelectedItem = zoom;
        requestLayout();
    }

    public void setItemWidthSpace(int space) {
        itemWidthSpace = space;
        requestLayout();
    }

    public void setItemHeightSpace(int space) {
        itemHeightSpace = space;
        requestLayout();
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        requestLayout();
    }

    public void setIndicatorTextColor(int color) {
        indicatorTextColor = color;
        invalidate();
    }

    public void setIndicatorTextSize(int size) {
        indicatorTextSize = size;
        requestLayout();
    }

    public void setIndicatorTextPadding(int padding) {
        indicatorTextPadding = padding;
        requestLayout();
    }

    public void setShowCurtain(boolean show) {
        showCurtain = show;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setShowCurtainBorder(boolean show) {
        showCurtainBorder = show;
        invalidate();
    }

    public void setCurtainBorderColor(int color) {
        curtainBorderColor = color;
        invalidate();
    }

    public void setCurtainBorderWidth(int width) {
        curtainBorderWidth = width;
        invalidate();
    }

    /** The selected item is drawn larger only when it is zoomed in. */
    private int largestTextSize() {
        return zoomInSelectedItem ? Math.max(textSize, selectedItemTextSize) : textSize;
    }

    private int itemHeight() {
        return largestTextSize() + itemHeightSpace;
    }

    private float indicatorWidth() {
        if (indicatorText == null || indicatorText.isEmpty()) {
            return 0;
        }
        paint.setTextSize(indicatorTextSize);
        return indicatorTextPadding + paint.measureText(indicatorText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(largestTextSize());
        float widest = 0;
        for (String item : dataList) {
            widest = Math.max(widest, paint.measureText(item));
        }
        int width = (int) (widest + 2 * itemWidthSpace + 2 * indicatorWidth());
        int height = itemHeight() * (2 * halfVisibleItemCount + 1);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** The list index of the row that lies rows away from the selected one, or -1 for none. */
    private int positionAt(int rows) {
        int size = dataList.size();
        int position = selected + rows;
        if (cyclic && size > 0) {
            return ((position % size) + size) % size;
        }
        return position >= 0 && position < size ? position : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float top = getHeight() / 2f - itemHeight / 2f;
        if (showCurtain) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(curtainColor);
            canvas.drawRect(0, top, getWidth(), top + itemHeight, paint);
        }
        if (showCurtainBorder) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(curtainBorderColor);
            canvas.drawRect(0, top, getWidth(), top + curtainBorderWidth, paint);
            canvas.drawRect(0, top + itemHeight - curtainBorderWidth, getWidth(), top + itemHeight, paint);
        }
        int turned = Math.round(offset / itemHeight);
        for (int rows = -halfVisibleItemCount - 1; rows <= halfVisibleItemCount + 1; rows++) {
            int position = positionAt(rows - turned);
            if (position < 0) {
                continue;
            }
            float y = getHeight() / 2f + rows * itemHeight + (offset - turned * itemHeight);
            boolean middle = rows == 0;
            paint.setColor(middle ? selectedItemTextColor : textColor);
            paint.setTextSize(middle && zoomInSelectedItem ? selectedItemTextSize : textSize);
            if (textGradual) {
                paint.setAlpha(Math.max(0, 255 - 255 * Math.abs(rows) / (halfVisibleItemCount + 1)));
            }
            canvas.drawText(dataList.get(position), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        if (indicatorText != null && !indicatorText.isEmpty()) {
            paint.setColor(indicatorTextColor);
            paint.setTextSize(indicatorTextSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float right = centerX + (getWidth() - 2 * indicatorWidth()) / 2f - itemWidthSpace;
            canvas.drawText(indicatorText, right + indicatorTextPadding,
                    getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                downY = event.getY() - offset;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                if (!cyclic) {
                    // the wheel turns no further than its first and last items
                    offset = Math.max(-(dataList.size() - 1 - selected) * itemHeight(),
                            Math.min(offset, selected * itemHeight()));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = positionAt(-Math.round(offset / itemHeight()));
                offset = 0;
                invalidate();
                if (position != selected) {
                    selected = position;
                    if (listener != null) {
                        listener.onWheelSelected(position, dataList.get(position));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
