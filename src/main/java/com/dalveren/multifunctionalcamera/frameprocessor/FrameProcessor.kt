package com.dalveren.multifunctionalcamera.frameprocessor

/** Works on the camera's preview frames; the scan monitor's listeners are told which one ran. */
interface FrameProcessor
