package com.dalveren.sz.mediasdk.cache.utils

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger
import java.io.File
import java.io.IOException

/** Gives the file of a name in a folder, making both when [createFile] asks for it. */
object FileCreator {
    private const val TAG = "SgFileCreator"

    fun getFile(dir: String, fileName: String, createFile: Boolean): CreatedFile? {
        val file = File(dir, fileName)
        if (!file.exists()) {
            if (!createFile) {
                return null
            }
            try {
                file.parentFile?.mkdirs()
                if (!file.createNewFile()) {
                    return null
                }
            } catch (e: IOException) {
                MediaLogger.exception(TAG, "getFile, dir: $dir, fileName: $fileName", e)
                return null
            }
        }
        return CreatedFile(file.path)
    }
}
