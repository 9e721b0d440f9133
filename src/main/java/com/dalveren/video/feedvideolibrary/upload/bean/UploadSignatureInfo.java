package com.dalveren.video.feedvideolibrary.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The signature of a post's video upload, kept with the post's state (FeedsConstantManager); nothing reads a field of it yet. */
public class UploadSignatureInfo implements Parcelable {
    public static final Creator<UploadSignatureInfo> CREATOR = new Creator<UploadSignatureInfo>() {
        @Override
        public UploadSignatureInfo createFromParcel(Parcel in) {
            return new UploadSignatureInfo();
        }

        @Override
        public UploadSignatureInfo[] newArray(int size) {
            return new UploadSignatureInfo[size];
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
