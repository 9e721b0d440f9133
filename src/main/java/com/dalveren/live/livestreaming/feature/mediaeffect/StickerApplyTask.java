package com.dalveren.live.livestreaming.feature.mediaeffect;

import android.view.View;

import com.dalveren.live.livestreaming.feature.sticker.entity.SSZMediaStickerViewData;

import java.util.List;

/**
 * Puts the host's stickers on the video (or takes them off) once the delay the screen posts it
 * with has passed, and tells the callback how it went (code 0: the stickers show).
 */
public final class StickerApplyTask implements Runnable {

    /** How applying went. */
    public static final class Result {
        private final boolean success;
        private final int code;

        public Result(boolean success, int code) {
            this.success = success;
            this.code = code;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getCode() {
            return code;
        }
    }

    public interface Callback {
        void onResult(Result result);
    }

    private final MediaEffectManager manager;
    private final List<SSZMediaStickerViewData> stickers;
    private final boolean applied;
    private final Callback callback;

    public StickerApplyTask(MediaEffectManager manager, List<SSZMediaStickerViewData> stickers, boolean applied,
            Callback callback) {
        this.manager = manager;
        this.stickers = stickers;
        this.applied = applied;
        this.callback = callback;
    }

    @Override
    public void run() {
        View stickerView = manager.stickerView;
        if (stickerView == null) {
            callback.onResult(new Result(false, -1));
            return;
        }
        boolean show = applied && stickers != null && !stickers.isEmpty();
        stickerView.setVisibility(show ? View.VISIBLE : View.GONE);
        callback.onResult(new Result(true, show ? 0 : 1));
    }
}
