package com.dalveren.luban.cpu.stacktrace

/** Whether FastStack's one start has been tried. */
internal object FastStackInitState {
    @Volatile
    @JvmField
    var initialized = false
}
