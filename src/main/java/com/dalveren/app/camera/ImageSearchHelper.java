package com.dalveren.app.camera;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.FeatureToggleManager;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Finds the image that the image search hint offers: the latest image of the gallery, unless it is
 * the one that the user searched already (ImageSearchPhotoStore); null when there is none.
 */
public final class ImageSearchHelper implements Callable<GalleryItemInfo> {

    public final ImageSearchHint hint;

    public ImageSearchHelper(ImageSearchHint hint) {
        this.hint = hint;
    }

    /** Whether the app's feature toggle of that key is on. */
    public static boolean isFeatureEnabled(String key) {
        return FeatureToggleManager.getInstance(ShopeeApplication.getInstance()).isEnabled(key);
    }

    @Override
    public GalleryItemInfo call() {
        Context context = hint.getContext();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            String searched = ShopeeApplication.getPrefs("image_search_photo").getString("photo", null);
            if (path == null || path.equals(searched) || !new File(path).exists()) {
                return null;
            }
            return new GalleryItemInfo(path);
        }
    }
}
