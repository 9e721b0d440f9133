/*
 * Declares the auto-capture camera function, a CameraFunction whose callbacks are an
 * AutoCaptureListener. It keeps the raw configuration string it was built with. Its Builder
 * defaults to the back camera with sizes limited to exact 16:9. The listener carries flash,
 * corner, info and QR-detection callbacks.
 */
package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.controls.Facing
import com.dalveren.multifunctionalcamera.CameraConfig

open class AutoCaptureFunction(config: CameraConfig, autoCaptureConfig: String) :
    CameraFunction<AutoCaptureFunction.AutoCaptureListener>(config) {
    /**
     * Kept as the unparsed string passed to the constructor.
     */
    val autoCaptureConfig = autoCaptureConfig

    open class Builder : CameraFunction.Builder<AutoCaptureFunction, Builder>() {
        var jsonConfig : String = "{}"
        override fun defaultConfig(): CameraConfig {
            return CameraConfig().apply {
                facing = Facing.BACK
                // SixteenNineSizeFilter keeps only sizes whose sides are exactly 16:9, in either
                // orientation.
                sizeFilter = SixteenNineSizeFilter()
            }
        }
    }

    interface AutoCaptureListener {
        fun onFlashStateChange(isFlashOn: Boolean)
        fun onCornerChange(param: IntArray)
        fun onInfo(info: String)
        fun onDetectQRCodeInfo(info: String)
        fun onQrCodeDetected(
            didQRCodeDetected: Int,
            lastDetectedQRCode: String,
            didCodeMostProbable: String,
            lastDetectedQRCodePosition: String,
            didBase64PreviewArr: Array<String>?
        )
    }
}
