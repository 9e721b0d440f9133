package com.dalveren.multifunctionalcamera.function.barcode

import com.dalveren.multifunctionalcamera.DetectionConfig
import com.dalveren.multifunctionalcamera.frameprocessor.FrameData

/** Reads the codes in the camera's frames for a scan. */
interface BarcodeExtractor {
    /** The codes in the frame; it blocks while it reads them, so it runs off the main thread. */
    fun extract(frameData: FrameData, detectionConfig: DetectionConfig?): BarcodeResult
}
