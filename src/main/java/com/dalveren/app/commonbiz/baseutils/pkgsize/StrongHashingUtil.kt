/*
 * Computes a lowercase hex digest of a file's contents and returns an empty string when hashing
 * fails. The file is streamed through a digest from MessageDigestFactory, and the result bytes are
 * encoded to hex. Read and close failures are both reported to LuBanSDK and logged through
 * Splogger with process, thread and uptime details.
 */
package com.dalveren.app.commonbiz.baseutils.pkgsize

import android.os.SystemClock
import android.util.Log
import com.dalveren.app.splogger.api.SploggerProvider
import com.dalveren.luban.LuBanSDK
import com.dalveren.messagedigestwrapper.HashAlgorithm
import com.dalveren.messagedigestwrapper.MessageDigestFactory
import java.io.File
import java.io.FileInputStream

object StrongHashingUtil {
    private val DIGITS_LOWER = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

        /**
         * Converts an array of bytes to an array of hex characters.
         *
         * @param data       a byte[] to convert to Hex characters
         * @param toDigits   the output alphabet (must contain at least 16 chars)
         * @return A CharArray containing the Hex characters
         */
    private fun encodeHex(data: ByteArray, toDigits: CharArray): CharArray {
        val l = data.size
        // Each byte yields two characters, so the output is twice the input length.
        val out = CharArray(l shl 1)
        // two characters form the hex value.
        var i = 0
        var j = 0
        while (i < l) {
            // Masking after toInt drops sign extension, so byte 0xAF (-81) gives high nibble 10 as
            // 'a' and low nibble 15 as 'f'.
            out[j++] = toDigits[(0xF0 and data[i].toInt()).ushr(4)]
            out[j++] = toDigits[0x0F and data[i].toInt()]
            i++
        }
        return out
    }

    private fun logHashFailure(file: File, event: String, e: Exception) {
        // Catching Throwable keeps a logging error from escaping into the hashing call that
        // triggered it.
        try {
            SploggerProvider.get()?.logInfo(
                "StrongHashingUtil event=" + event +
                    " path=" + file.absolutePath +
                    " pid=" + android.os.Process.myPid() +
                    " tid=" + android.os.Process.myTid() +
                    " uptime=" + SystemClock.uptimeMillis() +
                    "\n" + Log.getStackTraceString(e),
                null,
            )
        } catch (_: Throwable) {
            // Failures while logging are ignored
        }
    }

    fun getStrongHashing(file: File): String {
        var valSHA: String
        var finis: FileInputStream? = null
        try {
            try {
                val digest = MessageDigestFactory.Companion.getInstance(HashAlgorithm.TITANIUM)
                finis = FileInputStream(file)
                val buffer = ByteArray(1024)
                // The read returns -1 at end of file, and each chunk of up to 1024 bytes is fed to
                // the digest until then.
                var len = finis.read(buffer, 0, 1024)
                while (len > -1) {
                    digest.update(buffer, 0, len)
                    len = finis.read(buffer, 0, 1024)
                }

                valSHA = String(encodeHex(digest.digest(), DIGITS_LOWER))
            } catch (e: Exception) {
                valSHA = ""
                LuBanSDK.nonFatal().reportException(e)
                logHashFailure(file, "HASH_FAILED", e)
            }
        } finally {
            // The close runs whether or not hashing succeeded, and a close failure is reported
            // without changing the returned value.
            try {
                finis?.close()
            } catch (ex: Exception) {
                LuBanSDK.nonFatal().reportException(ex)
                logHashFailure(file, "CLOSE_FAILED", ex)
            }
        }
        return valSHA
    }

}
