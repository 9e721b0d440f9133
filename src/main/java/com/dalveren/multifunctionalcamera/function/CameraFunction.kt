package com.dalveren.multifunctionalcamera.function

import com.dalveren.multifunctionalcamera.CameraConfig

/** A job of the camera (scan, capture, liveness check) with the camera config that it runs with; T is its listener. */
abstract class CameraFunction<T>(val config: CameraConfig) {

    /** Builds a function; its config starts as the function's default. */
    abstract class Builder<F : CameraFunction<*>, B : Builder<F, B>> {
        @JvmField
        var config: CameraConfig = defaultConfig()

        abstract fun defaultConfig(): CameraConfig
    }
}
