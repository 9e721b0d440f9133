package com.dalveren.multifunctionalcamera.state

/** What the camera does when it is triggered, as the chosen mode sets it. */
interface CameraState
