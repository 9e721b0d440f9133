/*
 * Runnable that writes a loaded bitmap to a file through ImageSaveHelper. On success it posts an
 * ImageShareTask on ThreadExecutor with the resulting file, passing on the same owner, promise
 * resolver and callback id. A failed save resolves the promise with an error and ends the chain at
 * this step.
 */
package com.dalveren.app.react.modules.app.automatedsharing;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtefen.android.appkit.thread.ThreadExecutor;
import com.dalveren.app.ui.sharing.base.helper.ImageSaveHelper;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

import java.io.File;

public final class SaveBitmapTask implements Runnable{

    public final String fileName;
    public final Bitmap bitmap;
    public final PromiseResolver responder;
    public final AutomatedSharingModule owner;
    public final String callbackId;

    public SaveBitmapTask(
        String fileName,
        Bitmap bitmap,
        PromiseResolver responder,
        AutomatedSharingModule owner, String callbackId) {
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.responder = responder;
        this.owner = owner;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        Uri uri = ImageSaveHelper.saveBitmap(fileName, bitmap);

        // A null Uri means the save failed; returning here keeps the share step from running
        // without a file.
        if (uri == null) {
            this.responder.resolve(DataResponse.error("Failed to save image to file"));
            return;
        }

        // The path of the returned Uri is used directly as a filesystem path for the File handed
        // to the share task.
        File file = new File(uri.getPath());

        ThreadExecutor.instance.post(new ImageShareTask(this.owner, this.responder, file, this.callbackId));
    }
}
