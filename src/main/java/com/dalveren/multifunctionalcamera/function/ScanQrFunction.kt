/*
 * Bundles a scanning camera configuration with an optional barcode extractor, scan logger and scan
 * event listener. The Builder collects these as nullable vars, all null by default, and build()
 * passes them to the constructor together with the base builder's config. Results go out through
 * ScanResultListener as three lists: formats, codes and types.
 */
package com.dalveren.multifunctionalcamera.function

import com.dalveren.multifunctionalcamera.CameraConfig
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeExtractor
import com.dalveren.multifunctionalcamera.react.monitor.ScanEventListener

class ScanQrFunction(
    config: CameraConfig,
    val barCodeExtractor: BarcodeExtractor?,
    val autoCaptureFunction: ScanLogger?,
    val scanEventListener: ScanEventListener?
): CameraFunction<ScanQrFunction.ScanResultListener>(config) {
    interface ScanResultListener {
        /**
         * The three lists are parallel per detected code.
         */
        fun onCodesDetected(
            formatList: List<String>,
            codeList: List<String>,
            typeList: List<String>
        )
    }
    interface ScanLogger {
        fun onStateChanged(isStarted: Boolean)
        fun onStart()
        fun onDuration(duration: Long)
        fun info(method: String)
    }

    class Builder: CameraFunction.Builder<ScanQrFunction, Builder>() {
        var barCodeExtractor: BarcodeExtractor? = null
        var scanLog: ScanLogger? = null
        var scanMonitor: ScanEventListener? = null
        override fun defaultConfig() = CameraConfig.SCAN_QR_CONFIG

        /**
         * The Builder's scanLog is passed as the property named autoCaptureFunction.
         */
        fun build(): ScanQrFunction = ScanQrFunction(config, barCodeExtractor, scanLog, scanMonitor)
    }
}
