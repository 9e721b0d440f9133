package com.ixtefen.reactpush.util

import android.os.Environment

object StorageUtils {

    /** The bytes that the app can still write to its data storage. */
    @JvmStatic
    fun availableSpace(): Long = Environment.getDataDirectory().usableSpace
}
