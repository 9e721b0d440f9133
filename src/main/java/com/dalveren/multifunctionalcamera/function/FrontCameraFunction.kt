/*
 * Declares a front-camera function that is generic in its listener type T. Its Builder defaults to
 * the front camera and small portrait preview sizes. FrontCameraListener lists the state, result,
 * message, log and UUID callbacks for callers that use it as T.
 */
package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.controls.Facing
import com.dalveren.multifunctionalcamera.CameraConfig

open class FrontCameraFunction<T>(config: CameraConfig, livenessCheckConfig: String) :
    CameraFunction<T>(config) {

    open class Builder<T> : CameraFunction.Builder<FrontCameraFunction<T>, Builder<T>>() {
        var jsonConfig : String = "{}"
        override fun defaultConfig(): CameraConfig {
            return CameraConfig().apply {
                facing = Facing.FRONT
                // SmallPortraitSizeFilter keeps sizes with both sides at most 700 px and
                // height/width in (1, 4/3], that is, portrait up to 3:4.
                sizeFilter = SmallPortraitSizeFilter()
            }
        }
    }

    interface FrontCameraListener {
        fun onStateChanged(state: Int)
        fun onResult(result: Int, param: String)
        fun onInfoMessage(message: String)
        fun onLog(formatter: String, message: String)

        fun onNativeLog(message: String)
        fun onGeneratedUUID(uuid: String)
    }
}
