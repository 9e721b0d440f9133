package com.dalveren.multifunctionalcamera.state

/** The camera scans codes when it is triggered, until the scan is stopped. */
interface ScanningState : CameraState
