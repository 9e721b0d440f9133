package com.dalveren.leego.renderv2.vaf.virtualview.view.text;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that can cut its text to its line limit itself, ending the last line with "…", for
 * texts (such as those with spans) that the platform's ellipsizing leaves uncut.
 */
public class EllipsizeTextView extends AppCompatTextView {

  private static final String ELLIPSIS = "\u2026";

  private boolean selfImplEllipsize;
  private boolean cutting;

  public EllipsizeTextView(Context context) {
    super(context);
  }

  public void enableSelfImplEllipsize(boolean enable) {
    selfImplEllipsize = enable;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Layout layout = getLayout();
    int maxLines = getMaxLines();
    if (!selfImplEllipsize || cutting || layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
      return;
    }
    CharSequence text = getText();
    int end = layout.getLineEnd(maxLines - 1);
    SpannableStringBuilder cut = new SpannableStringBuilder(text, 0, Math.max(0, end - 1)).append(ELLIPSIS);
    cutting = true;
    setText(cut);
    cutting = false;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
