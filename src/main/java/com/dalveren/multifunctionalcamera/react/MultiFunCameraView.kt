package com.dalveren.multifunctionalcamera.react

import android.hardware.Camera
import android.widget.FrameLayout
import com.dalveren.multifunctionalcamera.CameraConfig
import com.dalveren.multifunctionalcamera.function.AutoCaptureFunction
import com.dalveren.multifunctionalcamera.function.CameraFunction
import com.dalveren.multifunctionalcamera.function.FrontCameraFunction
import com.dalveren.multifunctionalcamera.function.ScanQrFunction
import com.dalveren.multifunctionalcamera.frameprocessor.FrameData
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeExtractor
import com.dalveren.multifunctionalcamera.listener.CameraEventListener
import com.dalveren.multifunctionalcamera.react.monitor.ScanEventListener
import com.dalveren.multifunctionalcamera.react.protocol.AuroraLivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.AutoCaptureRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.ScanningRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.StillLivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.dalveren.multifunctionalcamera.state.CameraState
import com.dalveren.multifunctionalcamera.state.CaptureState
import com.dalveren.multifunctionalcamera.state.ScanningState
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.Event
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.size.Size
import java.util.concurrent.Executors

/**
 * The camera view that JavaScript shows: the mode that it sets (activeConfig) picks the camera
 * function that runs and what a trigger does, take a picture or scan codes. The view opens the
 * device's camera of the function's facing while the activity that hosts React is in front, and
 * tells its camera listeners when it can't.
 */
class MultiFunCameraView(val reactContext: ThemedReactContext) : FrameLayout(reactContext) {

    var scanEventListener: ScanEventListener? = null
    var scanLogger: ScanQrFunction.ScanLogger? = null
    var compressionLogger: CompressionLogger? = null
    val activityLifecycleHandler = ActivityLifecycleHandler(this)
    var isReleased = false
        private set
    var function: CameraFunction<*>? = null
        private set
    var state: CameraState? = null
        private set
    var scanUseCase: ScanUseCase? = null
        private set
    private var cameraConfig = CameraConfig.Presets.PHOTO
    private val cameraEventListeners = mutableListOf<CameraEventListener>()
    private var camera: Camera? = null
    private var frameRotation = 0

    /** Hands the activity's resume and pause on to the camera view. */
    class ActivityLifecycleHandler(val sdkView: MultiFunCameraView?) : LifecycleEventListener {
        override fun onHostResume() {
            sdkView?.openCamera()
        }

        override fun onHostPause() {
            sdkView?.closeCamera()
        }

        override fun onHostDestroy() {
            sdkView?.onDestroy()
        }
    }

    /**
     * Scans codes in the camera's frames while it runs, and reports the scan: each preview frame
     * goes to the function's barcode extractor on the scan thread, one at a time (frames that come
     * meanwhile are dropped), and the codes that it finds go to JavaScript as the view's result.
     */
    inner class ScanUseCase(val function: ScanQrFunction) : ScanningState, Camera.PreviewCallback {
        var isScanning = false
            private set
        private var startTime = 0L
        private var extracting = false

        fun start() {
            if (isScanning) return
            isScanning = true
            startTime = System.currentTimeMillis()
            scanLogger?.onStart()
            scanLogger?.onStateChanged(true)
            camera?.setPreviewCallback(this)
        }

        fun stop() {
            if (!isScanning) return
            isScanning = false
            camera?.setPreviewCallback(null)
            scanLogger?.onDuration(System.currentTimeMillis() - startTime)
            scanLogger?.onStateChanged(false)
        }

        override fun onPreviewFrame(data: ByteArray, camera: Camera) {
            val extractor = function.barCodeExtractor
            if (!isScanning || extracting || extractor == null) return
            extracting = true
            val preview = camera.parameters.previewSize
            val frame = FrameData(data, Size(preview.width, preview.height), frameRotation)
            scanThread.execute {
                val result = extractor.extract(frame, null)
                UiThreadUtil.runOnUiThread {
                    extracting = false
                    if (isScanning && (result.qrCodes.isNotEmpty() || result.barcodes.isNotEmpty())) {
                        val codes = Arguments.createMap()
                        codes.putArray("qrCodes", Arguments.createArray().apply { result.qrCodes.forEach(::pushString) })
                        codes.putArray("barcodes", Arguments.createArray().apply { result.barcodes.forEach(::pushString) })
                        reactContext.eventDispatcher.dispatchEvent(ResultEvent(id, codes))
                    }
                }
            }
        }
    }

    /** Takes a picture with the camera each time it is triggered. */
    private object PictureCapture : CaptureState

    fun addCameraEventListener(listener: CameraEventListener) {
        cameraEventListeners.add(listener)
    }

    fun setTakePhotoConfig(config: TakePhotoRequestConfig) {
        use(null, CameraConfig.Presets.PHOTO, PictureCapture)
    }

    fun setScanConfig(config: ScanningRequestConfig, extractor: BarcodeExtractor, scanLog: ScanQrFunction.ScanLogger?) {
        val function = ScanQrFunction.Builder().apply {
            barCodeExtractor = extractor
            this.scanLog = scanLog
            scanMonitor = scanEventListener
        }.build()
        use(function, function.config, ScanUseCase(function))
    }

    fun setScanLegacyConfig(config: ScanningRequestConfig, extractor: BarcodeExtractor, scanLog: ScanQrFunction.ScanLogger?) {
        setScanConfig(config, extractor, scanLog)
    }

    fun setScanMonitorConfig(config: ScanningRequestConfig, extractor: BarcodeExtractor, scanLog: ScanQrFunction.ScanLogger?) {
        setScanConfig(config, extractor, scanLog)
    }

    fun setAuroraLivenessConfig(config: AuroraLivenessCheckRequestConfig) {
        useFrontCamera()
    }

    fun setStillLivenessConfig(config: StillLivenessCheckRequestConfig) {
        useFrontCamera()
    }

    fun setAutoCaptureConfig(config: AutoCaptureRequestConfig) {
        val builder = AutoCaptureFunction.Builder()
        use(AutoCaptureFunction(builder.config, builder.jsonConfig), builder.config, PictureCapture)
    }

    private fun useFrontCamera() {
        val builder = FrontCameraFunction.Builder<FrontCameraFunction.FrontCameraListener>()
        use(FrontCameraFunction<FrontCameraFunction.FrontCameraListener>(builder.config, builder.jsonConfig), builder.config, PictureCapture)
    }

    /** Runs the function with its camera config; a camera that faces the other way is opened anew. */
    private fun use(function: CameraFunction<*>?, config: CameraConfig, state: CameraState) {
        scanUseCase?.stop()
        this.function = function
        this.state = state
        scanUseCase = state as? ScanUseCase
        val reopen = camera != null && config.facing != cameraConfig.facing
        cameraConfig = config
        if (reopen) {
            closeCamera()
            openCamera()
        }
    }

    /** Opens the device's camera that faces as the config says. */
    fun openCamera() {
        if (isReleased || camera != null) return
        val info = Camera.CameraInfo()
        val wanted = if (cameraConfig.facing == Facing.FRONT) Camera.CameraInfo.CAMERA_FACING_FRONT
        else Camera.CameraInfo.CAMERA_FACING_BACK
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == wanted
        }
        if (id == null) {
            notifyError(CameraException(CameraException.REASON_NO_CAMERA))
            return
        }
        try {
            frameRotation = info.orientation
            camera = Camera.open(id).apply {
                scanUseCase?.takeIf { it.isScanning }?.let { setPreviewCallback(it) }
                startPreview()
            }
        } catch (e: RuntimeException) {
            notifyError(CameraException(e, CameraException.REASON_FAILED_TO_CONNECT))
        }
    }

    fun closeCamera() {
        camera?.setPreviewCallback(null)
        camera?.release()
        camera = null
    }

    /** The view is gone: the camera is let go and later commands are ignored. */
    fun onDestroy() {
        scanUseCase?.stop()
        closeCamera()
        isReleased = true
    }

    /** Takes a picture in a capture mode, starts the scan in a scanning one. */
    fun trigger() {
        when (val current = state) {
            is ScanUseCase -> current.start()
            is CaptureState -> {
                val open = camera
                if (open == null) {
                    notifyError(CameraException(CameraException.REASON_PICTURE_FAILED))
                    return
                }
                open.takePicture(null, null) { data, taken ->
                    if (taken === camera) taken.startPreview()
                    val result = Arguments.createMap()
                    result.putInt("size", data?.size ?: 0)
                    reactContext.eventDispatcher.dispatchEvent(ResultEvent(id, result))
                }
            }
        }
    }

    /** Focuses the camera at the point (x, y) of the view. */
    fun focusAt(x: Float, y: Float) {
        val open = camera ?: return
        val left = (x / width.coerceAtLeast(1) * 2000 - 1000).toInt().coerceIn(-1000, 900)
        val top = (y / height.coerceAtLeast(1) * 2000 - 1000).toInt().coerceIn(-1000, 900)
        open.parameters = open.parameters.apply {
            focusAreas = listOf(Camera.Area(android.graphics.Rect(left, top, left + 100, top + 100), 1000))
        }
        open.autoFocus(null)
    }

    private fun notifyError(exception: CameraException) {
        cameraEventListeners.forEach { it.onCameraError(exception) }
    }

    private companion object {
        /** The scans' thread: an extractor blocks while it reads a frame. */
        val scanThread = Executors.newSingleThreadExecutor()
    }

    /** The picture taken or the codes scanned, as JavaScript's onResult handler receives them. */
    private class ResultEvent(viewTag: Int, private val data: WritableMap) : Event<ResultEvent>(viewTag) {
        override fun getEventName() = "onResult"

        override fun getEventData() = data
    }
}
