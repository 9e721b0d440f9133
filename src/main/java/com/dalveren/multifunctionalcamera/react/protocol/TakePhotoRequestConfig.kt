package com.dalveren.multifunctionalcamera.react.protocol

/** The config of the camera's mode for taking pictures, as JavaScript sends it; none of its settings is read here. */
class TakePhotoRequestConfig
