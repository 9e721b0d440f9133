/*
 * Forces each line it covers to exactly mHeight pixels by rewriting the font metrics Android
 * passes to chooseHeight. Each branch keeps part of the original metrics and moves the rest until
 * the line's extent equals the target.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text;

import android.graphics.Paint.FontMetricsInt;
import android.text.style.LineHeightSpan;

class VVLineHeightSpan implements LineHeightSpan {
    private int mHeight;

    public VVLineHeightSpan(float lineHeight) {
        // Rounded up, so a fractional height such as 20.2 becomes 21 and lines are never shorter
        // than asked.
        mHeight = (int) Math.ceil(lineHeight);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, FontMetricsInt fm) {
        int descent = fm.descent;
        int ascent = fm.ascent;
        int bottom = fm.bottom;
        int top = fm.top;

        // Descent alone exceeds the target: the line spans 0 to mHeight below the baseline, with
        // nothing above it.
        if (descent > mHeight) {
            fm.descent = descent > mHeight ? mHeight : descent;
            fm.bottom = fm.descent;
            fm.ascent = 0;
            fm.top = 0;
        } else if (descent - ascent > mHeight) {
            fm.ascent = descent - mHeight;
            fm.descent = descent;
            fm.top = fm.ascent;
            fm.bottom = descent;
        } else if (bottom - ascent > mHeight) {
            fm.top = ascent;
            fm.bottom = fm.descent = ascent + mHeight;
        } else if (bottom - top > mHeight) {
            fm.top = bottom - mHeight;
        } else {
            // Line is shorter than the target: pad both sides, giving the odd pixel to the top.
            // Example: mHeight 31, top -12, bottom 4 gives delta 7.5, ascent -20, descent 11,
            // total 31.
            float delta = (mHeight - (bottom - top)) / 2.0f;
            fm.ascent = (int) (top - Math.ceil(delta));
            fm.descent = (int) (bottom + Math.floor(delta));
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = (int) Math.ceil(height);
    }

}
