/* Sizes of the chat UI, in pixels of the device. */
package com.dalveren.chat.sdk.ui.util

import android.content.res.Resources

object ChatSdkDimens {

    /** The loading spinner's side: 48dp. */
    @JvmStatic
    val loadingIconSize: Int
        get() = (48 * Resources.getSystem().displayMetrics.density).toInt()
}
