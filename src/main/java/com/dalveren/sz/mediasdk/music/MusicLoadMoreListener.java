package com.dalveren.sz.mediasdk.music;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter;

/** At the end of the music list the next page is asked for, unless a request runs or no page follows. */
final class MusicLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {
    private final SSZRemoteMusicFragment fragment;

    MusicLoadMoreListener(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.isRequesting && !TextUtils.isEmpty(fragment.pageContext)) {
            SSZRemoteMusicFragment.requestMusics(fragment, true);
        }
    }
}
