package com.dalveren.sz.yasea.capture.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;
import com.dalveren.sz.mediasdk.live.pub.LiveCameraManager;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZMediaLiveCameraEnginePresenter;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The media SDK's live camera as the push's camera source: camera frames to the encoder in its color format. */
@RunWith(RobolectricTestRunner.class)
public class SSZMediaCameraTest {
    private SSZMediaCamera source;

    @After
    public void tearDown() {
        source.disableEncoding();
        source.getCameraContext().release();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void frontCameraFramesReachTheEncoderAsSemiPlanarYuv() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);

        source = new SSZMediaCamera(new FrameLayout(RuntimeEnvironment.getApplication()));
        source.init(new SSZMediaCamera.MediaCameraConfigBuilder());
        // the effect SDK's part: it sets the camera up once the source hands it over
        source.getCameraContext().init(RuntimeEnvironment.getApplication(), new SSZMediaStrategy("live"),
                new SSZMediaLiveCameraEnginePresenter());
        LinkedBlockingQueue<SSZAVFrame.SSZVideoFrame> frames = new LinkedBlockingQueue<>();
        source.setPushSourceCallback(new SSZPushSource.PushSourceCallback() {
            @Override
            public void onGetVideoFrame(SSZAVFrame.SSZVideoFrame frame) {
                frames.add(new SSZAVFrame.SSZVideoFrame(0, frame.timestamp, frame.avData.clone(), 0, frame.length,
                        frame.width, frame.height, frame.colorType, null, 0));
            }

            @Override
            public void onGetAudioFrame(SSZAVFrame.SSZAudioFrame frame) {
            }

            @Override
            public void onGetSeiFrame(SSZAVFrame.SSZSeiFrame frame) {
            }
        });
        SSZVideoConfig videoConfig = new SSZVideoConfig();
        videoConfig.realWidth = 4;
        videoConfig.realHeight = 4;
        videoConfig.frameRate = 20;
        source.setVideoConfig(videoConfig);
        source.startSource();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(2, source.getCameraPosition());
        source.enableEncoding();

        byte[] nv21 = new byte[24];
        Arrays.fill(nv21, 0, 16, (byte) 100);
        for (int i = 16; i < 24; i += 2) {
            nv21[i] = 30;
            nv21[i + 1] = 60;
        }
        // the first frame is in the camera's own format: the source asks for the encoder's and drops it
        processor().onPreviewFrame(nv21, 4, 4, 1000L);
        processor().onPreviewFrame(nv21, 4, 4, 2000L);
        SSZAVFrame.SSZVideoFrame frame = frames.poll(5, TimeUnit.SECONDS);
        assertEquals(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, frame.colorType);
        assertEquals(24, frame.length);
        assertEquals(100, frame.avData[0]);
        assertEquals(60, frame.avData[16]);
        assertEquals(30, frame.avData[17]);
        assertTrue(frames.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(20, ((LiveCameraManager) source.getCameraContext()).getMetadata().get("frameRate"));
    }

    private com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor processor() {
        LiveCameraManager manager = (LiveCameraManager) source.getCameraContext();
        return ((SSZMediaLiveCameraEnginePresenter) manager.presenter).cameraWrapper.processor;
    }
}
