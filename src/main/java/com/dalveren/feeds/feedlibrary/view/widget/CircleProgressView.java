/*
 * Draws a ring-shaped progress indicator: first a full circle in a fixed translucent color as the
 * track, then a white arc for progress out of max. The ring fits the top-left square of the view's
 * smaller side, and its stroke is 3 dp converted to pixels. setProgress redraws directly, while
 * setProgressNotInUiThread posts the redraw so that other threads can call it.
 */
package com.dalveren.feeds.feedlibrary.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.feeds.feedlibrary.util.DensityUtil;

public class CircleProgressView extends View {

    public int max = 100;      //最大进度
    public int progress = 5;   //当前进度
    public int strokeWidth = 3;//进度条画笔宽度
    public RectF arcRect;
    public Paint paint;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DensityUtil.dpToPx(3, context);
        arcRect = new RectF();
        paint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(); //外部控件的宽度
        int height = getHeight();
        if(width != height) { //如果宽高不一致取较小的那个
            width = Math.min(width, height);
            height = width;
        }
        //初始化画笔
        paint.setAntiAlias(true);  //消除锯齿
        paint.setColor(Color.parseColor("#73868686"));
        paint.setStrokeWidth(strokeWidth); //画笔宽度，即圆环的厚度
        paint.setStyle(Paint.Style.STROKE); //设置空心
        //初始化圆弧矩形
        arcRect.left = strokeWidth / 2f; //左上角x
        arcRect.top = strokeWidth / 2f; //左上角y
        arcRect.right = width - strokeWidth / 2f; //右下角x
        arcRect.bottom = height - strokeWidth / 2f; //右下角y

        // 先画一个环作为背景
        canvas.drawArc(arcRect, -90, 360, false, paint);
        // 再画当前进度的圆弧
        paint.setColor(Color.WHITE);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise. For example, progress 5
        // of max 100 sweeps 18 degrees.
        canvas.drawArc(arcRect, -90, ((float) progress / max) * 360, false, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
