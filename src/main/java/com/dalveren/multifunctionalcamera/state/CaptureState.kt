package com.dalveren.multifunctionalcamera.state

/** The camera takes a picture each time it is triggered. */
interface CaptureState : CameraState
