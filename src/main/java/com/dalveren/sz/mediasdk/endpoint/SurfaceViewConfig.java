package com.dalveren.sz.mediasdk.endpoint;

/** Whether a business's live camera draws into a SurfaceView (else a TextureView). */
public class SurfaceViewConfig {
    public boolean enableSurfaceView;

    public SurfaceViewConfig(boolean enableSurfaceView) {
        this.enableSurfaceView = enableSurfaceView;
    }
}
