package com.dalveren.multifunctionalcamera.react

/** Logs how the camera view's pictures are compressed; the view keeps the one that it is given. */
interface CompressionLogger
