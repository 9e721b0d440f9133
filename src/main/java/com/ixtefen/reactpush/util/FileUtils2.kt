package com.ixtefen.reactpush.util

import android.content.Context
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.PluginManifest
import java.io.File

object FileUtils2 {

    @JvmStatic
    fun readPluginManifestFile(file: File): PluginManifest =
        ReactPush.JsonHelper.fromJson(file.readText(), PluginManifest::class.java)

    /** Lets everyone read the file, as bundles written by another process may not let the app. */
    @JvmStatic
    fun setReadable(file: File) {
        file.setReadable(true, false)
    }

    /** Deletes a file, or a folder with all it holds. */
    @JvmStatic
    fun deleteFile(file: File) {
        file.deleteRecursively()
    }

    /** Unpacks the zip into the folder. */
    @JvmStatic
    fun unzip(zip: File, folder: String) {
        zip.inputStream().use { Archives.unzip(it, Archives.into(File(folder))) }
    }

    /** Unpacks the 7z archive into the folder. */
    @JvmStatic
    fun extract7z(archive: File, folder: String) {
        Archives.un7z(archive.readBytes(), Archives.into(File(folder)))
    }

    /** The paths of the files in the folder and its subfolders. */
    @JvmStatic
    fun listPaths(folder: File): List<String> = folder.walk().filter { it.isFile }.map { it.path }.toList()

    @JvmStatic
    fun readRawResource(resId: Int, context: Context): String =
        context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
}
