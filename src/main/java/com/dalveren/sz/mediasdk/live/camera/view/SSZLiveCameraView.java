package com.dalveren.sz.mediasdk.live.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.CameraViewListener;
import com.dalveren.sz.mediasdk.view.CoverImageView;

/**
 * The live camera's views: the capture view that the preview draws into (a SurfaceView for view
 * type 0, a TextureView for 1) and the cover shown over it while the camera is away. The
 * listener hears the capture surface's size.
 */
public class SSZLiveCameraView {
    public final View sspCameraView;
    private final CoverImageView coverView;
    public CameraViewListener listener;

    public SSZLiveCameraView(Context context, int viewType) {
        if (viewType == 1) {
            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    onSurfaceChanged(width, height);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    onSurfaceChanged(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            sspCameraView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    onSurfaceChanged(width, height);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            sspCameraView = surfaceView;
        }
        sspCameraView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new CoverImageView(context);
    }

    private void onSurfaceChanged(int width, int height) {
        if (listener != null) {
            listener.onSurfaceChanged(width, height);
        }
    }

    public View getCaptureView() {
        return sspCameraView;
    }

    public CoverImageView getCoverView() {
        return coverView;
    }
}
