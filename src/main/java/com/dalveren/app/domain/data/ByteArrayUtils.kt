package com.dalveren.app.domain.data

/**
 * Turns bytes that JSON carries as a list of numbers back into a byte array.
 */
object ByteArrayUtils {
    @JvmStatic
    fun toByteArray(bytes: List<Int>?): ByteArray =
        bytes?.map { it.toByte() }?.toByteArray() ?: ByteArray(0)
}
