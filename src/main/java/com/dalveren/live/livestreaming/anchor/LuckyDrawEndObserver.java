package com.dalveren.live.livestreaming.anchor;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.feature.im.entity.DrawSessionMsg;
import com.dalveren.live.livestreaming.feature.luckydraw.vm.AnchorLuckyDrawViewModel;

/** The host ended the draw (kind 0): its end message moves the draw on, once. */
public final class LuckyDrawEndObserver implements Observer<DrawSessionMsg> {
    private final LiveStreamingAnchorActivity activity;
    private final AnchorLuckyDrawViewModel viewModel;
    private final int kind;

    public LuckyDrawEndObserver(LiveStreamingAnchorActivity activity, AnchorLuckyDrawViewModel viewModel, int kind) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onChanged(DrawSessionMsg message) {
        if (kind != 0 || message == null) {
            return;
        }
        activity.onDrawSessionMessage(message);
        viewModel.endData.setValue(null);
    }
}
