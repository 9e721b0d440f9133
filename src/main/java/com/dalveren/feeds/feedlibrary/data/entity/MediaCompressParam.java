package com.dalveren.feeds.feedlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The media compression settings of a post, kept with the post's state (FeedsConstantManager); nothing reads a setting of it yet. */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
