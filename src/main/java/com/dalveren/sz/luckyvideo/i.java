package com.dalveren.sz.luckyvideo;

import com.dalveren.tw.R;

/** The short video views' attribute sets under the names the views read them by. */
public final class i {

    /** CouponTextView's: border colour, hole spacing, hole radius. */
    public static final int[] a = R.styleable.CouponTextView;

    private i() {
    }
}
