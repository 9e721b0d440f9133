/*
 * Text view that paints a fixed voice icon bitmap, decoded once at construction, at the left edge
 * 3 px from the top.
 */
package com.dalveren.live.livestreaming.feature.danmaku.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class WelcomeTextView extends RobotoTextView {
  public Bitmap icon;

  public WelcomeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_streaming_ic_public_voice);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // Drawn before super.onDraw, so the text paints over the icon.
    canvas.drawBitmap(icon, 0, 3, getPaint());
    super.onDraw(canvas);
  }
}
