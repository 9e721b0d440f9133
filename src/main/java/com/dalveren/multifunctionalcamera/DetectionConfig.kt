package com.dalveren.multifunctionalcamera

/** What a scan asks of the barcode extractor beside the frame; the camera view's scan asks nothing more. */
class DetectionConfig
