/*
 * Styles a text view as a tip bubble: white 14sp text, at most two lines ending in an ellipsis,
 * filled and bordered in the main color, with rounded corners and an arrow at the bottom. The
 * instance initializer applies this style before any constructor body runs. Each onDraw then picks
 * gravity and arrow height from the current line count before the normal drawing.
 */
package com.dalveren.live.livestreaming.audience.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dalveren.live.livestreaming.common.view.sharp.SharpPosition;
import com.dalveren.live.livestreaming.common.view.sharp.SharpTextView;
import com.dalveren.live.livestreaming.common.view.sharp.SharpViewProxy;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * Tip Bubble View
 */
public class SZTipBubbleView extends SharpTextView {
    {
        // setup padding
        int sizePaddingH = (int) DimenUtils.dp(12);
        int sizePaddingV = (int) DimenUtils.dp(9);
        int sizePaddingBottom = (int) DimenUtils.dp(8);
        // With 12dp, 9dp and 8dp this gives 12dp left and right, 9dp on top and 17dp at the
        // bottom.
        setPadding(sizePaddingH, sizePaddingV, sizePaddingH, sizePaddingV + sizePaddingBottom);

        // setup font size and color
        setTextSize(14);
        setTextColor(ResourceUtils.getColor(R.color.white));
        setTypeface(RobotoTypefaces.get(getContext(), 3));

        // setup size
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);

        // setup gravity
        setGravity(Gravity.CENTER_VERTICAL);

        // setup sharp view
        SharpViewProxy fillProxy = getSharpViewProxy();
        fillProxy.fillColor = ResourceUtils.getColor(R.color.main_color);
        fillProxy.refresh();
        SharpViewProxy borderProxy = getSharpViewProxy();
        borderProxy.borderColor = ResourceUtils.getColor(R.color.main_color);
        borderProxy.refresh();

        getSharpViewProxy().setArrowHeight(DimenUtils.dp(20));
        getSharpViewProxy().setArrowPosition(SharpPosition.BOTTOM);

        SharpViewProxy radiusProxy = getSharpViewProxy();
        float radiusX = DimenUtils.dp(7);
        float radiusY = DimenUtils.dp(7);
        radiusProxy.radiusX = radiusX;
        radiusProxy.radiusY = radiusY;
        radiusProxy.refresh();
    }

    /**
     * Delegates with defStyle 0; either way the instance initializer has already styled the view.
     */
    public SZTipBubbleView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SZTipBubbleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int nLineResult = getLineCount();
        int gravity;
        float arrowHeight; {
            // One line gets vertical centering and a 25dp arrow. Two lines, the most setMaxLines
            // allows, get full centering and a taller 33dp arrow. A count of 0, as when no layout
            // exists yet, also falls to the else branch.
            if (nLineResult == 1) {
                gravity = Gravity.CENTER_VERTICAL;
                arrowHeight = DimenUtils.dp(25);
            } else {
                gravity = Gravity.CENTER;
                arrowHeight = DimenUtils.dp(33);
            }
        }

        if (getGravity() != gravity) {
            setGravity(gravity);
            getSharpViewProxy().setArrowHeight(arrowHeight);
        }

        super.onDraw(canvas);
    }
}
