package com.dalveren.live.livestreaming.feature.danmaku.presenter;

import com.dalveren.live.livestreaming.feature.danmaku.adapter.DanmakuAdapter;
import com.dalveren.live.livestreaming.feature.danmaku.view.RobotoSupportEmojiSeeMoreTextView;

/** Ties a comment row's folding text to its row, which the text asks for the comment and the screen. */
public class DanmakuPresenter2 implements RobotoSupportEmojiSeeMoreTextView.SeeMoreCallback {

    public final DanmakuAdapter.DanmakuViewHolder holder;

    public DanmakuPresenter2(DanmakuAdapter.DanmakuViewHolder holder) {
        this.holder = holder;
    }
}
