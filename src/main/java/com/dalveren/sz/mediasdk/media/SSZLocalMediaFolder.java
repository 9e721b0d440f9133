package com.dalveren.sz.mediasdk.media;

import android.database.Cursor;

/**
 * A folder of the album: a row of the folder loader's cursor (its bucket id, name, cover and
 * count), and the loader type its media are loaded with (1 photos, 2 videos, 0 both).
 */
public class SSZLocalMediaFolder {

    private long bucketId;
    private String name;
    private String coverPath;
    private int imageNum;
    private int loaderType;

    /** The folder of the cursor's current row. */
    public static SSZLocalMediaFolder valueOf(Cursor cursor) {
        SSZLocalMediaFolder folder = new SSZLocalMediaFolder();
        folder.bucketId = cursor.getLong(cursor.getColumnIndexOrThrow("bucket_id"));
        folder.name = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
        folder.coverPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        folder.imageNum = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        return folder;
    }

    public long getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getImageNum() {
        return imageNum;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }
}
