/*
 * Reads five attributes of LiveStyleable.GradientText by index and sets the background that
 * CornerBackgroundFactory builds from them. Index 0 is read as a colour; indices 2, 4, 3 and 1 are
 * read as dimensions, each repeated twice in that order to fill an eight-value radii array.
 * Missing attributes default to 0. Any exception, whether from reading the attributes or building
 * the drawable, is swallowed and leaves the background as the superclass set it.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dalveren.live.livestreaming.LiveStyleable;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class GradientText extends RobotoTextView {

    public GradientText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, LiveStyleable.GradientText);

            int gradient_gtl_angle = ta.getColor(0, 0);

            float topRadius = ta.getDimension(2, 0);
            float borderWidth = ta.getDimension(4, 0);
            float strokeColor = ta.getDimension(3, 0);
            float BottomRadius = ta.getDimension(1, 0);
            ta.recycle();

            float radii[] = {topRadius, topRadius,
                    borderWidth, borderWidth,
                    strokeColor, strokeColor,
                    BottomRadius, BottomRadius};

            Drawable gd = CornerBackgroundFactory
                    .create(radii, gradient_gtl_angle);
            setBackground(gd);

        } catch (Exception e) {
        }
    }


}
