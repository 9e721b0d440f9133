package com.dalveren.sz.mediasdk.ui.uti

/**
 * The size that a photo is compressed to: its longest side fits width x height, the output may
 * be up to maxSide, and the file's name gets the suffix ("_1080").
 */
class CompressTargetInfo(
    val width: Int, val height: Int, val maxSide: Int, val outputDir: String?, val keepRatio: Boolean,
    val suffix: String?
)
