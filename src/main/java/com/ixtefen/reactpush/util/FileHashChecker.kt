package com.ixtefen.reactpush.util

import java.io.File
import java.security.MessageDigest

/** The MD5 hashes that manifests give their bundles and assets, in lower-case hex. */
object FileHashChecker {

    @JvmStatic
    fun md5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Whether the file is there and its MD5 is the hash given (in either case). */
    @JvmStatic
    fun matches(file: File, hash: String?): Boolean =
        hash != null && file.isFile && md5(file.readBytes()).equals(hash, ignoreCase = true)
}
