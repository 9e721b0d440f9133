package com.dalveren.sz.sellersupport.chat.util

import com.dalveren.core.imageloader.target.SimpleTarget
import java.io.File

/**
 * Completion is a no-op, so a load into this target has effect only through the loader itself.
 */
class FileImageTarget : SimpleTarget<File>() {
    override fun onResourceReady(resource: File) {
        // The loaded file is not used.
    }
}
