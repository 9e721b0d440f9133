package com.dalveren.multifunctionalcamera.listener

import com.otaliastudios.cameraview.CameraException

/** Hears of the camera's events; each does nothing unless overridden. */
abstract class CameraEventListener {
    open fun onCameraError(exception: CameraException) {}
}
