package com.dalveren.sz.yasea.capture;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.CameraController;
import com.dalveren.sz.yasea.capture.media.SSZMediaCamera;
import com.dalveren.sz.yasea.contract.SSZBaseSource;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;

/**
 * The anchor's camera view: the preview surface that the camera source draws into, and the kind of
 * camera that the screen chose for it (1 the plain camera, 9 the media camera).
 */
public class SSZCloudVideoView extends FrameLayout {

    private final int cameraType;
    private final SurfaceView previewView;
    private VideoTrackingDataHelper videoTrackingDataHelper;
    private SSZMediaCamera mediaCamera;
    private SSZBaseSource.SSZPushExternFilter externFilter;
    private boolean pushVideoWhenSurfaceDestroyed = true;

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

    /** Makes the media camera (camera type 9) in this view and opens it with the builder's settings. */
    public void initMediaCamera(SSZMediaCamera.MediaCameraConfigBuilder builder) {
        mediaCamera = new SSZMediaCamera(this);
        if (externFilter != null) {
            mediaCamera.setExternFilter(externFilter);
        }
        mediaCamera.init(builder);
    }

    /** The media camera's controller, or null while no media camera is made. */
    public CameraController getCameraContext() {
        return mediaCamera != null ? mediaCamera.getCameraContext() : null;
    }

    /** The filter that the pushed frames go through (the effect engine's), handed to the media camera. */
    public void setExternFilter(SSZBaseSource.SSZPushExternFilter filter) {
        externFilter = filter;
        if (mediaCamera != null) {
            mediaCamera.setExternFilter(filter);
        }
    }

    /** Whether video is still pushed while the preview surface is gone (the app in the background). */
    public void setPushVideoWhenSurfaceDestroyed(boolean push) {
        pushVideoWhenSurfaceDestroyed = push;
    }
}
