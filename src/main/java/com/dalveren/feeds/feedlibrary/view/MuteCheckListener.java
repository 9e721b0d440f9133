package com.dalveren.feeds.feedlibrary.view;

/** The mute button of a wrapped video: checked mutes the video, unchecked gives its sound back. */
public class MuteCheckListener implements CommonCheckButton.CheckListener {

    private final VideoWrapView wrapView;

    public MuteCheckListener(VideoWrapView wrapView) {
        this.wrapView = wrapView;
    }

    @Override
    public void onCheckChanged(boolean checked) {
        wrapView.videoPreview.setMute(checked);
    }
}
