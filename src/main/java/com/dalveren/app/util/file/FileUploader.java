package com.dalveren.app.util.file;

import com.ixtefen.android.appkit.thread.TaskExecutor;

/** What the user component hands out as AppUserComponent.getFileUtil: uploads the user's files in the background. */
public class FileUploader {

    /** The business id of the shared images' uploads. */
    public static final int SHARE_IMAGE_BIZ_ID = 4227;

    public void upload(String path) {
        TaskExecutor.instance.execute(() -> FileUploadHelperKt.uploadBlocking(SHARE_IMAGE_BIZ_ID, path, -1L, NoOpProgressListener.INSTANCE));
    }
}
