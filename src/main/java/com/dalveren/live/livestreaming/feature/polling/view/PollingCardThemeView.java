/*
 * Text view for a polling card header that sets its whole look in the constructor: padding, 12 sp
 * white centred text, at most two lines ending in an ellipsis, and a drawable background.
 */
package com.dalveren.live.livestreaming.feature.polling.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class PollingCardThemeView extends RobotoTextView {

    public PollingCardThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PollingCardThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        // Padding is left 12 dp, top 5 dp, right 10 dp and bottom 5 dp, each converted to pixels
        // and truncated by the int cast.
        setPadding((int) DimenUtils.dpToPx(12f), (int) DimenUtils.dpToPx(5f), (int) DimenUtils.dpToPx(10f), (int) DimenUtils.dpToPx(5f));
        setTextSize(12);
        setTextColor(ResourceUtils.getColor(R.color.white));
        setGravity(Gravity.CENTER);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);

        // Set last, after the padding, text and layout settings are already in place.
        setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.live_streaming_polling_card_top_bg));
    }
}
