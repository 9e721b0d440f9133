/*
 * Holds one image's ids, url, position, original, compressed and watermarked file paths and pixel
 * size; every field has a default.
 */
package com.dalveren.sz.publish.data

import androidx.annotation.Keep

@Keep
data class Image(
    var fileName: String = "",
    var fileId: String = "",
    var url: String = "",
    var index: Int = 0,
    var originPath: String = "",
    var compressPath: String = "",
    var waterMarkPath: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var imageMode: Int = 0,
    var isAiFeaturePhoto: Boolean = false // 是否是AI功能自生成图片
)
