package com.dalveren.live.livestreaming.feature.mediaeffect;

import com.dalveren.live.livestreaming.anchor.LiveStreamingAnchorActivity;
import com.dalveren.live.livestreaming.common.view.dialog.CommonDialog;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * The host confirmed removing a sticker: the sticker edit ends and the stickers left are applied
 * again right away. Cancel keeps the sticker.
 */
public final class StickerDeleteConfirmListener implements CommonDialog.Listener {
    private final MediaEffectManager manager;
    private final StickerVm sticker;
    private final LiveStreamingAnchorActivity activity;

    public StickerDeleteConfirmListener(MediaEffectManager manager, StickerVm sticker, LiveStreamingAnchorActivity activity) {
        this.manager = manager;
        this.sticker = sticker;
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(CommonDialog dialog) {
        if (manager.stickerEditCallback != null) {
            manager.stickerEditCallback.onEditFinished();
        }
        activity.applyStickerEffect(null, true);
    }

    @Override
    public void onNegativeClick(CommonDialog dialog) {
    }
}
