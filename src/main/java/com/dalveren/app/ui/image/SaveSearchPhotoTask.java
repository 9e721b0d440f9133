/*
 * Saves the upload view's bitmap as a JPEG named after its imageId, records the saved path as the
 * photo hint and logs it; when no bitmap is held it does nothing.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.camera.ImageSearchPhotoStore;
import com.dalveren.app.manager.ImageFileManager;

import java.util.concurrent.Callable;

public class SaveSearchPhotoTask implements Callable<Object> {
    public final SearchUploadView searchView;

    public SaveSearchPhotoTask(SearchUploadView searchUploadView) {
        this.searchView = searchUploadView;
    }

    @Override
    public Object call() {
        SearchUploadView searchUploadView = this.searchView;
        Bitmap bitmap = searchUploadView.bitmapRef.get();
        if (bitmap == null) {
            return null;
        }
        String path = ImageFileManager.getInstance().saveBitmap(searchUploadView.imageId + ".jpg", bitmap);
        // The hint store keeps the path returned by saveBitmap, not the bare file name.
        ImageSearchPhotoStore.savePhotoHint(path);
        AppLogger.debug("image_search image search hint photo saved " + path);
        return null;
    }
}
