package com.dalveren.sz.mediasdk.util;

import android.content.Context;

import java.io.File;

/** Where the media SDK keeps a business's files, and what a media file is. */
public final class MediaFileUtils {
    private MediaFileUtils() {
    }

    /** The business's folder in the app's files, made when missing. */
    public static String getBusinessDir(Context context, String businessId) {
        File dir = new File(new File(context.getFilesDir(), "mediasdk"), String.valueOf(businessId));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The media type of a picture (MIME) type: 1 a photo, 2 a video, 0 anything else. */
    public static int getMediaType(String pictureType) {
        if (pictureType == null) {
            return 0;
        }
        return pictureType.startsWith("image") ? 1 : pictureType.startsWith("video") ? 2 : 0;
    }

    /** A video file's rotation in degrees (0 when it can't be read). */
    public static VideoMeta getVideoMeta(String path) {
        VideoMeta meta = new VideoMeta();
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            meta.rotation = rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            meta.rotation = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return meta;
    }

    public static final class VideoMeta {
        public int rotation;
    }
}
