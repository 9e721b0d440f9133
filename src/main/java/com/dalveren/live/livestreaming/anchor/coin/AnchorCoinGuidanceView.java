/*
 * Shows a coin-feature guidance panel with a start button whose text comes from resources. Callers
 * attach the button's click handler through setButtonClickListener, and every setVisibility call
 * is reported to an optional box visibility listener.
 */
package com.dalveren.live.livestreaming.anchor.coin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.audience.flexbox.BoxVisibilityListener;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class AnchorCoinGuidanceView extends ConstraintLayout {
    public BoxVisibilityListener visibilityListener;
    public RobotoTextView startButton;
    public boolean showGuidance = true;

    public AnchorCoinGuidanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorCoinGuidanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        inflate(context, R.layout.live_streaming_layout_anchor_coin_guidance, this);
        ImageView coinView = findViewById(R.id.coin);
        // startButton is looked up right after the layout is inflated, so setButtonClickListener
        // works as soon as the constructor returns.
        startButton = findViewById(R.id.start_button);
        startButton.setText(ResourceUtils.getString(R.string.live_streaming_coins_host_shortcut_start_button));
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener runs after super, so it sees the applied visibility. It fires on every
        // call, including repeats.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, visibility);
        }
    }

    public void setButtonClickListener(OnClickListener listener) {
        startButton.setOnClickListener(listener);
    }

    public void setOnBoxViewVisibleListener(BoxVisibilityListener callback) {
        this.visibilityListener = callback;
    }
}
