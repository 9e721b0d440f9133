package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.bgm.MusicPlayer;
import com.dalveren.sz.mediasdk.event.AudioPlayCompletedEvent;

import org.greenrobot.eventbus.EventBus;

/** The music list's row follows its player: playing or paused, and the page hears when a piece played to its end. */
final class MusicPlayerListener implements MusicPlayer.PlayerListener {
    private final SSZRemoteMusicFragment fragment;

    MusicPlayerListener(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        if (fragment.hasCurrentMusic()) {
            SSZRemoteMusicFragment.updatePlayingState(fragment, playing);
        }
    }

    @Override
    public void onCompletion() {
        EventBus.getDefault().post(new AudioPlayCompletedEvent(fragment.playEventTag));
    }
}
