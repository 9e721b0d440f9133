package com.dalveren.sz.mediasdk.util;

import android.content.Context;

import java.io.File;

/** Where the media SDK keeps a business's files. */
public final class MediaFileUtils {
    private MediaFileUtils() {
    }

    /** The business's folder in the app's files, made when missing. */
    public static String getBusinessDir(Context context, String businessId) {
        File dir = new File(new File(context.getFilesDir(), "mediasdk"), String.valueOf(businessId));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
