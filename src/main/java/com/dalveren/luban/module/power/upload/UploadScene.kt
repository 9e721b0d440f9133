package com.dalveren.luban.module.power.upload

/** What a power report is about: the monitor that found the issue. */
enum class UploadScene {
    cpu
}

/** The type of a power report, which is the scene it came from. */
typealias ReportType = UploadScene

/** A first upload, or the retry of one that was not delivered. */
enum class UploadMode {
    normal,
    retry
}
