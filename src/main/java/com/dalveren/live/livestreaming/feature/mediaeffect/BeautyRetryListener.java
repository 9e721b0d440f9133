package com.dalveren.live.livestreaming.feature.mediaeffect;

import com.dalveren.live.livestreaming.common.view.dialog.CommonDialog;

/** The beauty tools failed to load: "refresh" loads the effects' resources again, "close" leaves them. */
public final class BeautyRetryListener implements CommonDialog.Listener {
    private final MediaEffectManager effectManager;

    public BeautyRetryListener(MediaEffectManager effectManager) {
        this.effectManager = effectManager;
    }

    @Override
    public void onPositiveClick(CommonDialog dialog) {
        effectManager.refresh();
    }

    @Override
    public void onNegativeClick(CommonDialog dialog) {
    }
}
