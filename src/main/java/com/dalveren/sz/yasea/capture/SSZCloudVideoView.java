package com.dalveren.sz.yasea.capture;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;

/**
 * The anchor's camera view: the preview surface that the camera source draws into, and the kind of
 * camera that the screen chose for it (1 the plain camera, 9 the media camera).
 */
public class SSZCloudVideoView extends FrameLayout {

    private final int cameraType;
    private final SurfaceView previewView;
    private VideoTrackingDataHelper videoTrackingDataHelper;

    public SSZCloudVideoView(Context context, int cameraType) {
        super(context);
        this.cameraType = cameraType;
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getCameraType() {
        return cameraType;
    }

    public SurfaceHolder getPreviewHolder() {
        return previewView.getHolder();
    }

    public void setVideoTrackingDataHelper(VideoTrackingDataHelper helper) {
        this.videoTrackingDataHelper = helper;
    }

    public VideoTrackingDataHelper getVideoTrackingDataHelper() {
        return videoTrackingDataHelper;
    }
}
