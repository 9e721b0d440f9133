package com.dalveren.sz.mediasdk.music;

import androidx.recyclerview.widget.RecyclerView;

/** When the music list comes to rest, the pieces now on screen are reported as seen. */
final class MusicScrollListener extends RecyclerView.OnScrollListener {
    private final SSZRemoteMusicFragment fragment;

    MusicScrollListener(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.musicAdapter.setExposureReported(false);
            fragment.reportMusicExposure();
        }
    }
}
