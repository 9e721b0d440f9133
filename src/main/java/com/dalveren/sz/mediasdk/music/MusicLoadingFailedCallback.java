package com.dalveren.sz.mediasdk.music;

/** A tap to try again loads the music library's categories again. */
final class MusicLoadingFailedCallback implements com.dalveren.sz.mediasdk.widget.LoadingFailedView.LoadingFailedCallback {
    private final SSZRemoteMusicFragment fragment;

    MusicLoadingFailedCallback(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        SSZRemoteMusicFragment.retryLoadMusicCategories(fragment);
    }
}
