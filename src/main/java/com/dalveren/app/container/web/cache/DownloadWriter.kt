/*
 * Streams a download into a file and checks the result before the file is accepted. The file is
 * truncated, filled, synced, checked against the expected length, and optionally hashed through
 * the same open descriptor. The code then confirms that the path still names the file it opened,
 * using device and inode numbers. On any failure it deletes the file only if the path still refers
 * to that opened file, then rethrows.
 */
package com.dalveren.app.container.web.cache

import android.os.ParcelFileDescriptor
import android.system.Os
import android.system.StructStat
import com.dalveren.app.commonbiz.baseutils.pkgsize.StrongHashingUtil
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

internal object DownloadWriter {
    fun writeDownload(
        inputStream: InputStream,
        destFile: File,
        expectedLength: Long,
        expectedHash: String?
    ) {
        var writtenBytes: Long = 0
        var openedStat: StructStat? = null
        try {
            inputStream.use { source ->
                val dir = destFile.absoluteFile.parentFile ?: throw IOException("Download directory missing")
                // The second isDirectory check covers a directory created concurrently, for which
                // mkdirs returns false.
                if (!dir.isDirectory && !dir.mkdirs() && !dir.isDirectory) {
                    throw IOException("Cannot create download directory: $dir")
                }
                RandomAccessFile(destFile, "rw").use { output ->
                    openedStat = Os.fstat(output.fd)
                    // Mode "rw" does not truncate an existing file, so old bytes beyond the new
                    // length would otherwise survive.
                    output.setLength(0)
                    val buffer = ByteArray(8192)
                    while (true) {
                        val count = source.read(buffer)
                        if (count == -1) {
                            break
                        }
                        output.write(buffer, 0, count)
                        writtenBytes += count
                    }
                    // Flushes the data to storage before the length and hash are checked.
                    output.fd.sync()
                    // An expectedLength of -1 means unknown and skips the first comparison. For
                    // example, expecting 1000 and writing 998 throws.
                    if (
                        (expectedLength >= 0L && writtenBytes != expectedLength) ||
                        output.length() != writtenBytes
                    ) {
                        throw IOException(
                            "Download size mismatch: expected=$expectedLength " +
                                "actual=${output.length()} written=$writtenBytes"
                        )
                    }
                    if (!expectedHash.isNullOrEmpty()) {
                        output.seek(0)
                        // Hashes through /proc/self/fd on a duplicate of the open descriptor, so
                        // the bytes just written are read even if the path now names something
                        // else.
                        ParcelFileDescriptor.dup(output.fd).use { descriptor ->
                            val actualHash = StrongHashingUtil.getStrongHashing(
                                File("/proc/self/fd/${descriptor.fd}")
                            )
                            if (actualHash != expectedHash) {
                                throw IOException("fileMDD5=$actualHash, mdd5=$expectedHash")
                            }
                        }
                    }
                    // The path must still point at the file that was written.
                    val expectedStat = openedStat!!
                    // If another file was moved onto the path after opening, the device or inode
                    // differs and the download is rejected.
                    val currentStat = Os.stat(destFile.absolutePath)
                    if (
                        expectedStat.st_dev != currentStat.st_dev ||
                        expectedStat.st_ino != currentStat.st_ino
                    ) {
                        throw IOException("Downloaded file was replaced: $destFile")
                    }
                }
            }
        } catch (e: Exception) {
            // Only delete the file if it is still the one opened for writing.
            try {
                // Cleanup compares identities first so a file that replaced the written one is not
                // deleted. If the path is gone, the stat error is swallowed.
                val currentStat = Os.stat(destFile.absolutePath)
                if (
                    openedStat != null &&
                    openedStat!!.st_dev == currentStat.st_dev &&
                    openedStat!!.st_ino == currentStat.st_ino
                ) {
                    destFile.delete()
                }
            } catch (cleanupError: Throwable) {
            }
            // The original exception is always rethrown, so callers see the real failure rather
            // than a cleanup error.
            throw e
        }
    }
}
