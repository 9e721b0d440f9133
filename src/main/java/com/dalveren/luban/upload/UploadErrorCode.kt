package com.dalveren.luban.upload

/** Why an upload failed; reported by ordinal. */
enum class UploadErrorCode {
    CREATE_ZIP_FAILED_MISS_FILE,
    CREATE_ZIP_FAILED,
    REQUEST_META_INFO_API_FAIL
}
