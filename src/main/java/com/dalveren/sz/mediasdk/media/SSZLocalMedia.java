package com.dalveren.sz.mediasdk.media;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo or video of the device that the user picks in the media SDK; an empty one has no path.
 * Its picture type is the file's MIME type ("image/jpeg", "video/mp4"), its duration is in ms, its
 * rotation in degrees (-1 while unknown), and its position is its row in the album (-1 when it is
 * in none).
 */
public class SSZLocalMedia implements Parcelable {

    private String path;
    private String pictureType = "";
    private int width;
    private int height;
    private long duration;
    private int rotation = -1;
    private int position = -1;

    public SSZLocalMedia() {
    }

    public SSZLocalMedia(String path) {
        this.path = path;
    }

    protected SSZLocalMedia(Parcel in) {
        path = in.readString();
        pictureType = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        rotation = in.readInt();
        position = in.readInt();
    }

    /** The media of the cursor's current row of the media store's columns; none without a path. */
    public static SSZLocalMedia valueOf(Cursor cursor) {
        int data = cursor.getColumnIndex("_data");
        if (data < 0 || cursor.getString(data) == null) {
            return null;
        }
        SSZLocalMedia media = new SSZLocalMedia(cursor.getString(data));
        int mime = cursor.getColumnIndex("mime_type");
        if (mime >= 0 && cursor.getString(mime) != null) {
            media.pictureType = cursor.getString(mime);
        }
        int width = cursor.getColumnIndex("width");
        if (width >= 0) {
            media.width = cursor.getInt(width);
        }
        int height = cursor.getColumnIndex("height");
        if (height >= 0) {
            media.height = cursor.getInt(height);
        }
        int duration = cursor.getColumnIndex("duration");
        if (duration >= 0) {
            media.duration = cursor.getLong(duration);
        }
        media.position = cursor.getPosition();
        return media;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType == null ? "" : pictureType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isVideo() {
        return pictureType.startsWith("video");
    }

    public boolean isImage() {
        return pictureType.startsWith("image");
    }

    @Override
    public String toString() {
        return "SSZLocalMedia{path=" + path + ", type=" + pictureType + ", " + width + "x" + height + ", duration="
                + duration + ", position=" + position + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(pictureType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeInt(rotation);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZLocalMedia> CREATOR = new Creator<SSZLocalMedia>() {
        @Override
        public SSZLocalMedia createFromParcel(Parcel in) {
            return new SSZLocalMedia(in);
        }

        @Override
        public SSZLocalMedia[] newArray(int size) {
            return new SSZLocalMedia[size];
        }
    };
}
