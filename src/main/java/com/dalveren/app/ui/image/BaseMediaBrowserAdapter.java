/*
 * Supplies pages to a GImageBrowserView from a MediaData list that loadData fills through the
 * subclass's createMediaList. Each position gets a page view from createPageView. It also gets a
 * content view, which is a video viewer or a touch image view chosen by isVideo and handed to the
 * matching bind method. The show, hide and destroy callbacks look up the same position again to
 * decide how to cast the view, so the list must match the pages that are alive.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.loading.ImageLoadTask;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.ui.video.MmsPlayerVideoViewerView;
import com.dalveren.app.ui.video.VideoPlayer;
import com.dalveren.app.ui.video.VideoViewerView;
import com.dalveren.app.ui.video.VideoViewerView_;

import java.util.List;

public abstract class BaseMediaBrowserAdapter implements GImageBrowserView.Adapter {
    public List<MediaData> mediaList;

    public abstract List<MediaData> createMediaList();

    public abstract View createPageView(Context context, MediaData mediaData, int position);

    public abstract void bindImageView(GTouchImageLoadingView imageView, String path, int position);

    public abstract void bindVideoView(VideoViewerView videoViewerView, MediaData mediaData, int position);

    @Override
    public int getCount() {
        // Reports 0 until loadData has run, because mediaList starts as null.
        List<MediaData> list = this.mediaList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public View getPageView(int position, Context context) {
        // Out-of-range positions yield null instead of a page; for a list of 3, positions 0 to 2
        // are built and 3 returns null.
        if (position < 0 || position >= this.mediaList.size()) {
            return null;
        }
        return createPageView(context, this.mediaList.get(position), position);
    }

    @Override
    public View getContentView(int position, Context context) {
        MediaData mediaData = this.mediaList.get(position);
        if (mediaData.isVideo()) {
            // The viewer is built in code, so onFinishInflate is called explicitly before
            // bindVideoView sees it.
            VideoViewerView_ videoViewerView = new VideoViewerView_(context);
            videoViewerView.onFinishInflate();
            bindVideoView(videoViewerView, mediaData, position);
            return videoViewerView;
        }
        GTouchImageLoadingView imageView = new GTouchImageLoadingView(context);
        bindImageView(imageView, mediaData.getPath(), position);
        return imageView;
    }

    @Override
    public void onPageShown(View view, View pageView, int position) {
        if (this.mediaList.get(position).isVideo()) {
            // Playback starts only when the viewer already has a player attached.
            VideoPlayer videoPlayer = ((VideoViewerView) view).player;
            if (videoPlayer != null) {
                ((MmsPlayerVideoViewerView) videoPlayer).start(10);
            }
        }
    }

    @Override
    public void onPageDestroyed(View view, View pageView, int position) {
        if (this.mediaList.get(position).isVideo()) {
            ((VideoViewerView) view).release();
        } else {
            GTouchImageLoadingView imageView = (GTouchImageLoadingView) view;
            // cancel a pending load before dropping the bitmap
            ImageLoadTask loadTask = (ImageLoadTask) imageView.imageView.getTag();
            if (loadTask != null) {
                loadTask.cancel();
            }
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public void onPageHidden(View view, View pageView, int position) {
        if (this.mediaList.get(position).isVideo()) {
            VideoViewerView videoViewerView = (VideoViewerView) view;
            // A video that has reached its end is left as is; only one still short of its duration
            // is paused.
            if (videoViewerView.getCurrentPosition() < videoViewerView.getDuration()) {
                VideoPlayer videoPlayer = videoViewerView.player;
                if (videoPlayer != null) {
                    ((MmsPlayerVideoViewerView) videoPlayer).pause();
                }
            }
        } else {
            ((GTouchImageLoadingView) view).resetZoom();
        }
    }

    @Override
    public void loadData() {
        // Each call replaces the list with a fresh one from createMediaList, and getCount reflects
        // it at once.
        this.mediaList = createMediaList();
    }
}
