/*
 * Declares a pluggable attachment picker. pickFile receives a callback that gets a PickedFile or
 * null, and the host forwards activity results through onActivityResult along with their request
 * code.
 */
package com.dalveren.chat.sdk

import android.app.Activity
import android.content.Intent

/**
 * A pluggable bridge for picking chat attachments.
 */
interface FilePicker {
    data class PickedFile(
        val uri: String,
        val fileName: String,
        val fileExtension: String,
        val size: Long
    )

    fun getRequestCode(): Int
    fun pickFile(activity: Activity, callback: (PickedFile?) -> Unit)
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
