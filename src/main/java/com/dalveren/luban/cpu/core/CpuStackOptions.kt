/*
 * Flags that choose how stack traces are captured: native stacks, fast Java stacks, the
 * suspend-timeout fix and native fallbacks.
 */
package com.dalveren.luban.cpu.core

data class CpuStackOptions(
    val needNativeStacktrace: Boolean = true,
    val faststackJava: Boolean = false,
    val fixStackTraceTimeout: Boolean = false,
    val fallbackNativeStackTrace: Boolean = false,
    val fallbackNativeStackTraceCrossJni: Boolean = false
)
