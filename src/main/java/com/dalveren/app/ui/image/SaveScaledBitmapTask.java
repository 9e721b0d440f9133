/*
 * Writes the upload view's bitmap to a temporary JPEG and points the view's imageUri at it, but
 * only when the bitmap's shorter side is at least the screen width. When no bitmap is held, it
 * does nothing.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.manager.FileManager;
import com.dalveren.core.filestorage.data.StorageResult;

import java.io.OutputStream;
import java.util.concurrent.Callable;

public class SaveScaledBitmapTask implements Callable<Object> {
    public final SearchUploadView searchView;

    public SaveScaledBitmapTask(SearchUploadView searchUploadView) {
        this.searchView = searchUploadView;
    }

    @Override
    public Object call() throws Exception {
        SearchUploadView searchUploadView = this.searchView;
        Bitmap bitmap = searchUploadView.bitmapRef.get();
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: on a screen 1080 pixels wide, an 800x1200 bitmap returns here and keeps its
        // URI, while a 2000x3000 bitmap is written out.
        if (ResourceUtils.getScreenWidth() > Math.min(width, height)) {
            ResourceUtils.getScreenWidth();
            Math.min(width, height);
            return null;
        }
        // The current time in the name makes files written at different times get different names.
        String path = FileManager.getTempFilePath(TimeHelper.currentTime() + "_scaled.jpg.tmp");
        searchUploadView.fileStorage.prepareFile(path, FileManager.DEFAULT_LOCATION);
        // The stream is the data of a Success result, and try-with-resources closes it after JPEG
        // compression at quality 80.
        try (OutputStream outputStream = (OutputStream) ((StorageResult.Success) searchUploadView.fileStorage.openOutputStream(path, FileManager.DEFAULT_LOCATION, false)).data) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        }
        searchUploadView.imageUri = Uri.fromFile(searchUploadView.fileStorage.getFile(path, FileManager.DEFAULT_LOCATION)).toString();
        return null;
    }
}
