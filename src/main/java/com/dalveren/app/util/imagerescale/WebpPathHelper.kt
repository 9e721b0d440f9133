package com.dalveren.app.util.imagerescale

class WebpPathHelper {

    /**
     * Removes the ".webp" extension from the last path segment when that segment's
     * extension is webp; other urls are returned unchanged.
     */
    fun rewriteWebpPath(imgUrl: String): String {
        // "a/b/img.webp" becomes "a/b/img". A url with no slash has an empty last segment and is
        // returned unchanged.
        val loweUrl = imgUrl.substringAfterLast("/", "")
        val onlyWebpEx = loweUrl.substringAfterLast(".", "")
        val isOnlyWebpEx = onlyWebpEx == "webp"
        if (isOnlyWebpEx) {
            // rebuild the url from its parent path and the file name without the extension
            val baseUrl = imgUrl.substringBeforeLast("/")
            return "$baseUrl/" + loweUrl.removeSuffix(".webp")
        }

        return imgUrl
    }

    companion object {
        @JvmField val instance = WebpPathHelper()
    }
}
