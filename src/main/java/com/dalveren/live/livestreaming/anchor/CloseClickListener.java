package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;

/** The close button of a public screen's part; kind 3: the pinned comment, which it hides. */
public final class CloseClickListener implements View.OnClickListener {

    private final PublicScreenView view;
    private final int kind;

    public CloseClickListener(PublicScreenView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 3) {
            view.hidePin();
            view.binding.ivClose.setVisibility(View.GONE);
        }
    }
}
