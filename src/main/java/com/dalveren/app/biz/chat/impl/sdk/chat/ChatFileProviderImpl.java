/*
 * Resolves a file URL for the chat SDK by running a FileUploader on it and converting the result.
 * Success becomes a Cached outcome carrying the returned url and metadata, and failure becomes a
 * Redirect carrying the failure reason. resolve waits for upload() to return, so it takes as long
 * as the upload itself.
 */
package com.dalveren.app.biz.chat.impl.sdk.chat;

import com.dalveren.app.biz.chat.impl.network.util.file.FileUploadService.FileUploadResult;
import com.dalveren.app.biz.chat.impl.util.file.uploaders.FileUploader;
import com.dalveren.chat.sdk.data.file.FileResolver;
import com.dalveren.chat.sdk.data.file.FileSource;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class ChatFileProviderImpl implements FileResolver {
    @Override
    @NotNull
    public FileSource.Outcome resolve(@NotNull String url) {
        FileUploadResult result = (new FileUploader(url, 0, false, 2, null)).upload();
        FileSource.Outcome outcome;
        if (result instanceof FileUploadResult.FileUploadSuccess) {
            FileUploadResult.FileUploadSuccess success = (FileUploadResult.FileUploadSuccess) result;
            outcome = new FileSource.Outcome.Cached(success.url, success.metadata);
        } else {
            // Any result that is neither success nor failure throws NoWhenBranchMatchedException
            // instead of producing an outcome.
            if (!(result instanceof FileUploadResult.FileUploadFailure)) {
                throw new NoWhenBranchMatchedException();
            }

            FileUploadResult.FileUploadFailure failure = (FileUploadResult.FileUploadFailure) result;
            outcome = new FileSource.Outcome.Redirect(failure.reason);
        }
        return outcome;
    }
}
