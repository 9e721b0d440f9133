package com.dalveren.multifunctionalcamera.react.protocol

/** The config of the camera's mode for automatic capture, as JavaScript sends it; none of its settings is read here. */
class AutoCaptureRequestConfig
