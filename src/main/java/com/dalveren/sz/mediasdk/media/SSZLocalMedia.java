package com.dalveren.sz.mediasdk.media;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo or video of the device that the user picks in the media SDK; an empty one has no path. */
public class SSZLocalMedia implements Parcelable {

    private String path;

    public SSZLocalMedia() {
    }

    public SSZLocalMedia(String path) {
        this.path = path;
    }

    protected SSZLocalMedia(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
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
