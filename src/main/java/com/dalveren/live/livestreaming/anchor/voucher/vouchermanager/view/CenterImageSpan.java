package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a line of text, centred on the text's height instead of sitting on its baseline. */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            int center = textMetrics.ascent + textHeight / 2;
            fm.ascent = center - bounds.height() / 2;
            fm.descent = center + bounds.height() / 2;
            fm.top = Math.min(fm.ascent, textMetrics.top);
            fm.bottom = Math.max(fm.descent, textMetrics.bottom);
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int textCenter = y + (metrics.descent + metrics.ascent) / 2;
        int transY = textCenter - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
