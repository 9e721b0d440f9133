/*
 * Drives a camera implemented in a native library. The constructor loads the library; start passes
 * the processor and preview surface to nativeStart, decodes the packed Long result, reports it,
 * and on success registers the light sensor whose readings are forwarded to native code. A
 * companion owner slot lets one instance hold the native camera at a time, and starting another
 * instance stops the previous owner. A generation number, renewed whenever ownership resets, lets
 * native runtime errors be matched to the session that raised them. Those errors are posted to the
 * main thread, always reported, and passed to errorListener only while that session is current.
 */
package com.dalveren.livenesscheckaurora.camera

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor

class NativeCamera(
    private val processor: LivenessCheckProcessor,
    context: Context
) : AutoCloseable, SensorEventListener {

    companion object {
        const val MIN_SUPPORTED_API = 24

        /**
         * Volatile because onNativeRuntimeError and dispatchRuntimeError read it without taking
         * ownerLock.
         */
        @Volatile
        private var activeCamera: NativeCamera? = null
        /**
         * Changed only under ownerLock in start. The first takeover yields generation 1, the next
         * yields 2, and so on.
         */
        private var nextGeneration = 0
        /**
         * Shared by every instance. It guards the owner slot and serializes the native start, stop
         * and setter calls.
         */
        private val ownerLock = Any()

        private const val NATIVE_LIBRARY_LOAD_FAILED_EVENT = 21847
        private const val INVALID_SURFACE_EVENT = 21822

        /**
         * Caps the class name and message appended to the load-failure event message.
         */
        private const val MAX_ERROR_DETAIL = 256

        private val mainHandler by lazy {
            Handler(Looper.getMainLooper())
        }

        // Invoked from native code when a running camera session fails
        @JvmStatic
        private fun onNativeRuntimeError(generation: Int, errorCode: Int, detail: Int, elapsedMs: Int, frameCount: Int) {
            // A callback from a stale session is dropped. For example, a native error tagged
            // generation 3 after a restart set generation 4 is ignored.
            activeCamera?.let {
                if (it.generation == generation) {
                    // Setting faulted forces the next start to reset ownership and take a new
                    // generation, even on the same surface.
                    it.faulted = true
                    val extras = mapOf("elapsed_ms" to elapsedMs, "frame_count" to frameCount)
                    // Reporting and the listener call run on the main looper, not on the native
                    // thread that raised the error.
                    mainHandler.post(
                        RuntimeErrorDispatch(
                            camera = it,
                            generation = generation,
                            errorCode = errorCode,
                            detail = detail,
                            extras = extras
                        )
                    )
                }
            }
        }
    }

    private val apmReporter = ApmReporter(processor)

    private val sensorManager = context.applicationContext.getSystemService(
        Context.SENSOR_SERVICE
    ) as SensorManager
    /**
     * Null on devices without a light sensor, in which case startLightSensor does nothing.
     */
    private val lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
    private var lightSensorRegistered = false

    /**
     * Surface from the last successful start. start compares it by identity to decide whether to
     * keep the current generation.
     */
    private var startedSurface: Surface? = null
    @Volatile private var faulted = false

    @Volatile var errorListener: ErrorListener? = null

    @Volatile private var generation = 0

    init {
        // The check happens before the library is loaded, so older devices never touch the native
        // code.
        if (Build.VERSION.SDK_INT < MIN_SUPPORTED_API) {
            throw IllegalArgumentException("Native ALC camera requires API $MIN_SUPPORTED_API+")
        }
        try {
            System.loadLibrary("ndkcamera")
        } catch (error: Throwable) {
            apmReporter.reportOutcome(
                StartOutcome(
                    NATIVE_LIBRARY_LOAD_FAILED_EVENT,
                    describeStartStatus(NATIVE_LIBRARY_LOAD_FAILED_EVENT) + ": " + (error::class.java.simpleName + ": " + error.message).take(MAX_ERROR_DETAIL),
                    0
                )
            )
            // The failure is rethrown after reporting, so construction fails and no instance
            // exists without its library.
            throw error
        }
    }

    private fun startLightSensor() {
        if (lightSensorRegistered || lightSensor == null) return
        // Resets the native light value to -1 until the first sensor event arrives.
        nativeSetLightSensorValue(-1f)
        // registerListener returns false when registration fails, which leaves the flag false so
        // stopLightSensor skips the unregister.
        lightSensorRegistered = sensorManager.registerListener(
            this,
            lightSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    private fun stopLightSensor() {
        if (lightSensorRegistered) {
            sensorManager.unregisterListener(this)
            lightSensorRegistered = false
        }
        // Reset even when no listener was registered, so native code never keeps a reading from an
        // earlier session.
        nativeSetLightSensorValue(-1f)
    }

    /**
     * Called only while holding ownerLock, sometimes on the previous owner from another instance's
     * start.
     */
    private fun stopOwnedCamera() {
        stopLightSensor()
        nativeStop()
        startedSurface = null
    }

    internal fun dispatchRuntimeError(generation: Int, errorCode: Int, detail: Int, extras: Map<String, Int>) {
        apmReporter.reportOutcome(
            StartOutcome(
                errorCode,
                describeStartStatus(errorCode),
                detail,
                extras
            )
        )
        // Every error is reported, but the listener hears only when this camera still owns the
        // session that failed. A stopped or restarted camera's late error reaches analytics alone.
        if (activeCamera === this && this.generation == generation) {
            errorListener?.onError(errorCode)
        }
    }

    override fun close() {
        stop()
    }

    override fun onSensorChanged(event: SensorEvent) {
        synchronized(ownerLock) {
            // Readings that arrive after ownership has moved to another instance are dropped.
            if (activeCamera === this && event.sensor.type == Sensor.TYPE_LIGHT) {
                nativeSetLightSensorValue(event.values[0])
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    /**
     * Takes the instance monitor and then ownerLock, the same order that start and stop use.
     */
    @Synchronized
    fun setFrameDeliveryEnabled(enabled: Boolean) {
        synchronized(ownerLock) {
            if (activeCamera === this) nativeSetFrameDeliveryEnabled(enabled)
        }
    }

    @Synchronized
    fun start(previewSurface: Surface, sink: DebugFrameSink? = null): CameraStartResult {
        return start(previewSurface, sink, true)
    }

    @Synchronized
    fun start(previewSurface: Surface, useCenterInitialCrop: Boolean): CameraStartResult {
        return start(previewSurface, null, useCenterInitialCrop)
    }

    /**
     * Not synchronized itself; both public overloads hold the instance monitor before calling it.
     */
    private fun start(previewSurface: Surface, debugFrameSink: DebugFrameSink?, useCenterInitialCrop: Boolean): CameraStartResult {
        val initializationResult = processor.initializationResult
        // A processor that failed initialization is reported and returned as-is, without touching
        // native code.
        if (initializationResult.code != 0) {
            apmReporter.reportOutcome(
                StartOutcome(
                    initializationResult.code,
                    initializationResult.eventMessage,
                    initializationResult.extraCode
                )
            )
            return CameraStartResult(0, 0, initializationResult.code)
        }
        if (!previewSurface.isValid) {
            apmReporter.reportOutcome(
                StartOutcome(
                    INVALID_SURFACE_EVENT,
                    describeStartStatus(INVALID_SURFACE_EVENT),
                    0
                )
            )
            return CameraStartResult(0, 0, INVALID_SURFACE_EVENT)
        }
        synchronized(ownerLock) {
            // Restarting the current, unfaulted owner on the same surface keeps its generation.
            // Any other case stops the old owner and takes a fresh generation.
            if (activeCamera !== this || faulted || previewSurface !== startedSurface) {
                activeCamera?.stopOwnedCamera()
                activeCamera = this
                generation = ++nextGeneration
                faulted = false
            }
            // -1 marks metrics that native code did not write.
            val extras = IntArray(6) { -1 }

            val encoded = nativeStart(processor, previewSurface, debugFrameSink, useCenterInitialCrop, generation, extras)
            val extrasMap = extras.toExtrasMap()
            // Upper 32 bits hold the status code; lower 32 bits hold the detail, or the packed stream size on success
            val code = (encoded shr 32).toInt()
            val detail = encoded.toInt()
            apmReporter.reportOutcome(
                StartOutcome(
                    code,
                    describeStartStatus(code),
                    if (code == 0) 0 else detail,
                    extrasMap
                )
            )
            // Example: encoded 0x00000000028001E0 gives code 0 and detail 0x028001E0, which yields
            // width 0x0280 = 640 and height 0x01E0 = 480.
            val status = if (code == 0) {
                CameraStartResult(
                    (detail ushr 16) and 0xffff,
                    detail and 0xffff,
                    0
                )
            } else CameraStartResult(0, 0, code)
            if (status.errorCode == 0) {
                startedSurface = previewSurface
                startLightSensor()
            } else {
                // A failed start releases native resources and ownership, so the next start takes
                // a new generation.
                stopOwnedCamera()
                activeCamera = null
            }
            return status
        }
    }

    @Synchronized
    fun stop() {
        synchronized(ownerLock) {
            // Stopping an instance that is not the owner does nothing, so it cannot tear down
            // another instance's session.
            if (activeCamera === this) {
                stopOwnedCamera()
                activeCamera = null
            }
        }
    }

    /**
     * Returns status and detail packed into one Long and writes six metrics into the array. The
     * generation is passed along so native errors can report it back.
     */
    private external fun nativeStart(
        processor: LivenessCheckProcessor,
        surface: Surface,
        imageCallback: DebugFrameSink?,
        useCenterInitialCrop: Boolean,
        generation: Int,
        metrics: IntArray
    ): Long
    private external fun nativeStop()
    private external fun nativeSetFrameDeliveryEnabled(enabled: Boolean)

    private external fun nativeSetLightSensorValue(lightSensorValue: Float)

    /**
     * Passed to native code as imageCallback.
     */
    fun interface DebugFrameSink {
        fun onFrame(data: ByteArray, width: Int, height: Int, rotation: Int, timestampNs: Long)
    }
    /**
     * Receives runtime error codes on the main thread.
     */
    fun interface ErrorListener {
        fun onError(errorCode: Int)
    }
}
