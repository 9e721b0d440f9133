/*
 * Keeps a DirectoryInfo per resource ID in a DataStore that is obtained lazily, and prepares a
 * base directory on disk at construction. Saving an entry also starts directoryInfoUpdate on the
 * shared application scope. That work runs in the background, and the setter does not wait for it.
 */
package com.dalveren.dynamictranslation.core.store

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.dynamictranslation.core.data.DirectoryInfo
import com.dalveren.dynamictranslation.core.logger.Logging
import com.dalveren.dynamictranslation.core.util.AppDispatchers
import java.io.File
import kotlinx.coroutines.launch

internal class ResourceDirectoryStore(store: Lazy<DataStore>, private val baseDirectory: File) {

    private val datastore by store

    init {
        baseDirectory.mkdirs()
        // File.delete removes only a file or an empty directory and signals failure by returning
        // false. That result is ignored here.
        File(baseDirectory, "temp").delete()
    }

    fun hasDirectory(resourceId: String): Boolean {
        // Only checks whether the key is present, without reading or deserializing the stored
        // value.
        return datastore.contains(directoryKey(resourceId))
    }

    fun getDirectoryPath(resourceId: String): String? {
        val directoryInfo = getDirectoryInfo(resourceId)
        return directoryInfo?.path()
    }

    fun getDirectoryInfo(resourceId: String): DirectoryInfo? {
        return datastore.get(DirectoryInfo::class.java, directoryKey(resourceId))
    }

    fun setDirectoryInfo(resourceId: String, directoryInfo: DirectoryInfo) {
        Logging.debug("[Resource ID: $resourceId] Setting directory info: $directoryInfo ")
        datastore.put(directoryKey(resourceId), DataStoreValue(directoryInfo))
        // The launch is not awaited, so the success log below can appear before
        // directoryInfoUpdate has run.
        AppDispatchers.scope.launch { directoryInfoUpdate(directoryInfo) }
        Logging.debug("[Resource ID: $resourceId] Successfully set directory info: $directoryInfo")
    }

    private companion object DirectoryKeys {
        /**
         * For example, "menu" gives "menu_directory".
         */
        fun directoryKey(resourceId: String) = "${resourceId}_directory"
    }
}
