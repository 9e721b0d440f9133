package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.live.pub.config.SSZMediaLiveConfig;

/**
 * Lays the capture view out when its container's size changes: in aspect mode 1 it keeps the
 * configured width-to-height ratio at the container's width, centred; otherwise it fills the
 * container.
 */
public class ContainerLayoutChangeListener implements View.OnLayoutChangeListener {
    private final SSZMediaLiveCameraEnginePresenter presenter;
    private final FrameLayout container;

    public ContainerLayoutChangeListener(SSZMediaLiveCameraEnginePresenter presenter, FrameLayout container) {
        this.presenter = presenter;
        this.container = container;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        if (width == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        SSZMediaLiveConfig config = presenter.liveConfig;
        if (presenter.cameraView == null || config == null) {
            return;
        }
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (config.aspectMode == 1 && config.aspectRatio > 0) {
            height = Math.round(width / config.aspectRatio);
        }
        View captureView = presenter.cameraView.getCaptureView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) captureView.getLayoutParams();
        if (params.height != height) {
            captureView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
            container.post(captureView::requestLayout);
        }
    }
}
