package com.dalveren.multifunctionalcamera.frameprocessor

import com.otaliastudios.cameraview.size.Size

/** One preview frame of the camera: its bytes (NV21), its size and its rotation in degrees. */
class FrameData(@JvmField val data: ByteArray, @JvmField val size: Size, @JvmField val rotation: Int)
