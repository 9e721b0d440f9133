package com.dalveren.luban.common.utils.encrypt

import java.io.File
import java.security.MessageDigest

object MD5 {
    /** The file's MD5 in lower-case hex; empty when it cannot be read. */
    fun fileMd5(path: String): String = runCatching {
        val digest = MessageDigest.getInstance("MD5")
        File(path).inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        hex(digest.digest())
    }.getOrDefault("")

    fun md5(text: String): String = md5(text.toByteArray())

    fun md5(bytes: ByteArray): String = hex(MessageDigest.getInstance("MD5").digest(bytes))

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
