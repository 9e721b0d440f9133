package com.dalveren.adstracking

import java.util.UUID

/** Makes the unique id that ties an ads click to its tracking, from the device and target type. */
object AdsUniqueIdGenerator {
    @JvmStatic
    fun generate(deviceId: String?, targetType: String?): String =
        UUID.nameUUIDFromBytes("$deviceId|$targetType|${System.nanoTime()}".toByteArray()).toString()
}
