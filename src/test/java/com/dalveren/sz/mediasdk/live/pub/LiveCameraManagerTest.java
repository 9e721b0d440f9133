package com.dalveren.sz.mediasdk.live.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Looper;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;
import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;
import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;
import com.dalveren.sz.mediasdk.live.camera.output.CameraFrame;
import com.dalveren.sz.mediasdk.live.camera.output.SSZCameraAudioFrame;
import com.dalveren.sz.mediasdk.live.camera.output.SSZMediaCameraBGMPlayerEvent;
import com.dalveren.sz.mediasdk.live.camera.output.SSZMediaCameraCaptureMetrics;
import com.dalveren.sz.mediasdk.live.pub.callback.CameraCallback;
import com.dalveren.sz.mediasdk.live.pub.config.LiveCameraConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZMediaLiveCameraEnginePresenter;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.ITakePictureCallback;
import com.dalveren.sz.mediasdk.mediautils.base.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live camera manager over the device's back and front cameras. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraManagerTest {
    private final List<String> events = new ArrayList<>();
    private final List<CameraFrame> frames = new ArrayList<>();
    private LiveCameraManager manager;
    private LiveCameraConfig config;
    private FrameLayout container;

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = context;
        container = new FrameLayout(context);
        config = new LiveCameraConfig();
        config.container = container;
        config.outputSize = new SSZMediaSize(1000, 2000);
        config.qualityLevel = 4;
        config.maxZoom = 0.5F;
        config.initZoom = 12F;
        manager = new LiveCameraManager();
        manager.liveConfig = config;
        manager.setCallback(new Recorder());
        manager.init(context, new SSZMediaStrategy("live"), new SSZMediaLiveCameraEnginePresenter());
    }

    @After
    public void tearDown() {
        manager.release();
        ShadowCamera.clearCameraInfo();
    }

    private SSZCameraProcessor processor() {
        return ((SSZMediaLiveCameraEnginePresenter) manager.presenter).cameraWrapper.processor;
    }

    /** A 4x4 NV21 frame: grey above, white below. */
    private static byte[] frame() {
        byte[] nv21 = new byte[24];
        Arrays.fill(nv21, 0, 8, (byte) 126);
        Arrays.fill(nv21, 8, 16, (byte) 235);
        Arrays.fill(nv21, 16, 24, (byte) 128);
        nv21[16] = 10;
        nv21[17] = 20;
        return nv21;
    }

    @Test
    public void initPutsConfigInRangeAndCaptureRunsTheBackThenFrontCamera() {
        assertEquals(720, config.outputSize.width);
        assertEquals(1280, config.outputSize.height);
        assertEquals(2, config.qualityLevel);
        assertEquals(10F, config.maxZoom, 0F);
        assertEquals(1F, config.initZoom, 0F);
        assertSame(manager.getCaptureView(), container.getChildAt(0));

        manager.startCapture();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Arrays.asList("open back"), events);
        assertEquals(0, manager.getCameraFace());

        manager.zoom(1.5F);
        manager.zoom(1.5F);
        manager.zoom(0.5F);
        assertEquals(1.05F, (Float) manager.getMetadata().get("zoomFactor"), 1e-4F);
        assertEquals(10F, manager.getMaxZoom(), 0F);

        manager.switchCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, manager.getCameraFace());
        assertEquals("switch front", events.get(events.size() - 1));
    }

    @Test
    public void framesComeInTheOutputFormatAndPicturesAreCutFromTheLast() {
        manager.startCapture();
        manager.setOutputColorFormat(2);
        processor().onPreviewFrame(frame(), 4, 4, 1000L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, frames.size());
        CameraFrame out = frames.get(0);
        assertEquals(2, out.type);
        // planar: the four Y rows, then U, then V
        assertEquals(20, out.data[16]);
        assertEquals(10, out.data[20]);
        assertTrue(events.contains("first frame"));

        Bitmap[] picture = new Bitmap[1];
        ITakePictureCallback.Result[] result = new ITakePictureCallback.Result[1];
        manager.takePictureInArea(new RectF(0F, 0.5F, 0.5F, 1F), (bitmap, r) -> {
            picture[0] = bitmap;
            result[0] = r;
        });
        assertEquals(0, result[0].code);
        assertEquals(2, picture[0].getWidth());
        assertEquals(2, picture[0].getHeight());

        // an area past the right edge is cut at the edge: x 2 to 5 becomes 2 to 4
        manager.takePictureInArea(new RectF(0.5F, 0F, 1.25F, 0.5F), (bitmap, r) -> {
            picture[0] = bitmap;
            result[0] = r;
        });
        assertEquals(0, result[0].code);
        assertEquals(2, picture[0].getWidth());
    }

    @Test
    public void releasedCameraKeepsSettingsUntilRecoveredAndFailsToPause() {
        manager.startCapture();
        processor().onPreviewFrame(frame(), 4, 4, 1000L);
        manager.releaseCamera();
        assertNull(processor().controller);
        assertFalse(manager.pauseCapture());

        manager.setOutputFrameRate(15);
        manager.recoverCamera();
        assertEquals(15, processor().cameraConfig.fps);
        assertEquals(15, manager.getMetadata().get("frameRate"));
        // the last frame before the release covers the view until the camera is back
        assertNotNull(((SSZMediaLiveCameraEnginePresenter) manager.presenter).coverBitmap);

        manager.startCapture();
        assertTrue(manager.pauseCapture());
        assertTrue(manager.resumeCapture());
    }

    private class Recorder implements CameraCallback {
        @Override
        public void onCameraAudioCaptureError(int errorCode, String errorMsg) {
        }

        @Override
        public void onCameraAudioFrameAvailable(SSZCameraAudioFrame cameraAudioFrame) {
        }

        @Override
        public void onCameraBGMPlayEvent(SSZMediaCameraBGMPlayerEvent playerEvent) {
        }

        @Override
        public void onCameraFirstFrameAvailable() {
            events.add("first frame");
        }

        @Override
        public void onCameraFrameAvailable(CameraFrame cameraFrame) {
            frames.add(cameraFrame);
        }

        @Override
        public void onCameraFrameCaptured() {
        }

        @Override
        public void onCameraOpenFailed() {
            events.add("open failed");
        }

        @Override
        public void onCameraOpenSuccess(boolean isFront) {
            events.add(isFront ? "open front" : "open back");
        }

        @Override
        public void onCameraStreamingInit(EGLContext glContext) {
        }

        @Override
        public void onCameraSwitchSuccess(boolean isFront) {
            events.add(isFront ? "switch front" : "switch back");
        }

        @Override
        public void onCaptureControlledOutput() {
        }

        @Override
        public void onCaptureMetric(SSZMediaCameraCaptureMetrics captureMetrics) {
        }
    }
}
