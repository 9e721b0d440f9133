package com.dalveren.multifunctionalcamera.react.protocol

/** JavaScript's activeConfig: the camera's mode and that mode's config, itself a JSON string. */
class MultiFunCameraRequest(val mode: Int = -1, val config: String = "{}")
