package com.dalveren.app.util.file

/** Uploads one file and says how it went. */
interface FileUploader2 {
    fun upload(): Result

    sealed class Result {
        /** The upload's answer, such as the uploaded file's id. */
        class Success(val message: String) : Result()

        /** Why it failed, and whether trying again may help. */
        class Error(val code: Int, val retryable: Boolean) : Result()
    }
}
