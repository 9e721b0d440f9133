package com.dalveren.live.livestreaming.anchor;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.anchor.askhost.network.entity.AskHostEntity;
import com.dalveren.live.livestreaming.common.bubble.BubbleInfo;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;

/** A viewer asked the host about a product: the ask-host bubble (type 6) is queued (kind 0). */
public final class AskHostDataObserver implements Observer<AskHostEntity> {
    public static final int BUBBLE_ASK_HOST = 6;
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public AskHostDataObserver(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(AskHostEntity entity) {
        if (kind == 0 && entity != null && activity.askHostBubble == null) {
            BubbleManager.getInstance().show(new BubbleInfo(BUBBLE_ASK_HOST, ""));
        }
    }
}
