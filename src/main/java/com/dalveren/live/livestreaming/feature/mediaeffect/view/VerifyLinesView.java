package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Guide lines over the host's video marking the sticker area; drawn in the preview (mode 17) only. */
public class VerifyLinesView extends View {
    public final Paint paint = new Paint();
    public int liveMode;

    public VerifyLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66FFFFFF);
        paint.setStrokeWidth(2f);
    }

    public void setLiveMode(int mode) {
        liveMode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (liveMode == 17) {
            canvas.drawLine(0, 1, getWidth(), 1, paint);
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
        }
    }
}
