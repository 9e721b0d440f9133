/*
 * Adapts a click on an item in the media list into a selection callback that always reports the
 * type "video" and ignores the clicked position and item.
 */
package com.dalveren.feeds.feedlibrary.view.reedit;

import com.dalveren.feeds.feedlibrary.adapter.CaptionTagListAdapter;

public final class VideoClickListener implements CaptionTagListAdapter.ItemClickListener {

    public final MediaResourceRecycleView.OnMediaSelectedListener listener;

    @Override
    public final void onItemClick(int i, Object t) {
        listener.onMediaSelected("video");
    }

    public VideoClickListener(MediaResourceRecycleView.OnMediaSelectedListener listener) {
        this.listener = listener;
    }
}
