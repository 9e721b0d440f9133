/*
 * Implements HashSpec for any algorithm name that MessageDigest accepts. It checks expected hex
 * digests and computes the digest of a stored file by reading it through FileStorage in 64 KiB
 * chunks, and the result is written as lowercase hex.
 */
package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadErrors
import com.dalveren.app.infra.filedelivery.download.api.FileStorage
import com.dalveren.app.infra.filedelivery.download.api.HashSpec
import java.security.MessageDigest

class DigestAlgorithmHasher(
    override val algorithm: String,
    private val digestAlgorithm: String,
    private val fileOpener: FileStorage,
) : HashSpec {
    /**
     * The expected hex length is two characters per digest byte, so SHA-256's 32 bytes give 64. An
     * unknown algorithm name makes getInstance throw when the object is built.
     */
    private val digestHexLength = MessageDigest.getInstance(digestAlgorithm).digestLength * 2

    override fun normalizeHex(value: String): String {
        val normalized = value.lowercase()
        return normalized
    }

    override fun isValidDigest(value: String): Boolean {
        val lengthMatches = value.length == digestHexLength
        // Both letter cases pass this check, while computeDigest only outputs lowercase, which is
        // the case normalizeHex produces.
        return lengthMatches && value.all {
            val isDecimal = it in '0'..'9'
            isDecimal || it in 'a'..'f' || it in 'A'..'F'
        }
    }

    override fun computeDigest(absolutePath: String): String {
        // A new instance is made on every call, so concurrent calls never share digest state.
        val messageDigest = MessageDigest.getInstance(digestAlgorithm)
        val stream = fileOpener.openInputStream(absolutePath)
        try {
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val bytesRead = stream.read(buffer)
                if (bytesRead < 0) break
                val chunkValid = bytesRead in 1..buffer.size
                if (!chunkValid) {
                    DownloadErrors.fail("FILE_READ_FAILED", "Invalid stream chunk")
                }
                messageDigest.update(buffer, 0, bytesRead)
            }
        } finally {
            // This runs in a finally block, so the stream is closed even if read or fail throws.
            stream.close()
        }
        val digest = messageDigest.digest()
        val hex = digest.joinToString(separator = "") {
            // Masking turns a signed byte such as -1 into 255, which gives "ff", and padding turns
            // 10 into "0a".
            Integer.toString(it.toInt() and 0xff, 16).padStart(2, '0')
        }
        return hex
    }
}
