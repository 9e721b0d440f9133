package com.dalveren.multifunctionalcamera.function.barcode

/**
 * Reads the codes in the camera's frames for a scan. The frames come from the camera device,
 * which this build's host lacks, so no member is called here.
 */
interface BarcodeExtractor
