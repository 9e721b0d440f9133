/*
 * Link span that draws its URL in a given color, or in the paint's link color when none is given,
 * and can turn its underline off.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanEx extends URLSpan {

    private int linkColor = 0;

    private boolean showUnderline = true;

    public URLSpanEx(String url) {
        super(url);
    }

    public URLSpanEx(String url, int linkColor) {
        super(url);
        this.linkColor = linkColor;
    }

    public URLSpanEx(String url, int linkColor, boolean showUnderline) {
        super(url);
        this.linkColor = linkColor;
        this.showUnderline = showUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A color of 0 counts as no color. The paint's link color is then stored in the field, so
        // later draws keep it.
        if (linkColor == 0) {
            linkColor = ds.linkColor;
        }
        ds.setColor(linkColor);
        ds.setUnderlineText(showUnderline);
    }

}
