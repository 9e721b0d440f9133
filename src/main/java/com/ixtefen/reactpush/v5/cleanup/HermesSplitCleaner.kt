/*
 * Deletes split artifacts left by the other of versions 8 and 9, but only once the current
 * version's own artifact exists. removeOtherVersionFiles handles the single split file and its
 * .crc companion under bundleDir. removeOtherVersionSplits handles the split directory under
 * reactPath. Any other version value deletes nothing, and onDone does nothing.
 */
package com.ixtefen.reactpush.v5.cleanup

import android.app.Application
import com.ixtefen.reactpush.core.CleanUpManager
import java.io.File

/**
 * Appended to a split file's full path to name its checksum file.
 */
private const val CRC_SUFFIX = ".crc"

internal class HermesSplitCleaner(private val bundleDir: String?, private val version: Int, private val external: Boolean, private val dimension: String, private val reactPath: String, application: Application) : CleanUpManager {

    override fun removeOtherVersionFiles() {
        // The current version's file must exist first, so the other version's file is kept until a
        // replacement is present.
        if (version == 8) {
            val v8SplitFile = File(getSplitPath(8))
            if (v8SplitFile.exists()) {
                val v9SplitFile = File(getSplitPath(9))
                if (v9SplitFile.exists()) {
                    // remove the stale CRC file
                    val v9CrcFile = File(v9SplitFile.path + CRC_SUFFIX)
                    // delete returns false when the file is absent; that result is ignored.
                    v9CrcFile.delete()
                    // remove the stale file
                    v9SplitFile.delete()
                }
            }
        } else if (version == 9) {
            val v9SplitFile = File(getSplitPath(9))
            if (v9SplitFile.exists()) {
                val v8SplitFile = File(getSplitPath(8))
                if (v8SplitFile.exists()) {
                    // remove the stale CRC file
                    val v8CrcFile = File(v8SplitFile.path + CRC_SUFFIX)
                    v8CrcFile.delete()
                    // remove the stale file
                    v8SplitFile.delete()
                }
            }
        }
    }

    override fun removeOtherVersionSplits() {
        if (version == 8) {
            // reactPath is joined without a separator, e.g. "/r/" and "xx" give
            // "/r/v8.split.hermes.xx".
            val v8SplitsPath = "${reactPath}v8.split.hermes.$dimension"
            if (File(v8SplitsPath).exists()) {
                val v9SplitsPath = "${reactPath}v9.split.hermes.$dimension"
                val v9SplitsFile = File(v9SplitsPath)
                if (v9SplitsFile.exists()) {
                    try {
                        // deleteRecursively reports partial failure by returning false, which is
                        // ignored; the catch swallows anything it throws.
                        v9SplitsFile.deleteRecursively()
                    } catch (ignored: Exception) {
                    }
                }
            }
        } else if (version == 9) {
            val v9SplitsPath = "${reactPath}v9.split.hermes.$dimension"
            if (File(v9SplitsPath).exists()) {
                val v8SplitsPath = "${reactPath}v8.split.hermes.$dimension"
                val v8SplitsFile = File(v8SplitsPath)
                if (v8SplitsFile.exists()) {
                    try {
                        v8SplitsFile.deleteRecursively()
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    override fun onDone() {
        // no-op
    }

    /**
     * With bundleDir "/b", version 9 and dimension "xx", external gives
     * "/b/react_manifest_v9.split.hermes.xx" and internal adds "_internal". A null bundleDir gives
     * "", which makes both callers' exists checks false, so nothing is deleted.
     */
    private fun getSplitPath(version: Int): String {
        return when {
            bundleDir == null -> ""
            external -> {
                "${bundleDir}/react_manifest_v$version.split.hermes.$dimension"
            }
            else -> {
                "${bundleDir}/react_manifest_v$version.split.hermes.${dimension}_internal"
            }
        }
    }
}
