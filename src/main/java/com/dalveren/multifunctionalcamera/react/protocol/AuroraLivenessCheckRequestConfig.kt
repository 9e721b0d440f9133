package com.dalveren.multifunctionalcamera.react.protocol

/** The config of the camera's mode for the video liveness check, as JavaScript sends it; none of its settings is read here. */
class AuroraLivenessCheckRequestConfig
