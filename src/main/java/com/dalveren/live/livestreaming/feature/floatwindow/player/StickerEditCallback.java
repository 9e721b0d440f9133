package com.dalveren.live.livestreaming.feature.floatwindow.player;

import com.dalveren.live.livestreaming.feature.sticker.entity.SSZMediaStickerViewData;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/** Told of the host's sticker editing over the live video: drags, limits, removals and the end of editing. */
public interface StickerEditCallback {
    void onEditFinished();

    void onStickerDragStart(SSZMediaStickerViewData data);

    void onStickerDragEnd(SSZMediaStickerViewData data);

    void onStickerLimitReached(SSZMediaStickerViewData data);

    void onStickerCancel();

    void onStickerDeleteRequested(StickerVm vm);

    void onStickerRemoved();
}
