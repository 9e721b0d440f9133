package com.dalveren.feeds.feedlibrary.editor.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One colour of the picker: a dot of the colour, ringed in white while selected; a tap picks it.
 */
public class ColorPickerItem extends View {

    /** Hears the colour that a tap picks, by its colour resource id. */
    public interface ColorPickListener {
        void onColorPick(int colorId);
    }

    private static final int SIZE_DP = 28;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorId;

    public ColorPickerItem(Context context) {
        super(context);
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
        invalidate();
    }

    public void setColorPickListener(ColorPickListener listener) {
        setOnClickListener(v -> listener.onColorPick(colorId));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (isSelected()) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            radius *= 0.75f;
        }
        paint.setColor(getResources().getColor(colorId));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
