/*
 * Shows a list of images and videos as swipeable pages inside a host activity, and hands the
 * viewing state back to the caller when it closes. The constructor picks the media list and
 * display options. Injection through the host component supplies the presenter, activity, handlers
 * and trackers. ImagePagerAdapter binds each page: images get display, tap and long-press save
 * handling, and videos get playback, mute and tracking callbacks. Page changes update the
 * indicator and back button, lifecycle callbacks pause and resume a playing video, and instance
 * state keeps the selected page and video state until finishWithResult reports them.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.helper.BrowserPageView;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.activity.lifecycle.LifecycleObserverHolder;
import com.dalveren.app.ui.image.indicator.PageIndicatorView;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.ui.video.MmsPlayerVideoViewerView;
import com.dalveren.app.ui.video.VideoPlayer;
import com.dalveren.app.ui.video.TopBarStatusListener;
import com.dalveren.app.ui.video.VideoViewerView;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.app.util.ImageDisplayHelper;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.app.util.ImageLongPressListener;
import com.dalveren.app.util.ImageSaveAction;
import com.dalveren.app.util.ImageTrackingHelper;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.MediaFileHandler;
import com.dalveren.core.imageloader.target.Target;
import com.dalveren.tw.R;

import java.util.List;

public class ImageViewerView extends FrameLayout implements LifecycleObserver {

    /**
     * Single-entry message array handed to every image's long-press listener; the static block
     * fills it once from resources when the class loads.
     */
    public static final CharSequence[] savedToastMessages = new CharSequence[1];

    static{
        savedToastMessages[0] = ResourceUtils.getString(R.string.sp_saved_to_photo);
    }

    public GImageBrowserView browserView;

    public ImageButton backButton;

    public PageIndicatorView pageIndicator;

    /**
     * Looks only inside the browser's first child for a descendant tagged "video_view", which is
     * the tag bindVideoView sets, and returns null when there is none.
     */
    public final VideoViewerView getVideoView() {
        View view;

        GImageBrowserView browser = this.browserView;
        view = ((BrowserPageView)browser.getChildAt(0)).findViewWithTag("video_view");
        if(view != null) {
            return (VideoViewerView)view;
        }

        return null;
    }

    /**
     * The result intent always carries the selected index. When a video view is found it also
     * carries whether its player is playing, the position in whole seconds (65400 ms becomes 65)
     * and the mute choice. The method then reports the first media item through loadVideoInfo,
     * sets RESULT_OK, finishes the activity and clears the static savedMedia so later viewers do
     * not fall back to it.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("index", this.browserView.getSelectedIndex());
        VideoViewerView view = this.getVideoView();
        if(view != null) {
            VideoPlayer player = view.player;
            intent.putExtra("isPlaying", player != null && ((MmsPlayerVideoViewerView) player).playing);
            intent.putExtra("curTime", view.getCurrentPosition() / 1000);
            intent.putExtra("isMuted", this.isMuted);
        }

        if(this.mediaList != null && !this.mediaList.isEmpty()) {
            this.mediaFileHandler.loadVideoInfo(this.mediaList.get(0), new VideoThumbnailListener(this.imageTracking));
        }

        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        savedMedia = null;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public <T extends View> T internalFindViewById(int resId) {
        return this.findViewById(resId);
    }

    /**
     * The host context must implement ComponentHost and return an ImageViewerComponent, and
     * injection comes before presenter is used below. The passed list is kept unless it is empty
     * and savedMedia is not; for example, an empty argument with a three-item savedMedia shows
     * those three items. The presenter receives the argument as given.
     */
    public ImageViewerView(Context context, List<MediaData> mediaList, boolean isRCV, int selection, boolean isMuted, int scaleType, boolean ignoreAspectRatio, boolean isEditView) {
        super(context);
        ((ImageViewerComponent)((ComponentHost)context).getComponent()).injectImageView(this);
        this.mediaList = !ListUtils.isEmpty(mediaList) || ListUtils.isEmpty(ImageViewerView.savedMedia) ? mediaList : ImageViewerView.savedMedia;
        this.presenter.mediaList = mediaList;
        this.presenter.isEditView = isEditView;
        this.allowImageTap = isRCV;
        this.startIndex = selection;
        this.isMuted = isMuted;
        this.displayMode = scaleType;
        this.fitCenter = ignoreAspectRatio;
    }

    /**
     * wasVideoPlaying is recorded only when the visible video was actually playing, so onResume
     * restarts only playback that this pause interrupted.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        VideoViewerView view = this.getVideoView();
        if(view != null) {
            VideoPlayer player = view.player;
            if(player != null && ((MmsPlayerVideoViewerView) player).playing) {
                this.wasVideoPlaying = true;
                ((MmsPlayerVideoViewerView) player).pause();
            }
        }
    }

    /**
     * Reverses onSaveInstanceState. The stored position goes back to the browser, the video state
     * waits in savedVideoState for bindVideoView, and the nested "super" state goes to
     * FrameLayout. State that is not a Bundle goes to FrameLayout unchanged.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle) {
            Parcelable parsedState = ((Bundle)state).getParcelable("super");
            this.browserView.setSelectedIndex(((Bundle)state).getInt("pos"));
            this.savedVideoState = ((Bundle)state).getParcelable("video");
            state = parsedState;
        }

        super.onRestoreInstanceState(state);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        VideoViewerView viewer;
        // The flag is cleared before resuming, so a later resume with no pause in between does
        // nothing.
        if(this.wasVideoPlaying) {
            this.wasVideoPlaying = false;
            viewer = this.getVideoView();
            if(viewer != null) {
                VideoPlayer player = viewer.player;
                if(player != null) {
                    ((MmsPlayerVideoViewerView) player).resume();
                }
            }
        }
    }

    /**
     * The keys "pos", "video" and "super" must match those read in onRestoreInstanceState; "video"
     * is written only when getVideoView finds a view.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable;
        Bundle bundle = new Bundle();
        bundle.putInt("pos", this.browserView.getSelectedIndex());
        VideoViewerView view = this.getVideoView();
        if(view != null) {
            parcelable = view.onSaveInstanceState();
            bundle.putParcelable("video", parcelable);
        }

        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    /**
     * Supplies mediaList to the browser and binds each page; onClick runs only through the tap
     * listener set on image pages, and it closes the activity.
     */
    public class ImagePagerAdapter extends BaseMediaBrowserAdapter implements View.OnClickListener {
        @Override
        public void bindImageView(GTouchImageLoadingView gTouchView, String path, int scaleType) {
            // Taps close the viewer only when allowImageTap, taken from the constructor's isRCV,
            // is set.
            if(ImageViewerView.this.allowImageTap) {
                gTouchView.setImageOnTapListener(this);
            }

            ImageDisplayHelper.displayImage(ImageViewerView.this.getContext(), gTouchView, path, ImageViewerView.this.fitCenter);
            ImageView view = gTouchView.getActualImageView();
            // A long press hands this image view's save action and savedToastMessages to
            // ImageLongPressListener.
            view.setOnLongClickListener(new ImageLongPressListener(ImageViewerView.this.getContext(), ImageViewerView.savedToastMessages, new ImageSaveAction(view)));
        }

        @Override
        public void bindVideoView(VideoViewerView videoView, MediaData media, int scaleType) {
            final MediaData data = media;
            // This tag is how getVideoView finds the view again.
            videoView.setTag("video_view");
            videoView.setTopBarStatusListener(new TopBarStatusListener() {
                @Override
                public void onTopBarVisibilityChanged(boolean visible) {
                    if(visible) {
                        ImageViewerView.this.backButton.setVisibility(View.VISIBLE);
                        return;
                    }

                    ImageViewerView.this.backButton.setVisibility(View.GONE);
                }
            });
            // With autoPlay set, the video starts playing at the item's saved time, cast to int
            // seconds and then converted to milliseconds (12 becomes 12000). Otherwise -1 is
            // passed with playback off.
            if(ImageViewerView.this.autoPlay) {
                videoView.loadVideo((int) data.getCurTime() * 1000, data.getPath(), true);
            }
            else {
                videoView.loadVideo(-1, data.getPath(), false);
            }

            // Restored state is applied to one video only and then dropped, so videos bound later
            // start from their own load.
            if(ImageViewerView.this.savedVideoState != null) {
                videoView.onRestoreInstanceState(ImageViewerView.this.savedVideoState);
                ImageViewerView.this.savedVideoState = null;
            }

            // Each callback loads this item's video info through mediaFileHandler and passes it to
            // a matching tracker; onSeek and onStop first report to imageTracking directly.
            videoView.setVideoStateListener(new VideoViewerView.VideoStateListener() {
                @Override
                public void onRestart() {
                    ImageViewerView.this.mediaFileHandler.loadVideoInfo(data, new RestartVideoTracker(ImageViewerView.this.imageTracking));
                }

                @Override
                public void onFinish() {
                    ImageViewerView.this.mediaFileHandler.loadVideoInfo(data, new VideoFinishTracker(ImageViewerView.this.imageTracking));
                }

                @Override
                public void onReplay() {
                    ImageViewerView.this.mediaFileHandler.loadVideoInfo(data, new ReplayVideoTracker(ImageViewerView.this.imageTracking));
                }

                @Override
                public void onSeek() {
                    ImageViewerView.this.imageTracking.trackVideoSeek(data);
                    ImageViewerView.this.mediaFileHandler.loadVideoInfo(data, new VideoSliderTracker(ImageViewerView.this.imageTracking));
                }

                @Override
                public void onStop(long pos, long totalTime) {
                    ImageViewerView.this.imageTracking.trackVideoStop(data, pos, totalTime);
                    ImageViewerView.this.mediaFileHandler.loadVideoStopInfo(data, totalTime, new VideoStopTracker(ImageViewerView.this.imageTracking));
                }
            });
            // Cleared here so only one video bind takes the autoplay path.
            ImageViewerView.this.autoPlay = false;
            // The mute button starts from the current isMuted, and its listener writes changes
            // back so finishWithResult reports the latest choice.
            boolean muted = ImageViewerView.this.isMuted;
            CompoundButton.OnCheckedChangeListener muteListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isMuted) {
                    ImageViewerView.this.isMuted = isMuted;
                }
            };
            VideoPlayer player = videoView.player;
            if(player != null) {
                ((MmsPlayerVideoViewerView) player).initMuteButton(true, muted, muteListener);
            }
        }

        @Override
        public List<MediaData> createMediaList() {
            return ImageViewerView.this.mediaList;
        }

        @Override
        public View createPageView(Context context, MediaData media, int size) {
            return null;
        }

        @Override
        public void onPageInitialized(View pageView, View contentView, int index) {
            super.onPageInitialized(pageView, contentView, index);
            // Marks the starting page on the indicator with false, where onPageSelected passes
            // true, and shows the back button.
            ImageViewerView.this.pageIndicator.setIndicatorSelected(index, false);
            ImageViewerView.this.backButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageSelected(View pageView, View contentView, int position) {
            super.onPageSelected(pageView, contentView, position);
            ImageViewerView.this.pageIndicator.setIndicatorSelected(position, true);
            ImageViewerView.this.backButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageDestroyed(View pageView, View contentView, int position) {
            super.onPageDestroyed(pageView, contentView, position);
            // position indexes mediaList directly, which lines up because createMediaList supplies
            // that same list. For image pages, the load target kept in the page tag is cleared
            // from the image loader and the tag is replaced; video pages keep their tag.
            if(!ImageViewerView.this.mediaList.get(position).isVideo()) {
                Target target = (Target)pageView.getTag();
                if(target != null) {
                    ImageLoaderHolder.INSTANCE.getImageLoader().with(ImageViewerView.this.getContext()).clear(target);
                }

                pageView.setTag("");
            }
        }

        @Override
        public void onClick(View view) {
            ImageViewerView.this.activity.finish();
        }
    }

    /**
     * Static list shared by every viewer instance: the constructor falls back to it when given an
     * empty list, and finishWithResult sets it to null.
     */
    public static List<MediaData> savedMedia;
    public boolean wasVideoPlaying = false;
    public ImageViewerPresenter presenter;
    public Activity activity;
    public ImageTrackingHelper imageTrackingHelper;
    public MediaFileHandler mediaFileHandler;
    public ImageTracking imageTracking;
    public LifecycleObserverHolder lifecycleObserverHolder;
    public final List<MediaData> mediaList;
    public final boolean allowImageTap;
    public int startIndex;
    public boolean isMuted;
    public final int displayMode;
    public final boolean fitCenter;
    /**
     * When true, the next bindVideoView starts playback at the item's saved time and then sets
     * this back to false.
     */
    public boolean autoPlay;
    /**
     * Video state from a restored bundle, waiting for the next bindVideoView; it becomes null once
     * applied.
     */
    public Parcelable savedVideoState;
}
