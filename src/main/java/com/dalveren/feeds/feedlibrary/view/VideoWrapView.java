/*
 * Wraps a video preview player, a placeholder image and a mute toggle inside one FrameLayout. The
 * constructor inflates the layout into itself, looks up the container, mute button and image, then
 * creates a VideoPreviewView in code and adds it to fill the container. Callers pass size,
 * location, trim and URL through to the player. setVideoSize must come before setVideoImagePreview
 * for the image to load at a computed size. startVideo hides the placeholder before playing, and
 * setIsDestroy(true) releases the player.
 */
package com.dalveren.feeds.feedlibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.feeds.common.imageloader.FeedImageLoader;
import com.dalveren.feeds.feedlibrary.data.entity.VideoPostParams;
import com.dalveren.feeds.feedlibrary.data.entity.trim.TrimResult;
import com.dalveren.feeds.feedlibrary.util.ImageUrlUtils;
import com.dalveren.feeds.feedlibrary.view.preview.VideoPreviewView;
import com.dalveren.sz.bizcommon.utils.StringUtils;
import com.dalveren.tw.dfpluginshopee8.R;

public class VideoWrapView extends FrameLayout {

    public FrameLayout videoContainer;
    public VideoPreviewView videoPreview;
    public ImageView previewImage;
    public CommonCheckButton muteCheckButton;
    public int videoWidth;
    public int videoHeight;

    public VideoWrapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // With attachToRoot set to true the inflated children are added under this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.feeds_layout_wrap_videoview, this, true);

        videoContainer = findViewById(R.id.video_container);
        muteCheckButton = findViewById(R.id.checkbox_mute);
        previewImage = findViewById(R.id.iv_video_preview);

        // Both listeners receive this wrapper rather than a child view.
        muteCheckButton.setCheckListener(new MuteCheckListener(this));

        videoPreview = new VideoPreviewView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        videoContainer.addView(videoPreview, lp);

        videoPreview.setOnClickListener(new VideoPreviewClickListener(this));
    }

    public void setVideoImagePreview(String url) {
        // A null or empty URL hides the image instead.
        if (!StringUtils.isEmpty(url)) {
            previewImage.setVisibility(VISIBLE);
            // With a known size the image is requested at screen width and the video's aspect
            // height: a 1080px wide screen and a 1920x1080 video give 1080 * 0.5625 = 607 after
            // truncation.
            if (videoWidth > 0 && videoHeight > 0) {
                int sw = getContext().getResources().getDisplayMetrics().widthPixels;
                int sh = (int) (sw * (videoHeight / (1.0f * videoWidth)));
                FeedImageLoader.ImageLoaderHolder.getImageLoader().with(getContext()).load(ImageUrlUtils.getImageUrl(url))
                        .override(sw, sh).into(previewImage);
            } else {
                // Without a positive width and height the loader picks the dimensions.
                FeedImageLoader.ImageLoaderHolder.getImageLoader().with(getContext()).load(ImageUrlUtils.getImageUrl(url)).into(previewImage);
            }
        } else {
            previewImage.setVisibility(GONE);
        }
    }

    public void setVideoLocation(VideoPostParams params) {
        // A null params leaves the preview unchanged.
        if (params == null) {
            return;
        }

        // The original dimensions are set before either branch adjusts the ratio.
        videoPreview.setVideoSize(params.getOriginW(), params.getOriginH());

        if (params.isVideoSquare()) {
            // square videos use a 1:1 ratio
            videoPreview.widthRatio = 1;
            videoPreview.heightRatio = 1;
            // Writing the ratio fields directly does not trigger a layout pass, hence the request.
            videoPreview.requestLayout();
        } else {
            videoPreview.updateVideoRatio();
        }
    }

    public void setTrimResult(TrimResult result) {
        videoPreview.setTrimResult(result);
    }

    public void setVideoUrl(String url) {
        videoPreview.setVideoPath(url);
    }

    /** The video's width and height, which the preview image and the video are shown at. */
    public void setVideoSize(int width, int height) {
        // Kept for the size computation in setVideoImagePreview.
        videoWidth = width;
        videoHeight = height;
        videoPreview.setVideoSize(width, height);
        videoPreview.updateVideoRatio();
    }

    /** The video shows on black. */
    public void setVideoBackgroundColor() {
        videoContainer.setBackgroundColor(Color.BLACK);
    }

    /** The preview image goes once the video plays. */
    public void startVideo() {
        previewImage.setVisibility(GONE);
        videoPreview.start();
    }

    public void pauseVideo() {
        videoPreview.pause();
    }

    public boolean isVideoPlaying() {
        return videoPreview.isPlaying();
    }

    /** A destroyed view lets its player go. */
    public void setIsDestroy(boolean destroy) {
        // Passing false does nothing, and the player is not recreated.
        if (destroy) {
            videoPreview.release();
        }
    }
}
