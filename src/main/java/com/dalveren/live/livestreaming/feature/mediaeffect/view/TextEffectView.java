package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the text stickers over the host's video; its delete target shows while one is dragged. */
public class TextEffectView extends FrameLayout {
    public View deleteView;

    public TextEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideDeleteView() {
        if (deleteView != null) {
            deleteView.setVisibility(GONE);
        }
    }
}
