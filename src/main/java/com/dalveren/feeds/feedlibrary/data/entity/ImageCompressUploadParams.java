package com.dalveren.feeds.feedlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** An image of a post to compress and upload, kept with the post's state (FeedsConstantManager); nothing reads a field of it yet. */
public class ImageCompressUploadParams implements Parcelable {
    public static final Creator<ImageCompressUploadParams> CREATOR = new Creator<ImageCompressUploadParams>() {
        @Override
        public ImageCompressUploadParams createFromParcel(Parcel in) {
            return new ImageCompressUploadParams();
        }

        @Override
        public ImageCompressUploadParams[] newArray(int size) {
            return new ImageCompressUploadParams[size];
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
