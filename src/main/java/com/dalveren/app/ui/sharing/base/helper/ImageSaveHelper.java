package com.dalveren.app.ui.sharing.base.helper;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saves an image to share as a JPEG file in the app's cache, named after where it came from. */
public final class ImageSaveHelper {

    private ImageSaveHelper() {}

    /** The file's Uri, or null when it can't be written. */
    public static Uri saveBitmap(String fileName, Bitmap bitmap) {
        File file = new File(ShopeeApplication.instance.getCacheDir(), "share_" + Integer.toHexString(fileName.hashCode()) + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
