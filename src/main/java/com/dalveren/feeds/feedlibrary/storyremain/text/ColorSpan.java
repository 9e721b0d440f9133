/*
 * A foreground color span that also carries a caller-given index; drawing is left unchanged from
 * the base span.
 */
package com.dalveren.feeds.feedlibrary.storyremain.text;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class ColorSpan extends ForegroundColorSpan {

    public int spanIndex;

    public ColorSpan(int index,int color) {
        super(color);
        spanIndex = index;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
    }
}
