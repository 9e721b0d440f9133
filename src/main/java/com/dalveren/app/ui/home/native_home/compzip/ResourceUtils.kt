/*
 * Turns an image value from JSON into a URL string. A non-blank string that is already a valid URL
 * is returned as is, and any other non-blank string is appended as a path segment to
 * imageServerUrl.
 */
package com.dalveren.app.ui.home.native_home.compzip

import android.net.Uri
import android.webkit.URLUtil
import androidx.annotation.Keep
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfC

@Keep
class ResourceUtils(
    private val imageServerUrl: String,
) {

    fun getImageUrl(obj: Any?): String {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(obj), this, perfEntry, false, 28715, arrayOf<Class<*>>(Any::class.java), String::class.java)) { return ShPerfC.perf(arrayOf<Any?>(obj), this, perfEntry, false, 28715, arrayOf<Class<*>>(Any::class.java), String::class.java) as String }
        if (obj is String && obj.isNotBlank()) {
            if (URLUtil.isValidUrl(obj)) {
                return obj
            }
            // If building the URL throws, the empty string is returned; non-strings and blank
            // strings also end as the empty string.
            return kotlin.runCatching { Uri.parse(imageServerUrl).buildUpon().appendPath(obj).toString() }.getOrNull() ?: ""
        }
        return ""
    }
    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
