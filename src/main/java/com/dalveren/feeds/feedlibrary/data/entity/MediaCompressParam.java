package com.dalveren.feeds.feedlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The media compression settings of a post, kept with the post's state (FeedsConstantManager);
 * BitmapUtil reads the Android section's picture width.
 */
public class MediaCompressParam implements Parcelable {
    public static final Creator<MediaCompressParam> CREATOR = new Creator<MediaCompressParam>() {
        @Override
        public MediaCompressParam createFromParcel(Parcel in) {
            return new MediaCompressParam();
        }

        @Override
        public MediaCompressParam[] newArray(int size) {
            return new MediaCompressParam[size];
        }
    };

    private Platform android;

    public MediaCompressParam() {
    }

    public MediaCompressParam(Platform android) {
        this.android = android;
    }

    /** The Android section, or null when the settings have none. */
    public Platform getAndroid() {
        return android;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /** One platform's settings: the widest a picture may be, in pixels. */
    public static class Platform {
        private final int pictureMaxWidth;

        public Platform(int pictureMaxWidth) {
            this.pictureMaxWidth = pictureMaxWidth;
        }

        public int getPictureMaxWidth() {
            return pictureMaxWidth;
        }
    }
}
