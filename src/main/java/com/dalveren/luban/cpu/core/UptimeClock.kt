/*
 * Deadline clock based on uptimeMillis, which does not advance during deep sleep.
 */
package com.dalveren.luban.cpu.core

import android.os.SystemClock

internal object UptimeClock : () -> Long {
    override fun invoke(): Long = SystemClock.uptimeMillis()
}
