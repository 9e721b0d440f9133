package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

/** Keeps the presenter's preview size at the capture surface's size. */
public class CameraViewListener {
    private final SSZMediaLiveCameraEnginePresenter presenter;

    public CameraViewListener(SSZMediaLiveCameraEnginePresenter presenter) {
        this.presenter = presenter;
    }

    public void onSurfaceChanged(int width, int height) {
        MediaLogger.debug("SSZMediaLiveCameraEnginePresenter", "capture surface " + width + "x" + height);
        presenter.previewSize = new SSZMediaSize(width, height);
    }
}
