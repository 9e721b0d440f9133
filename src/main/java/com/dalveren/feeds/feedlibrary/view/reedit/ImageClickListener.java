/*
 * Adapts a click on an item in the media list into a selection callback that always reports the
 * type "image" and ignores the clicked position and item.
 */
package com.dalveren.feeds.feedlibrary.view.reedit;

import com.dalveren.feeds.feedlibrary.adapter.CaptionTagListAdapter;

public final class ImageClickListener implements CaptionTagListAdapter.ItemClickListener {

    public final MediaResourceRecycleView.OnMediaSelectedListener listener;

    @Override
    public final void onItemClick(int i, Object t) {
        listener.onMediaSelected("image");
    }

    public ImageClickListener(MediaResourceRecycleView.OnMediaSelectedListener listener) {
        this.listener = listener;
    }
}
