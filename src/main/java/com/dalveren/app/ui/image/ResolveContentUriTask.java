package com.dalveren.app.ui.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalveren.app.manager.ImageFileManager;

import java.io.File;
import java.util.concurrent.Callable;

public class ResolveContentUriTask implements Callable {
    public final SearchUploadView searchView;

    public ResolveContentUriTask(SearchUploadView searchUploadView) {
        this.searchView = searchUploadView;
    }

    @Override
    public Object call() throws Exception {
        SearchUploadView searchUploadView = this.searchView;
        if (searchUploadView.imageUri.startsWith("file://content://")) {
            Context context = searchUploadView.getContext();
            Uri uri = Uri.parse(searchUploadView.imageUri.substring(7));
            if (uri.getScheme().compareTo("content") == 0) {
                Cursor cursor = null;
                try {
                    String[] projection = {"_data"};
                    cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                    // Only the first row is read.
                    cursor.moveToFirst();
                    uri = Uri.fromFile(new File(cursor.getString(columnIndexOrThrow)));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            searchUploadView.imageUri = uri.toString();
        }
        return ImageFileManager.getImageSize(Uri.parse(searchUploadView.imageUri));
    }
}
