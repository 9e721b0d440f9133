package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.RequestCallback;
import com.ixtefen.android.appkit.thread.MainThreadExecutor;

/**
 * The answer to a page of the music list, on the main thread: a first page replaces the rows, a
 * further one adds to them; the page context asks for the next page. An empty first page tells
 * the downloader's callback; a failure shows the failed state.
 */
final class MusicRequestCallback implements RequestCallback {
    private final SSZRemoteMusicFragment fragment;
    private final boolean isLoadMore;

    MusicRequestCallback(SSZRemoteMusicFragment fragment, boolean isLoadMore) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onError(int code, String errMsg) {
        MainThreadExecutor.getInstance().post(() -> {
            fragment.isRequesting = false;
            if (!isLoadMore) {
                SSZRemoteMusicFragment.showLoadFailedState(fragment);
            }
            fragment.onRequestError(code, errMsg);
        });
    }

    @Override
    public void onSuccess(Object response) {
        SSZMusicResponse page = (SSZMusicResponse) response;
        MainThreadExecutor.getInstance().post(() -> {
            fragment.isRequesting = false;
            fragment.hideAllStates();
            if (!isLoadMore) {
                fragment.musicAdapter.musicList.clear();
                fragment.playingIndex = -1;
            }
            for (SSZMusicResponse.MusicItem item : page.musicList) {
                MusicInfo music = new MusicInfo();
                music.musicId = item.musicId;
                music.title = item.title;
                music.authorId = item.authorId;
                music.musicUrl = item.musicUrl;
                music.duration = item.duration;
                music.rank = fragment.musicAdapter.musicList.size() + 1;
                fragment.musicAdapter.musicList.add(music);
                fragment.onMusicItemReceived(item);
            }
            fragment.pageContext = page.pageContext;
            fragment.pageNumber++;
            fragment.loadMoreAdapter.notifyDataSetChanged();
            fragment.refreshMusicSelection(fragment.lastSelectMusic, false);
            if (fragment.musicAdapter.musicList.isEmpty()) {
                fragment.onMusicListEmpty();
            }
        });
    }
}
