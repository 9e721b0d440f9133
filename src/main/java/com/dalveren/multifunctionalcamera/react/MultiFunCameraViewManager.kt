/*
 * Exposes MultiFunCameraView to React Native under the name "CameraView". createViewInstance wires
 * the loggers and the optional scan monitor into each view, registers lifecycle handling once the
 * view attaches, and shows a toast on camera errors. JS picks a mode through the "activeConfig"
 * prop: setActiveMode stops any monitored scan, parses the JSON request and hands the
 * mode-specific config to the view. JS command names map to ints through getCommandsMap, and
 * receiveCommand acts on them only for views that are not released and are in a matching state.
 * onDropViewInstance undoes the lifecycle registration and cancels scan metrics.
 */
package com.dalveren.multifunctionalcamera.react

import android.widget.Toast
import androidx.core.view.doOnAttach
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.otaliastudios.cameraview.CameraException
import com.dalveren.multifunctionalcamera.log.Logger2
import com.dalveren.multifunctionalcamera.function.ScanQrFunction
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeExtractor
import com.dalveren.multifunctionalcamera.listener.CameraEventListener
import com.dalveren.multifunctionalcamera.react.monitor.ScanEventListener
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitor
import com.dalveren.multifunctionalcamera.react.protocol.AuroraLivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.AutoCaptureRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.MultiFunCameraRequest
import com.dalveren.multifunctionalcamera.react.protocol.ScanningRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.StillLivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.dalveren.multifunctionalcamera.state.CaptureState
import com.dalveren.multifunctionalcamera.state.ScanningState
import com.dalveren.multifunctionalcamera.utils.JsonUtils
import com.dalveren.tw.R

/**
 * These dependencies are shared by every view this manager creates. barCodeExtractor and scanLog
 * are also passed into the scan-mode setters.
 */
class MultiFunCameraViewManager(
    private val barCodeExtractor: BarcodeExtractor,
    private val scanLog: ScanQrFunction.ScanLogger? = null,
    private val scanMonitor: ScanMonitor? = null,
    private val compressionLogger: CompressionLogger? = null
) : SimpleViewManager<MultiFunCameraView>() {

    private fun onReportCancelMetrics(view: MultiFunCameraView) {
        // Does nothing when the view has no scanEventListener, which is the case when no
        // ScanMonitor was supplied.
        view.scanEventListener?.cancel()
    }

    class InitErrorToastListener(private val context: ThemedReactContext) :
        CameraEventListener() {
        override fun onCameraError(exception: CameraException) {
            // Shown on each reported camera error, using the React context as the toast context.
            Toast.makeText(context, R.string.sp_multi_camera_init_error, Toast.LENGTH_LONG).show();
        }
    }

    override fun onDropViewInstance(view: MultiFunCameraView) {
        super.onDropViewInstance(view)
        // Removes the same handler that createViewInstance registers on attach, so a dropped view
        // stops receiving host lifecycle events. The SDK view is destroyed only if it exists.
        view.activityLifecycleHandler.let {
            view.reactContext.removeLifecycleEventListener(it)

            it.sdkView?.onDestroy()
        }
        onReportCancelMetrics(view)
    }

    /**
     * React Native uses this name to match the native view to the JS component.
     */
    override fun getName(): String {
        return "CameraView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): MultiFunCameraView {
        val view = MultiFunCameraView(reactContext)
        view.scanLogger = scanLog
        view.compressionLogger = compressionLogger

        //Modify scanEventListener
        scanMonitor?.let {
            // Skipped when no monitor was given, so the view's scanEventListener is not replaced.
            view.scanEventListener = ScanEventListener(it)
        }

        // doOnAttach runs at once if the view is already attached, otherwise at the next attach.
        // The lifecycle listener is therefore only added for views that reach the window.
        view.doOnAttach {
            reactContext.addLifecycleEventListener(view.activityLifecycleHandler)
        }

        view.addCameraEventListener(InitErrorToastListener(reactContext))
        return view
    }

    /**
     * commandId arrives as one of the ints from getCommandsMap, and unknown ids fall through
     * without effect. Each command also requires a matching view state: takePhoto sent while the
     * view is in ScanningState is ignored.
     */
    override fun receiveCommand(
        view: MultiFunCameraView,
        commandId: Int,
        args: ReadableArray?
    ) {
        if (view.isReleased) {
            return //Unavailable
        }

        when (commandId) {
            COMMAND_TAKE_PHOTO -> {
                if (view.state is CaptureState) {
                    view.trigger()
                }
            }
            COMMAND_START_SCAN -> {
                if (view.state is ScanningState) {
                    view.trigger()
                }
            }
            COMMAND_STOP_SCAN -> {
                if (view.state is ScanningState) {
                    view.scanUseCase?.stop()
                }
            }
            COMMAND_START_AUTO_FOCUS -> {
                // Expects args as [x, y] numbers, which are converted from double to float. Null
                // args are ignored.
                if (args == null) return
                view.focusAt(args.getDouble(0).toFloat(), args.getDouble(1).toFloat())
            }
        }
    }


    @ReactProp(name = "activeConfig")
    fun setActiveMode(cameraView: MultiFunCameraView, jsonParam: String) {
        try {
            // Ends the monitored session for the current scanId before any parsing, so the
            // previous session stops even if the new request then fails.
            cameraView.scanEventListener?.apply {
                this.scanMonitor?.stopScan(this.scanId)
            }
            val request =
                JsonUtils.gson.fromJson(jsonParam, MultiFunCameraRequest::class.java)
            when (request.mode) {
                MODE_TAKE_PHOTO -> {
                    val config =
                        JsonUtils.gson.fromJson(
                            request.config,
                            TakePhotoRequestConfig::class.java
                        )
                    cameraView.setTakePhotoConfig(config)
                }

                MODE_SCAN_QR -> {
                    val config =
                        JsonUtils.gson.fromJson(
                            request.config,
                            ScanningRequestConfig::class.java
                        )
                    cameraView.setScanConfig(config, barCodeExtractor, scanLog)
                }

                // Legacy, plain and monitor scan modes all parse the same ScanningRequestConfig.
                // Only the setter that receives it differs.
                MODE_SCAN_QR_LEGACY -> {
                    val config =
                        JsonUtils.gson.fromJson(
                            request.config,
                            ScanningRequestConfig::class.java
                        )
                    cameraView.setScanLegacyConfig(config, barCodeExtractor, scanLog)
                }

                MODE_LIVENESS_CHECK_2 -> {
                    val config =
                        JsonUtils.gson.fromJson(
                            request.config,
                            AuroraLivenessCheckRequestConfig::class.java
                        )
                    cameraView.setAuroraLivenessConfig(config)
                }

                MODE_SCAN_QR_MONITOR -> {
                    val config =
                        JsonUtils.gson.fromJson(
                            request.config,
                            ScanningRequestConfig::class.java
                        )
                    cameraView.setScanMonitorConfig(config, barCodeExtractor, scanLog)
                }

                MODE_STILL_LIVENESS_CHECK -> {
                    val config =
                        JsonUtils.gson.fromJson(
                            request.config,
                            StillLivenessCheckRequestConfig::class.java
                        )
                    cameraView.setStillLivenessConfig(config)
                }

                MODE_AUTO_CAPTURE -> {
                    val config = JsonUtils.gson.fromJson(
                        request.config,
                        AutoCaptureRequestConfig::class.java
                    )
                    cameraView.setAutoCaptureConfig(config)
                }

                else -> {

                }
            }

        } catch (e: Exception) {
            Logger2.error("Error in MultiFunCameraViewManager.setActiveMode(): ", e)
        }
    }

    /**
     * The body is empty, so the value of this prop has no effect.
     */
    @ReactProp(name = "supportedModes")
    fun setSupportedModes(parent: MultiFunCameraView, readableArray: ReadableArray) {
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        // Maps the native event "onResult" to a JS handler of the same name. The other arguments
        // go to DirectEventTypes.addDirectEvent, which builds the final map.
        return DirectEventTypes.addDirectEvent(
            "registrationName",
            "onError",
            MapBuilder.builder<String, Any>()
                .put("onResult", MapBuilder.of("registrationName", "onResult")),
            "onError"
        )
    }

    override fun getCommandsMap(): MutableMap<String, Int> {
        // The string keys are the command names JS sends. The int values are the ids that
        // receiveCommand switches on.
        return mutableMapOf(
            COMMAND_TAKE_PHOTO_EVENT to COMMAND_TAKE_PHOTO,
            COMMAND_START_SCAN_EVENT to COMMAND_START_SCAN,
            COMMAND_STOP_SCAN_EVENT to COMMAND_STOP_SCAN,
            COMMAND_START_AUTO_FOCUS_EVENT to COMMAND_START_AUTO_FOCUS
        )
    }

    companion object {
        const val COMMAND_TAKE_PHOTO_EVENT = "takePhoto"
        const val COMMAND_START_SCAN_EVENT = "startScanning"
        const val COMMAND_STOP_SCAN_EVENT = "stopScanning"
        const val COMMAND_START_AUTO_FOCUS_EVENT = "startAutoFocus"

        /**
         * These ids must match the branches in receiveCommand.
         */
        const val COMMAND_TAKE_PHOTO = 20
        const val COMMAND_START_SCAN = 21
        const val COMMAND_STOP_SCAN = 22
        const val COMMAND_START_AUTO_FOCUS = 23

        // for camera model
        const val MODE_TAKE_PHOTO = 0
        const val MODE_SCAN_QR = 1
        const val MODE_SCAN_QR_LEGACY = 2
        /**
         * There is no mode 3. A request with 3, or any other undefined value, reaches the empty
         * else branch in setActiveMode.
         */
        const val MODE_LIVENESS_CHECK_2 = 4
        const val MODE_SCAN_QR_MONITOR = 5
        const val MODE_STILL_LIVENESS_CHECK = 6
        const val MODE_AUTO_CAPTURE = 7
    }
}
