package com.dalveren.app.react.perf

/** React page performance switches: whether a page's skeleton goes as soon as the page mounts. */
object ReactPerfConfig {
    @JvmField
    val hideSkeletonOnMount: Lazy<Boolean> = lazy { true }
}
