package com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a text, aligned to the text's baseline or bottom as ImageSpan does, or to the top (3)
 * or the middle (4) of the line.
 */
public class ImageSpanEx extends ImageSpan {

  private static final int ALIGN_TOP = 3;
  private static final int ALIGN_CENTER = 4;

  private final int align;

  public ImageSpanEx(Drawable drawable, int align) {
    super(drawable, align == ALIGN_TOP || align == ALIGN_CENTER ? ALIGN_BOTTOM : align);
    this.align = align;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
      int bottom, Paint paint) {
    if (align != ALIGN_TOP && align != ALIGN_CENTER) {
      super.draw(canvas, text, start, end, x, top, y, bottom, paint);
      return;
    }
    Drawable drawable = getDrawable();
    int height = drawable.getBounds().height();
    int shift = align == ALIGN_TOP ? top : top + (bottom - top - height) / 2;
    canvas.save();
    canvas.translate(x, shift);
    drawable.draw(canvas);
    canvas.restore();
  }
}
