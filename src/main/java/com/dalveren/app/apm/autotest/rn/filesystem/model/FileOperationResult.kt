package com.dalveren.app.apm.autotest.rn.filesystem.model

/** What a file operation of the auto-test file system returns to its caller. */
data class FileOperationResult(val result: String)
