/*
 * Pairs an integer bizId with an UploadSignatureInfo token, and neither field has a default.
 */
package com.dalveren.sz.library.mediabridge.upload

import androidx.annotation.Keep
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

@Keep
data class PreUploadEntity constructor(

    val bizId : Int,

    val token: UploadSignatureInfo

)
