package com.dalveren.luban.common.utils.file

import java.io.File
import java.io.InputStream

object FileUtils {
    /** Deletes the file or directory; nothing for null. */
    fun deleteFile(file: File?) {
        file?.deleteRecursively()
    }

    /** Copies the stream into the file, then closes the stream; with no file, only closes it. */
    fun copyToFile(input: InputStream, file: File?) {
        input.use { source -> file?.outputStream()?.use { source.copyTo(it) } }
    }
}
