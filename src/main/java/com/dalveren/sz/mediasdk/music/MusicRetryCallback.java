package com.dalveren.sz.mediasdk.music;

/** A tap to try again loads the music library's categories again. */
final class MusicRetryCallback implements com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView.RetryCallback {
    private final SSZRemoteMusicFragment fragment;

    MusicRetryCallback(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        SSZRemoteMusicFragment.retryLoadMusicCategories(fragment);
    }
}
