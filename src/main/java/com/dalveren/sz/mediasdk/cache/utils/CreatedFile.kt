package com.dalveren.sz.mediasdk.cache.utils

/** A file that FileCreator made for a writer, and the path to delete once the writer is done with it. */
class CreatedFile(val filePath: String) {
    var deletePath: String? = null
}
