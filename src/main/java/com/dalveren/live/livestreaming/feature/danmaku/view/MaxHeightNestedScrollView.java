/*
 * NestedScrollView whose height can be capped by a maximum taken from layout attributes or from
 * setMaxHeight, which requests a new layout so the cap applies.
 */
package com.dalveren.live.livestreaming.feature.danmaku.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.dalveren.live.livestreaming.LiveStyleable;

public class MaxHeightNestedScrollView extends NestedScrollView {

    public int maxHeight;

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, LiveStyleable.Scrollviews);
        // The field is still 0 here, so 0 is the default; match_parent or wrap_content give
        // negative values, which leave the height uncapped.
        maxHeight = styledAttributes.getLayoutDimension(0, maxHeight);
        styledAttributes.recycle();
    }


    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The parent's spec is replaced, not combined: with maxHeight 300 and an exact parent
            // height of 500, the view measures at most 300.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
