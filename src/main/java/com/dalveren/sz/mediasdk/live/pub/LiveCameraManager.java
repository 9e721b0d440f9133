/*
 * Bridges the public camera-manager interface onto a live-streaming presenter and the camera
 * objects it owns. init turns the presenter into a SSZMediaLiveCameraEnginePresenter and
 * normalizes the caller's live config. It also builds the camera view inside the caller's
 * container and creates the camera wrapper. It stores the presenter last. Every later call walks
 * the chain presenter → cameraWrapper → processor → controller, and returns early or with a
 * default value at the first missing link. Some setters queue named tasks on the wrapper, while
 * others call the controller directly. releaseCamera and recoverCamera form a pair: the first
 * tears the processor down, and the second rebuilds it while a cover view hides the capture view.
 */
package com.dalveren.sz.mediasdk.live.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;
import com.dalveren.sz.mediaeffect.core.effect.utils.Accelerometer;
import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;
import com.dalveren.sz.mediasdk.camera.SSZExposureFocusManager;
import com.dalveren.sz.mediasdk.endpoint.MediaEndpointHelper;
import com.dalveren.sz.mediasdk.endpoint.MediaEndpointSettings;
import com.dalveren.sz.mediasdk.endpoint.SurfaceViewConfig;
import com.dalveren.sz.mediasdk.keyevent.SSZCostReporter;
import com.dalveren.sz.mediasdk.keyevent.SSZKeyEventReporter;
import com.dalveren.sz.mediasdk.live.camera.EnableSoftwareFpsControlTask;
import com.dalveren.sz.mediasdk.live.camera.SSZLiveCameraStateStore;
import com.dalveren.sz.mediasdk.live.camera.SSZLiveCameraWrapper;
import com.dalveren.sz.mediasdk.live.camera.SetOutputFrameRateTask;
import com.dalveren.sz.mediasdk.live.camera.StartCaptureTask;
import com.dalveren.sz.mediasdk.live.camera.SwitchCameraTask;
import com.dalveren.sz.mediasdk.live.camera.TexturePassThroughTask;
import com.dalveren.sz.mediasdk.live.camera.UpdateOutputFormatTask;
import com.dalveren.sz.mediasdk.live.camera.UpdateOutputSizeTask;
import com.dalveren.sz.mediasdk.live.camera.config.SSZLiveCameraBGMConfig;
import com.dalveren.sz.mediasdk.live.camera.config.SSZLiveCameraConfig;
import com.dalveren.sz.mediasdk.live.camera.core.DispatchHandler;
import com.dalveren.sz.mediasdk.live.camera.core.SSZCameraProcessor;
import com.dalveren.sz.mediasdk.live.camera.view.SSZLiveCameraView;
import com.dalveren.sz.mediasdk.live.pub.callback.ISSZLiveCameraCallback;
import com.dalveren.sz.mediasdk.live.pub.config.SSZMediaLiveConfig;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.CameraViewListener;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.ContainerLayoutChangeListener;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.SSZMediaLiveCameraEnginePresenter;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.ISSZMediaCameraManager;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.ISSZMediaEnginePresenter;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.ITakePictureCallback;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.utils.FrameStatsHelper;
import com.dalveren.sz.mediasdk.mediautils.abtest.ABTestManager;
import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;
import com.dalveren.sz.mediasdk.util.MediaFileUtils;
import com.dalveren.sz.mediasdk.util.track.TrackTimeRecorder;
import com.dalveren.sz.mediasdk.view.CoverImageView;
import com.dalveren.sz.sargeras.camera.data.SSPCameraZoomRange;
import com.dalveren.sz.sspcamera.SSPCameraBGMConfig;
import com.dalveren.sz.sspcamera.SSPCameraController;
import com.dalveren.sz.sspcamera.SSPCameraLiveStreamingConfig;
import com.dalveren.sz.sspeditor.SSPEditorConfig;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;

import java.io.File;
import java.util.HashMap;

/**
 * Keeps no camera objects of its own. Each method re-reads presenter.cameraWrapper and its
 * processor on every call, so a processor replaced by recoverCamera is picked up without any
 * further wiring.
 */
public class LiveCameraManager implements ISSZMediaCameraManager {
    /**
     * Must be set before init. init normalizes this same object in place, so the caller's config
     * afterwards holds the corrected sizes, levels and zoom values.
     */
    public SSZMediaLiveConfig liveConfig;
    /**
     * Null until init reaches its last step. Every other method checks it first and returns early,
     * so calls made before init, or after an init that threw partway, are ignored.
     */
    public ISSZMediaEnginePresenter presenter;

    /**
     * Only stored here. init copies it into presenter.callback, so a callback set after init is
     * not seen by the presenter.
     */
    @Override
    public void setCallback(ISSZLiveCameraCallback callback) {
        this.callback = callback;
    }

    public ISSZLiveCameraCallback callback;

    /**
     * Casts the presenter to SSZMediaLiveCameraEnginePresenter, so any other implementation fails
     * here with a ClassCastException. The presenter's fields are filled in a fixed order: settings
     * flags, dispatcher threads, the camera view in the container, the normalized config, the
     * wrapper built from it, and the blur settings.
     */
    @Override
    public void init(Context context, SSZMediaStrategy applicationLifecycle, ISSZMediaEnginePresenter<SSZMediaLiveConfig> cameraPresenter) {
        SSZMediaLiveCameraEnginePresenter presenter = (SSZMediaLiveCameraEnginePresenter) cameraPresenter;
        MediaLogger.warn("ISSZMediaEnginePresenter", " use empty camera method");
        presenter.callback = this.callback;
        presenter.context = context;
        presenter.strategy = applicationLifecycle;
        presenter.liveConfig = this.liveConfig;
        // The preview size is fixed at 720x1280 here, whatever sizes the live config asks for.
        presenter.previewSize = new SSZMediaSize(720, 1280);
        presenter.isSupportCameraLiveScreenshot = MediaEndpointHelper.isSupportCameraLiveScreenshot();
        presenter.isReleaseCamera = true;

        boolean isDataPoolEnabled;
        // Each settings read is wrapped on its own, so one failing key does not stop init. On any
        // Throwable this flag falls back to true, the same as the default passed in.
        try {
            isDataPoolEnabled = MediaEndpointSettings.INSTANCE.getBoolean("enable_livestream_datapool", true);
        } catch (Throwable throwable) {
            MediaLogger.exception("MediaEndpointHelper", "isLiveStreamingDataPoolEnabled: fail to get config", throwable);
            isDataPoolEnabled = true;
        }

        boolean needRemoveFrameDispatcher;
        try {
            // The key is a disable switch, so its value is negated. A missing key (false) and a
            // failed read both give true, and in that case no dispatcher threads are started
            // below.
            needRemoveFrameDispatcher = !MediaEndpointSettings.INSTANCE.getBoolean("disable_remove_live_streaming_frame_dispatcher", false);
        } catch (Throwable throwable) {
            MediaLogger.exception("MediaEndpointHelper", "needToRemoveLiveFrameDispatcher: fail to get config", throwable);
            needRemoveFrameDispatcher = true;
        }

        Boolean cloudDisableOptimization = MediaEndpointHelper.getDisableMemoryAllocationOptimization();
        boolean disableOptimization;
        // A null cloud value means no remote override, which gives false. Only a Boolean actually
        // returned by the endpoint changes the result.
        if (cloudDisableOptimization != null) {
            MediaLogger.info("SSZMediaLiveCameraEnginePresenter", "Memory optimization\uff0cGet the cloud allocation value " + cloudDisableOptimization);
            disableOptimization = cloudDisableOptimization;
        } else {
            disableOptimization = false;
        }
        MediaLogger.info("SSZMediaLiveCameraEnginePresenter", "checkDisableMemoryAllocationOptimization disable_memory_allocation_optimization result:" + disableOptimization);
        presenter.disableMemoryAllocationOptimization = disableOptimization;
        MediaLogger.debug("SSZMediaLiveCameraEnginePresenter", "init isSupportCameraLiveScreenshot:" + presenter.isSupportCameraLiveScreenshot + " ,isReleaseCamera:" + presenter.isReleaseCamera
                + ", isLiveStreamingDataPoolEnabled = " + isDataPoolEnabled + ", disableRemoveLiveStreamingFrameDispatcher = " + !needRemoveFrameDispatcher);
        presenter.frameStatsHelper = new FrameStatsHelper();
        // Both dispatcher threads depend on the same flag, so they are either created together or
        // not at all. When they are skipped, the presenter's dispatcher thread and handler fields
        // are not assigned here.
        if (!needRemoveFrameDispatcher) {
            presenter.frameDispatcherThread = new HandlerThread("frame_dispatcher");
            presenter.frameDispatcherThread.start();
            // HandlerThread.getLooper waits until the started thread has prepared its looper. It
            // returns null only if the thread is no longer alive, and the main looper is the
            // fallback in that case.
            Looper looper = presenter.frameDispatcherThread.getLooper() != null ? presenter.frameDispatcherThread.getLooper() : Looper.getMainLooper();
            presenter.frameDispatcherHandler = new DispatchHandler(looper);
        }
        if (!needRemoveFrameDispatcher) {
            presenter.audioDispatcherThread = new HandlerThread("live_audio_dispatcher");
            presenter.audioDispatcherThread.start();
            Looper looper = presenter.audioDispatcherThread.getLooper() != null ? presenter.audioDispatcherThread.getLooper() : Looper.getMainLooper();
            presenter.audioDispatcherHandler = new DispatchHandler(looper);
        }
        TrackTimeRecorder.startTime = System.currentTimeMillis();
        MediaLogger.debug("SSZMediaLiveCameraEnginePresenter", "surfaceViewABT mediasdk_live_surfaceview,Progress new experimental group, read cloud allocation value");
        SurfaceViewConfig surfaceViewConfig = MediaEndpointHelper.getSurfaceViewConfig(presenter.strategy.getBusinessId());
        // viewType is 1 only when a surface-view config exists and explicitly disables the
        // SurfaceView. A null config, or one that enables it, gives 0.
        int viewType = surfaceViewConfig != null && !surfaceViewConfig.enableSurfaceView ? 1 : 0;
        SSZLiveCameraView cameraView = new SSZLiveCameraView(presenter.context, viewType);
        presenter.cameraView = cameraView;
        cameraView.listener = new CameraViewListener(presenter);
        SSZMediaLiveConfig containerConfig = presenter.liveConfig;
        // The capture view is attached only when the caller supplied a container. Without one the
        // view is created but placed in no hierarchy, and no ContainerLayoutChangeListener is
        // registered.
        if (containerConfig != null) {
            FrameLayout container = containerConfig.container;
            if (container != null) {
                container.addView(cameraView.getCaptureView());
                container.addOnLayoutChangeListener(new ContainerLayoutChangeListener(presenter, container));
            }
        }
        SSPEditorConfig.setConsoleLogLevel(1);

        boolean disableCallbackMetric;
        try {
            // Defaults to false both when the key is absent and when the read throws. The result
            // is written into the global SSPEditorConfig before the wrapper is created.
            disableCallbackMetric = MediaEndpointSettings.INSTANCE.getBoolean("disable_live_streaming_callback_metric", false);
        } catch (Throwable throwable) {
            MediaLogger.exception("MediaEndpointHelper", "disableLiveStreamingCallbackMetric: fail", throwable);
            disableCallbackMetric = false;
        }
        MediaLogger.debug("SSZMediaLiveCameraEnginePresenter", "disableLiveStreamingCallbackMetric = " + disableCallbackMetric);
        SSPEditorConfig.setDisableLiveStreamingCallbackMetric(disableCallbackMetric);

        Context cameraContext = presenter.context;
        SSZLiveCameraConfig cameraConfig = new SSZLiveCameraConfig();
        // With a null liveConfig none of the normalization runs. The wrapper is still built, from
        // a default-constructed SSZLiveCameraConfig.
        if (presenter.liveConfig != null) {
            MediaLogger.debug("SSZMediaLiveCameraEnginePresenter", " genCameraConfig live cfg = " + presenter.liveConfig.toString());
            // normalize the live config before building the camera config
            SSZMediaLiveConfig checkedConfig = presenter.liveConfig;
            // A missing output size is created at 720x1280, and a size with a zero or negative
            // side is reset to the same values.
            if (checkedConfig.outputSize == null) {
                checkedConfig.outputSize = new SSZMediaSize(720, 1280);
            }
            SSZMediaSize outputSize = checkedConfig.outputSize;
            if (outputSize.height <= 0 || outputSize.width <= 0) {
                outputSize.width = 720;
                outputSize.height = 1280;
            }
            int checkedOutputWidth = outputSize.width;
            // Only the three portrait presets 540x960, 720x1280 and 1080x1920 pass. Anything else
            // is reset to 720x1280, for example 480x854 or a landscape 1280x720.
            if ((checkedOutputWidth != 720 || outputSize.height != 1280) && (checkedOutputWidth != 540 || outputSize.height != 960)
                    && (checkedOutputWidth != 1080 || outputSize.height != 1920)) {
                outputSize.width = 720;
                outputSize.height = 1280;
            }
            if (checkedConfig.captureSize == null) {
                checkedConfig.captureSize = new SSZMediaSize(720, 1280);
            }
            // The capture size is only checked for positive sides, unlike the output size, so any
            // positive capture size passes through as given.
            SSZMediaSize captureSize = checkedConfig.captureSize;
            if (captureSize.height <= 0 || captureSize.width <= 0) {
                captureSize.width = 720;
                captureSize.height = 1280;
            }
            int qualityLevel = checkedConfig.qualityLevel;
            // Accepted levels are 0, 1, 2 and 5. Any other value becomes 2, which the mapping
            // further down turns into preset 2.
            if (qualityLevel != 1 && qualityLevel != 0 && qualityLevel != 2 && qualityLevel != 5) {
                checkedConfig.qualityLevel = 2;
            }
            // A zero or negative fps becomes 30. aspectMode and cameraFace each accept only 0 or 1
            // and fall back to 0.
            if (checkedConfig.fps <= 0) {
                checkedConfig.fps = 30;
            }
            int aspectMode = checkedConfig.aspectMode;
            if (1 != aspectMode && aspectMode != 0) {
                checkedConfig.aspectMode = 0;
            }
            int cameraFace = checkedConfig.cameraFace;
            if (cameraFace != 0 && 1 != cameraFace) {
                checkedConfig.cameraFace = 0;
            }
            // 0.5625 is 720/1280, the portrait ratio of the default sizes. It is filled in only in
            // aspect mode 1, and only when no positive ratio was given.
            if (1 == checkedConfig.aspectMode && checkedConfig.aspectRatio <= 0.0F) {
                checkedConfig.aspectRatio = 0.5625F;
            }
            // maxZoom is repaired before initZoom is checked, so the initZoom bound uses the
            // corrected value. Example: maxZoom 0.5 becomes 10, then an initZoom of 8 is kept and
            // an initZoom of 12 is reset to 1.
            if (checkedConfig.maxZoom <= 1.0F) {
                checkedConfig.maxZoom = 10.0F;
            }
            float initZoom = checkedConfig.initZoom;
            if (initZoom < 0.0F || initZoom > checkedConfig.maxZoom) {
                checkedConfig.initZoom = 1.0F;
            }
            // aecLevel only gets a lower bound here, while setAECLevel later accepts 0..4.
            // ansLevel is bounded to 0..3, the same range setANSLevel accepts.
            if (checkedConfig.aecLevel < 0) {
                checkedConfig.aecLevel = 3;
            }
            int ansLevel = checkedConfig.ansLevel;
            if (ansLevel < 0 || ansLevel > 3) {
                checkedConfig.ansLevel = 2;
            }
            int pixelFormat = checkedConfig.pixelFormat;
            // pixelFormat must be 1 or 2; any other value becomes 1.
            if (pixelFormat > 2 || pixelFormat < 1) {
                checkedConfig.pixelFormat = 1;
            }
            // External texture and external audio input are always switched off for this camera
            // config.
            cameraConfig.useExternalTexture = false;
            cameraConfig.useExternalAudio = false;

            // Reads back from the config object that was just normalized, so the values copied
            // below are already inside the ranges enforced above.
            SSZMediaLiveConfig current = presenter.liveConfig;
            cameraConfig.captureMode = current.captureMode;
            SSZMediaSize currentCaptureSize = current.captureSize;
            int captureHeight = currentCaptureSize == null ? 1280 : currentCaptureSize.height;
            int captureWidth = currentCaptureSize == null ? 720 : currentCaptureSize.width;
            SSZMediaSize currentOutputSize = current.outputSize;
            int outputWidth = currentOutputSize == null ? 720 : currentOutputSize.width;
            int outputHeight = currentOutputSize == null ? 1280 : currentOutputSize.height;
            MediaLogger.debug("SSZMediaLiveCameraEnginePresenter", " genCameraConfig width = " + captureWidth + " height = " + captureHeight);
            cameraConfig.captureHeight = captureHeight;
            cameraConfig.captureWidth = captureWidth;
            cameraConfig.outputWidth = outputWidth;
            cameraConfig.outputHeight = outputHeight;
            cameraConfig.cameraFace = current.cameraFace;
            int qualityPreset;
            // Maps the public quality level to the camera preset: 0→4, 1→3, 5→5, and 2→2. After
            // normalization, 2 is the only other value that can reach this point.
            if (current.qualityLevel == 0) {
                qualityPreset = 4;
            } else if (current.qualityLevel == 1) {
                qualityPreset = 3;
            } else if (current.qualityLevel == 5) {
                qualityPreset = 5;
            } else {
                qualityPreset = 2;
            }
            cameraConfig.qualityLevel = qualityPreset;
            cameraConfig.fps = current.fps;
            cameraConfig.maxZoom = current.maxZoom;
            cameraConfig.initZoom = current.initZoom;
            cameraConfig.aecLevel = current.aecLevel;
            cameraConfig.ansLevel = current.ansLevel;
            // The work directory is the business-specific directory for the strategy's business
            // id, with File.separator appended.
            cameraConfig.workDir = MediaFileUtils.getBusinessDir(BaseContext.appContext, presenter.strategy.getBusinessId()) + File.separator;
            int currentPixelFormat = current.pixelFormat;
            // Public format 2 maps to 1 and everything else maps to 0. After normalization only 1
            // and 2 arrive here, giving 0 and 1.
            cameraConfig.pixelFormat = currentPixelFormat == 1 || currentPixelFormat != 2 ? 0 : 1;
            cameraConfig.streamingMode = current.streamingMode;
            cameraConfig.enableAudioStreaming = current.enableAudioStreaming;
            cameraConfig.audioProfile = current.audioProfile;
            cameraConfig.videoProfile = current.videoProfile;
            cameraConfig.extraParams = current.extraParams;
            MediaLogger.debug("SSZMediaLiveCameraEnginePresenter", " genCameraConfig final cfg = " + cameraConfig.toString());
        } else {
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " genCameraConfig failed use default config cfg null");
        }
        // The wrapper receives the finished camera config and a CameraCallback bound to the
        // presenter.
        presenter.cameraWrapper = new SSZLiveCameraWrapper(cameraContext, cameraConfig, presenter.strategy,
                new SSZMediaLiveCameraEnginePresenter.CameraCallback(presenter));
        // The presenter, not this manager, is registered with the default EventBus.
        org.greenrobot.eventbus.EventBus.getDefault().register(presenter);
        // The blur-cover flag is read only when a strategy exists. blurCoverDelay is read in every
        // case.
        if (presenter.strategy != null) {
            presenter.enableBlurCover = MediaEndpointHelper.isBlurCoverEnabled(presenter.strategy.getBusinessId());
        }
        presenter.blurCoverDelay = MediaEndpointHelper.getBlurCoverDelay();
        // Assigned as the very last step, so the early-return guard in every other method stays
        // closed until all the setup above has succeeded.
        this.presenter = cameraPresenter;
    }

    @Override
    public void updateSize(SSZMediaSize size) {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " updateSize failed presenter null");
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null || size == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " updateSize failed camera null or size null return");
            return;
        }
        camera.runTask(new UpdateOutputSizeTask(camera, size.width, size.height), "updateOutputSize");
    }

    @Override
    public void setTexturePassThrough(boolean useTexturePassThrough) {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }
        camera.runTask(new TexturePassThroughTask(camera, useTexturePassThrough),
                "texturePassThroughGLFinish");
    }

    @Override
    public void playBGM() {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }

        SSPCameraController controller = cameraProcessor.controller;
        if(controller != null){
            // Seeking to 0 before playBGM makes every call start the music from its beginning
            // rather than where it stopped.
            controller.seekTo(0.);
            controller.playBGM();
        }

        // This line is logged even when the controller is null and nothing was played.
        MediaLogger.info("SSZCameraProcessor", "playBGM");
    }

    @Override
    public void addBGM(SSZLiveCameraBGMConfig bgmConfig) {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }
        SSZCameraProcessor cameraProcessor = camera.processor;
        if(null != cameraProcessor && null != bgmConfig) {
            String path = bgmConfig.getPath();
            // A null path is turned into an empty string so that the log line and the
            // TextUtils.isEmpty check below both handle it.
            if (path == null) {
                path = "";
            }

            MediaLogger.info("SSZCameraProcessor", "addBGM bgmPath:" + path + " ,repeat:" + bgmConfig.getRepeat());

            if (!TextUtils.isEmpty(path)) {
                cameraProcessor.clearBGM();

                SSPEditorTimeRange timeRange = new SSPEditorTimeRange();
                timeRange.start = bgmConfig.getStart();
                timeRange.duration = bgmConfig.getDuration();

                // The config is stored on the processor before the controller check, so it is kept
                // even when no controller exists yet. Type, alignment and the 48000 Hz sample rate
                // are fixed here, and the clip range comes from the config's start and duration.
                cameraProcessor.bgmConfig = SSPCameraBGMConfig.SSPCameraBGMConfigBuilder
                        .newBuilder()
                        .withPath(bgmConfig.getPath())
                        .withType(0)
                        .withRepeat(bgmConfig.getRepeat())
                        .withNeedAlign(true)
                        .withSampleRate(48000)
                        .withClipRange(timeRange).build();

                SSPCameraController controller = cameraProcessor.controller;
                if(controller == null){
                    return;
                }
                controller.addBGM(cameraProcessor.bgmConfig);
            }
        }
    }

    @Override
    public void setAudioStreaming(boolean enableAudioStreaming) {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }
        cameraProcessor.cameraConfig.enableAudioStreaming = enableAudioStreaming;
        SSPCameraLiveStreamingConfig liveConfig = cameraProcessor.liveStreamingConfig;
        if (liveConfig != null) {
            liveConfig.audioStreaming = enableAudioStreaming;
        }
        cameraProcessor.updateLiveStreamingConfig();
        MediaLogger.info("SSZCameraProcessor", "enableAudioStreaming value:" + enableAudioStreaming);
    }

    @Override
    public void clearCameraState() {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }
        cameraProcessor.clearBGM();
    }

    @Override
    public void pause() {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " pause failed presenter null");
            return;
        }
        SSZMediaLiveCameraEnginePresenter presenter = (SSZMediaLiveCameraEnginePresenter)this.presenter;
        if(presenter.cameraWrapper == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " pause failed camera null return");
            return;
        }
        presenter.onCameraStop();

        SSZCameraProcessor processor = presenter.cameraWrapper.processor;
        if(processor != null){
            // The sensor step is wrapped so that a failure is only logged and does not skip the
            // effect, focus and controller pauses that follow.
            try {
                Accelerometer accelerometer = processor.accelerometer;
                // isListening prevents a second unregister call. It is cleared before the
                // unregister runs.
                if (accelerometer != null && accelerometer.isListening) {
                    accelerometer.isListening = false;
                    accelerometer.sensorManager.unregisterListener(accelerometer.sensorListener);
                }
                MediaLogger.debug("SSZCameraProcessor", "stop accelerometer successfully");
            } catch (Throwable throwable) {
                String errMsg = throwable.getMessage();
                MediaLogger.exception("SSZCameraProcessor", errMsg == null ? "fail to stop accelerometer" : errMsg, throwable);
            }

            processor.pauseEffect();
            SSZExposureFocusManager exposureFocusManager = processor.exposureFocusManager;
            if (exposureFocusManager != null) {
                MediaLogger.debug("SSZExposureFocusManager", "onPause");
                // Removing the pending focusRunnable stops a delayed focus callback from firing
                // while the camera is paused.
                exposureFocusManager.handler.removeCallbacks(exposureFocusManager.focusRunnable);
            }
            MediaLogger.debug("SSZCameraProcessor", " SSZSSPCameraWrapper pause");
            SSPCameraController controller = processor.controller;
            if(controller != null)
                controller.onPause();
            processor.isCapturing = false;
        }
    }

    @Override
    public void recoverCamera() {
        if(this.presenter == null){
            return;
        }
        SSZMediaLiveCameraEnginePresenter presenter = (SSZMediaLiveCameraEnginePresenter)this.presenter;
        presenter.isCameraRecovered = false;
        if (presenter.cameraWrapper == null || !presenter.isReleaseCamera) {
            return;
        }
        presenter.isCameraRecovered = true;
        presenter.recoverStartTime = System.currentTimeMillis();
        try {
            // show the last frame as a cover while the camera is recreated
            if (presenter.cameraView != null && presenter.isSupportCameraLiveScreenshot && !presenter.enableBlurCover) {
                SSZMediaLiveConfig config = presenter.liveConfig;
                if (config != null) {
                    ViewGroup container = config.container;
                    // The screenshot cover is shown only if all of these hold: the container
                    // already has children, a cover bitmap exists, the capture view is attached,
                    // and the wrapper really was released. Otherwise the view hierarchy is left
                    // untouched.
                    if (container != null && container.getChildCount() > 0 && presenter.coverBitmap != null
                            && presenter.cameraView.getCaptureView().getParent() != null && presenter.cameraWrapper.hasReleaseCamera) {
                        View firstChild = presenter.liveConfig.container.getChildAt(0);
                        CoverImageView coverView = presenter.cameraView.getCoverView();
                        // A cover that is already the first child is reused in place. Otherwise it
                        // is detached from any parent and inserted at index 0 with the capture
                        // view's width, height and gravity, so it covers the same area.
                        if (firstChild != coverView) {
                            if (coverView.getParent() != null) {
                                ((ViewGroup) coverView.getParent()).removeView(coverView);
                            }
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) presenter.cameraView.getCaptureView()
                                    .getLayoutParams();
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width,
                                    layoutParams.height, layoutParams.gravity);
                            presenter.liveConfig.container.addView(coverView, 0, params);
                        }
                        coverView.setCoverBitmap(presenter.coverBitmap, false);
                        coverView.setVisibility(View.VISIBLE);
                        // Index 0 would draw the cover behind its siblings. The large translationZ
                        // lifts it above them so it hides the capture view while the camera
                        // restarts.
                        coverView.setTranslationZ(9999.0F);
                    }
                }
            }
        } catch (Throwable throwable) {
            MediaLogger.error("SSZMediaLiveCameraEnginePresenter", "recoverCamera setImageBitmap error:" + throwable);
        }

        SSZLiveCameraWrapper wrapper = presenter.cameraWrapper;
        MediaLogger.debug("SSZCameraWrapper", "recoverCamera hasReleaseCamera:" + wrapper.hasReleaseCamera);
        // Only a released wrapper gets a new processor. Calling recoverCamera without an earlier
        // releaseCamera leaves the processor as it was.
        if (wrapper.hasReleaseCamera) {
            wrapper.hasReleaseCamera = false;
            wrapper.isActive = true;
            SSZCameraProcessor oldProcessor = wrapper.processor;
            if (oldProcessor != null) {
                oldProcessor.isReleased = false;
            }
            // The new processor is built from the context, config, strategy, callback and listener
            // stored on the wrapper. It is linked back to the wrapper, which releaseCamera
            // unlinked from the old one. restoreStates is then called on the shared state store,
            // and the release counter goes back to 0.
            wrapper.processor = new SSZCameraProcessor(wrapper.context, wrapper.cameraConfig, wrapper.strategy, wrapper.callback, wrapper.listener);
            wrapper.processor.cameraWrapper = wrapper;
            SSZLiveCameraStateStore.INSTANCE.restoreStates();
            wrapper.releaseCount = 0;
        }
        // When blur cover is enabled, message 1002 is posted to the presenter's handler after
        // blurCoverDelay milliseconds, in place of the screenshot cover path above.
        if (presenter.enableBlurCover) {
            MediaLogger.info("SSZMediaLiveCameraEnginePresenter", "delayStartBlurCoverAnim");
            Message message = new Message();
            message.what = 1002;
            presenter.handler.sendMessageDelayed(message, presenter.blurCoverDelay);
        }
    }

    @Override
    public void setAECTypeFlag(int aecTypeFlag) {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }

        SSPCameraController controller = cameraProcessor.controller;
        if(controller == null){
            return;
        }
        controller.updateAECTypeFlag(aecTypeFlag);
    }

    @Override
    public void resume() {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " resume failed presenter null");
            return;
        }

        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " resume failed camera null return");
            return;
        }

        SSZCameraProcessor processor = camera.processor;
        if(processor != null){
            MediaLogger.debug("SSZCameraProcessor", " SSZSSPCameraWrapper resume");
            SSPCameraController controller = processor.controller;
            if(controller != null)
                controller.onResume();
            if (processor.exposureFocusManager != null) {
                MediaLogger.debug("SSZExposureFocusManager", "onResume");
                processor.exposureFocusManager.onResume();
            }

            try {
                Accelerometer accelerometer = processor.accelerometer;
                // The listener is registered only when it is not already listening, so repeated
                // resume calls do not add it twice. The rotation is reset to Deg90 each time it is
                // registered.
                if (accelerometer != null && !accelerometer.isListening) {
                    accelerometer.isListening = true;
                    accelerometer.rotation = Accelerometer.Rotation.Deg90;
                    accelerometer.sensorManager.registerListener(accelerometer.sensorListener,
                            accelerometer.sensorManager.getDefaultSensor(1), 3);
                }
                MediaLogger.debug("SSZCameraProcessor", "start accelerometer successfully");
            } catch (Throwable throwable) {
                String errMsg = throwable.getMessage();
                MediaLogger.exception("SSZCameraProcessor", errMsg == null ? "fail to start accelerometer" : errMsg, throwable);
            }

            processor.resumeEffect();

        }
    }

    @Override
    public void stopCapture() {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " stopCapture failed presenter null");
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " stopCapture failed camera null return");
            return;
        }
        SSZCameraProcessor processor = camera.processor;
        if (processor != null) {
            processor.isCapturing = false;
            SSPCameraController controller = processor.controller;
            if(controller != null)
                controller.stopCapture();
            MediaLogger.debug("SSZCameraProcessor", " SSZSSPCameraWrapper stop camera");
        }
    }

    @Override
    public void startCapture() {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " startCapture failed presenter null");
            return;
        }
        SSZMediaLiveCameraEnginePresenter presenter = (SSZMediaLiveCameraEnginePresenter)this.presenter;
        SSZLiveCameraWrapper camera = presenter.cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " startCapture failed camera null return");
            return;
        }
        camera.runTask(new StartCaptureTask(presenter.cameraView.sspCameraView, camera), "startCapture");
    }

    @Override
    public void releaseCamera() {
        if (this.presenter != null) {
            SSZMediaLiveCameraEnginePresenter presenter = (SSZMediaLiveCameraEnginePresenter)this.presenter;
            presenter.isCameraRecovered = false;
            presenter.onCameraStop();
            if (presenter.cameraWrapper != null && presenter.isReleaseCamera) {
                long startTime = System.currentTimeMillis();
                SSZLiveCameraWrapper wrapper = presenter.cameraWrapper;
                MediaLogger.info("SSZCameraWrapper", "releaseCamera");
                // The wrapper is marked released and inactive before the processor goes, so that
                // recoverCamera later knows it must build a new one. releaseCount grows with each
                // release until recoverCamera resets it to 0.
                wrapper.hasReleaseCamera = true;
                wrapper.isActive = false;
                wrapper.releaseCount++;
                SSZCameraProcessor processor = wrapper.processor;
                if (processor != null) {
                    processor.isReleased = true;
                    // The processor is unlinked from the wrapper before release(false) runs.
                    // recoverCamera links a new processor in its place.
                    processor.cameraWrapper = null;
                    processor.release(false);
                }
                // offsetTime covers only the flag updates and the processor release. It is
                // reported as a cost metric with fixed codes.
                long offsetTime = System.currentTimeMillis() - startTime;
                SSZCostReporter.INSTANCE.reportCost(18, offsetTime, 3, 1);
                // keep a hidden cover view under the capture view for the blur animation
                if (presenter.cameraView != null && presenter.enableBlurCover) {
                    SSZMediaLiveConfig config = presenter.liveConfig;
                    if (config != null) {
                        ViewGroup container = config.container;
                        if (container != null && container.getChildCount() > 0 && presenter.coverBitmap != null
                                && presenter.cameraView.getCaptureView().getParent() != null) {
                            View firstChild = presenter.liveConfig.container.getChildAt(0);
                            View coverView = presenter.cameraView.getCoverView();
                            // Uses the same insertion as recoverCamera but leaves the cover
                            // INVISIBLE. A cover already at index 0 is not touched and keeps
                            // whatever visibility it had.
                            if (firstChild != coverView) {
                                if (coverView.getParent() != null) {
                                    ((ViewGroup) coverView.getParent()).removeView(coverView);
                                }
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) presenter.cameraView.getCaptureView()
                                        .getLayoutParams();
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width,
                                        layoutParams.height, layoutParams.gravity);
                                presenter.liveConfig.container.addView(coverView, 0, params);
                                coverView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                MediaLogger.info("SSZMediaLiveCameraEnginePresenter", "releaseCamera end offsetTime:" + offsetTime);
            }
        }
    }

    @Override
    public void setANSLevel(int level) {
        if (this.presenter == null) {
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }

        MediaLogger.debug("SSZCameraProcessor", "updateANSLevel level:" + level);
        if(level < 0 || level > 3){
            return;
        }
        SSPCameraController controller = cameraProcessor.controller;
        if(controller == null)
            return;
        controller.updateANSLevel(level);
    }

    @Override
    public void setAECLevel(int level) {
        if (this.presenter == null) {
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }

        MediaLogger.debug("SSZCameraProcessor", "updateAECLevel level:" + level);
        if(level < 0 || level > 4){
            return;
        }
        SSPCameraController controller = cameraProcessor.controller;
        if(controller == null)
            return;
        controller.updateAECLevel(level);
    }

    @Override
    public void startAudioCapture() {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }
        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }

        SSPCameraController controller = cameraProcessor.controller;
        if(controller != null){
            controller.enableAudioCapture(true);
        }
        cameraProcessor.isAudioCaptureEnabled = true;
        MediaLogger.info("SSZCameraProcessor", "startAudioCapture");
    }

    @Override
    public void stopAudioCapture() {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }
        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }

        SSPCameraController controller = cameraProcessor.controller;
        if(controller != null){
            controller.enableAudioCapture(false);
        }
        cameraProcessor.isAudioCaptureEnabled = false;
        MediaLogger.info("SSZCameraProcessor", "stopAudioCapture");
    }

    @Override
    public boolean pauseCapture() {
        boolean isSuccessful;
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " pauseCapture failed presenter null");
            isSuccessful = false;
        }else {
            SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter) this.presenter).cameraWrapper;
            if (camera == null) {
                MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " pauseCapture failed camera null return");
                isSuccessful = false;
            } else {
                SSZCameraProcessor cameraProcessor = camera.processor;
                if (cameraProcessor == null) {
                    isSuccessful = false;
                } else if (cameraProcessor.isCapturePaused) {
                    MediaLogger.debug("SSZCameraProcessor", "pauseCapture: already pause capture");
                    isSuccessful = true;
                } else {
                    SSPCameraController controller = cameraProcessor.controller;

                    // A null controller counts as a failure. The paused flag and the audio changes
                    // are applied only when controller.pause returns true.
                    isSuccessful = controller != null && controller.pause();
                    if (isSuccessful) {
                        cameraProcessor.isCapturePaused = true;
                        if(controller != null){
                            controller.enableAudioCapture(false);
                        }
                        // With the experiment value "1", the audio-enabled flag is kept so
                        // resumeCapture can restore the previous audio state. With any other value
                        // the flag is cleared, and resumeCapture then turns audio on
                        // unconditionally.
                        if(!"1".equals(ABTestManager.getValue("android_streamer_fix_audio_record"))) {
                            cameraProcessor.isAudioCaptureEnabled = false;
                        }
                    }
                    MediaLogger.debug("SSZCameraProcessor", "pauseCapture: isSuccessful = " + isSuccessful);
                }
            }
        }

        if (!isSuccessful) {
            SSZKeyEventReporter.INSTANCE.report("FailToPauseLive", "fail to pause live");
        }
        return isSuccessful;
    }

    @Override
    public boolean resumeCapture() {
        if (this.presenter == null) {
            MediaLogger.warn("SSZMediaCameraManager", " resumeCapture failed presenter null");
            return false;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter) this.presenter).cameraWrapper;
        if (camera == null) {
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " resumeCapture failed camera null return");
            return false;
        }
        SSZCameraProcessor cameraProcessor = camera.processor;
        if (cameraProcessor == null) {
            return false;
        }

        if (cameraProcessor.isCapturePaused) {
            SSPCameraController controller = cameraProcessor.controller;

            boolean isSuccessful = controller != null && controller.resume();
            if (isSuccessful) {
                cameraProcessor.isCapturePaused = false;
                // Example: audio was stopped with stopAudioCapture, then capture was paused and
                // resumed. With the experiment at "1" the flag is still false, so audio stays off.
                // With any other value, resume turns audio on and sets the flag back to true.
                if ("1".equals(ABTestManager.getValue("android_streamer_fix_audio_record"))) {
                    if (cameraProcessor.isAudioCaptureEnabled && controller != null) {
                        controller.enableAudioCapture(true);
                    }
                    MediaLogger.debug("SSZCameraProcessor", "resumeCapture fixAudioRecord isAudioCaptureEnabled=" + cameraProcessor.isAudioCaptureEnabled);
                } else {
                    if (controller != null) {
                        controller.enableAudioCapture(true);
                    }
                    cameraProcessor.isAudioCaptureEnabled = true;
                }
            }
            MediaLogger.debug("SSZCameraProcessor", "resumeCapture: isSuccessful = " + isSuccessful);
            return isSuccessful;
        } else {
            MediaLogger.debug("SSZCameraProcessor", "resumeCapture: already resume capture");
            return true;
        }
    }

    @Override
    public void setPreviewSize(SSZMediaSize previewSize) {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " setPreviewSize failed presenter null");
            return;
        }
        SSZMediaLiveCameraEnginePresenter presenter = (SSZMediaLiveCameraEnginePresenter)this.presenter;
        MediaLogger.warn("ISSZMediaEnginePresenter", " use empty camera method");
        if (presenter.cameraWrapper == null) {
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " setPreviewSize failed camera null or size null return");
        } else if (previewSize == null) {
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " setPreviewSize failed size null return");
        } else if (!previewSize.isValid()) {
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " setPreviewSize size invalid return");
        }
    }

    @Override
    public void switchCamera() {
        if (this.presenter == null) {
            MediaLogger.warn("SSZMediaCameraManager", " switchCamera failed presenter null");
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " switch camera failed camera null return");
            return;
        }

        String event = "switchCamera";
        if(SSZLiveCameraStateStore.stateRunnables.containsKey(event)){
            // 移除掉马上要执行的受限操作
            try {
                SSZLiveCameraStateStore.stateRunnables.remove(event);
                MediaLogger.debug("SSZLiveCameraStateStore", "removeStateRunnable switchCamera");
            } catch (Exception ignored) {
            }
            // If the processor is null at this point, the stored entry has already been removed,
            // so no switch happens at all.
            SSZCameraProcessor cameraProcessor = camera.processor;
            if(cameraProcessor == null){
                return;
            }

            SSPCameraController controller = cameraProcessor.controller;
            if(controller != null)
                controller.switchCamera();
            MediaLogger.debug("SSZCameraProcessor", " SSZCameraProcessor switchCamera");
        } else {
            camera.runTask(new SwitchCameraTask(camera), "switchCamera");
        }
    }

    @Override
    public void release() {
        if(this.presenter == null){
            return;
        }
        ((SSZMediaLiveCameraEnginePresenter)this.presenter).release();
    }

    @Override
    public void takePictureInArea(RectF rect, ITakePictureCallback callback) {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " takePictureInArea failed presenter null return");
            ITakePictureCallback.Result result = new ITakePictureCallback.Result();
            result.code = -1;
            result.message = "takePictureInArea failed presenter null";
            callback.takePictureResult(null, result);
        }else {
            SSZMediaLiveCameraEnginePresenter presenter = (SSZMediaLiveCameraEnginePresenter)this.presenter;
            SSZLiveCameraWrapper camera = presenter.cameraWrapper;
            if(camera == null){
                MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " takePictureInArea failed camera null return null");
                ITakePictureCallback.Result result = new ITakePictureCallback.Result();
                result.code = -1;
                result.message = "takePictureInArea failed camera null";
                callback.takePictureResult(null, result);
            }else {
                try {
                    Bitmap result = presenter.screenshot();
                    if(result == null){
                        ITakePictureCallback.Result re = new ITakePictureCallback.Result();
                        re.code = -1;
                        re.message = "takePictureInArea failed bitmap result null";
                        callback.takePictureResult(null, re);
                    }else {
                        Rect finalRect = new Rect();
                        // Example: a 720x1280 screenshot and a rect with left 0.1, top 0.2, right
                        // 0.9 and bottom 1.1 give left 72, top 256, right 648 and bottom 1408.
                        finalRect.top = (int)(result.getHeight() * rect.top);
                        finalRect.left = (int)(result.getWidth() * rect.left);
                        finalRect.right = (int)(result.getWidth() * rect.right);
                        finalRect.bottom = (int)(result.getHeight() * rect.bottom);

                        // 开始裁剪
                        int cutWidth = finalRect.width();
                        int cutHeight = finalRect.height();
                        // Only the right and bottom edges are clamped. In the example the height
                        // is 1152, which would end at 1408, past 1280, so cutHeight becomes 1280 -
                        // 256 = 1024.
                        if (finalRect.left + finalRect.width() > result.getWidth()) {
                            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", "cutWidth more than bitmap width, x:" + rect.left + ", rect width:" + finalRect.width() + ", bitmap width:" + result.getWidth());
                            cutWidth = result.getWidth() - finalRect.left;
                        }
                        if (finalRect.top + finalRect.height() > result.getHeight()) {
                            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", "cutHeight more than bitmap height, y:" + rect.top + ", rect height:" + finalRect.height() + ", bitmap width:" + result.getHeight());
                            cutHeight = result.getHeight() - finalRect.top;
                        }

                        Bitmap cutResult = Bitmap.createBitmap(result, finalRect.left, finalRect.top, cutWidth, cutHeight);
                        ITakePictureCallback.Result resultTmp = new ITakePictureCallback.Result();
                        resultTmp.message= "success";

                        callback.takePictureResult(cutResult, resultTmp);
                    }
                }catch (Throwable throwable){
                    MediaLogger.error("SSZMediaLiveCameraEnginePresenter", "takePictureInArea failed raise a exception " + throwable);
                    ITakePictureCallback.Result re = new ITakePictureCallback.Result();
                    re.code = -1;
                    re.message = "takePictureInArea failed bitmap result raise a exception:" + throwable;
                    callback.takePictureResult(null, re);
                }
            }
        }
    }

    @Override
    public void zoom(float level) {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " zoom failed presenter null return");
            return;
        }

        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " zoom failed camera null return null");
            return;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }

        SSPCameraController controller = cameraProcessor.controller;
        if(controller == null)
            return;
        SSPCameraZoomRange zoomRange = controller.getZoomRange();
        if (zoomRange == null)
            return;
        boolean zoomIn = level > 1.0f;
        float delta = 0.05f * (zoomIn ? 1 : -1);
        float newZoomFactor = cameraProcessor.zoomFactor + delta;

        // Example: zoomFactor 1.0 with a range of 1.0..8.0. Level 1.5 gives 1.05, while level 0.8
        // gives 0.95, which is then clamped up to 1.0.
        newZoomFactor = Math.min(newZoomFactor, zoomRange.max);
        newZoomFactor = Math.max(zoomRange.min, newZoomFactor);

        controller.updateZoomFactor(newZoomFactor);
        // The clamped value is stored after the controller update, and it becomes the base for the
        // next step.
        cameraProcessor.zoomFactor = newZoomFactor;
    }

    @Override
    public float getMaxZoom() {
        if (this.presenter == null) {
            MediaLogger.warn("SSZMediaCameraManager", " maxZoom failed presenter null return 0");
            return 0;
        }

        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if (camera == null) {
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " maxZoom failed camera null return 0");
            return 0;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if (cameraProcessor == null) {
            return 0;
        }

        SSPCameraController controller = cameraProcessor.controller;
        if (controller == null) {
            return 0;
        }
        SSPCameraZoomRange zoomRange = controller.getZoomRange();
        return zoomRange == null ? 0 : zoomRange.max;
    }

    @Override
    public void focus(float x, float y) {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " focus failed presenter null");
            return;
        }

        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " focus failed camera null return");
            return;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return;
        }
        cameraProcessor.focus(x, y, true);
    }

    @Override
    public HashMap<String, Object> getMetadata() {
        if(this.presenter == null) {
            MediaLogger.warn("SSZMediaCameraManager", " getCameraFace failed presenter null");
            return null;
        }

        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " getMetadata failed camera null return back");
            return null;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        if(cameraProcessor == null){
            return null;
        }

        SSPCameraController controller = cameraProcessor.controller;
        if(controller == null){
            return null;
        }
        return controller.getMetadata();
    }

    @Override
    public Bitmap takeScreenshot() {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " screenShot failed presenter null return null");
            return null;
        }
        return ((SSZMediaLiveCameraEnginePresenter)this.presenter).screenshot();
    }

    @Override
    public int getCameraFace() {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " getCameraFace failed presenter null");
            return 0;
        }

        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " getCameraFace failed camera null return back");
            return 0;
        }

        SSZCameraProcessor cameraProcessor = camera.processor;
        int cameraDevicePosition = 0;
        if(cameraProcessor != null) {
            SSPCameraController controller = cameraProcessor.controller;
            if(controller != null){
                cameraDevicePosition = controller.getCameraDevicePosition();
            }
        }
        if (cameraDevicePosition == 1) {
            return 0;
        } else if (cameraDevicePosition == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getCaptureView() {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " getCaptureView failed presenter null");
            return null;
        }
        SSZLiveCameraView cameraView = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraView;
        return cameraView != null ? cameraView.getCaptureView() : null;
    }

    @Override
    public void setOutputColorFormat(int outputColorFormat) {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " setOutputColorFormat failed presenter null");
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " updatePixelFormat failed camera null return");
            return;
        }
        camera.runTask(new UpdateOutputFormatTask(camera, outputColorFormat), "updateOutputFormat");
    }

    @Override
    public void setSoftwareFpsControl(boolean enableSoftwareFpsControl) {
        if(this.presenter == null){
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            return;
        }
        camera.runTask(new EnableSoftwareFpsControlTask(camera, enableSoftwareFpsControl),
                "enableSoftwareFpsControl");
    }

    @Override
    public void setOutputFrameRate(int frameRate) {
        if(this.presenter == null){
            MediaLogger.warn("SSZMediaCameraManager", " setOutputFrameRate failed presenter null");
            return;
        }
        SSZLiveCameraWrapper camera = ((SSZMediaLiveCameraEnginePresenter)this.presenter).cameraWrapper;
        if(camera == null){
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " updateOutputFrameRate failed camera null return");
            return;
        }

        // Bit value 2 of camera_dynamic_disable_settings blocks this call. Example: a setting of 2
        // or 3 disables it, and 0 or 1 allows it. A read exception leaves it allowed.
        boolean disableFrameRateDynamicSetting = false;
        try {
            int value = MediaEndpointSettings.INSTANCE.getInt("camera_dynamic_disable_settings", 0);
            if ((value & 2) != 0) {
                disableFrameRateDynamicSetting = true;
            } else {
                disableFrameRateDynamicSetting = false;
            }
        } catch (Exception e) {
            MediaLogger.debug("MediaEndpointHelper", "get disable_frame_rate_dynamic_settings error:" + e);
        }

        if (disableFrameRateDynamicSetting) {
            MediaLogger.warn("SSZMediaLiveCameraEnginePresenter", " updateOutputFrameRate has been disable");
        } else {
            // Uses runLatestTask, unlike the other task-based setters in this class, which use
            // runTask.
            camera.runLatestTask(new SetOutputFrameRateTask(camera, frameRate), "setOutputFrameRate");
        }
    }
}
