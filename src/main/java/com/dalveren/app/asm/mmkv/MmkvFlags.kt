package com.dalveren.app.asm.mmkv

/**
 * Switches of the key-value storage: whether stores are written off the caller's thread.
 */
object MmkvFlags {
    @JvmField
    var shouldWriteAsync = false
}
