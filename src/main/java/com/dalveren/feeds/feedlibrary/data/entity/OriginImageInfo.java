/*
 * Carries an original image's resolution text and its file size, and is both Serializable and
 * Parcelable. The Parcel form is the resolution string followed by the size int, read back in that
 * order by the Parcel constructor that CREATOR calls.
 */
package com.dalveren.feeds.feedlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OriginImageInfo implements Serializable,Parcelable {
    private String original_resolution;
    private int original_file_size;


    public int getOriginal_file_size() {
        return original_file_size;
    }

    public void setOriginal_file_size(int original_file_size) {
        this.original_file_size = original_file_size;
    }

    public String getOriginal_resolution() {
        // A null resolution, as after the no-arg constructor, reads as an empty string, but the
        // field itself stays null and writeToParcel still writes null.
        return original_resolution != null?original_resolution:"" ;
    }

    public void setOriginal_resolution(String original_resolution) {
        this.original_resolution = original_resolution;
    }

    public OriginImageInfo(){}

    public static final Creator<OriginImageInfo> CREATOR = new Creator<OriginImageInfo>() {
        @Override
        public OriginImageInfo createFromParcel(Parcel in) {
            return new OriginImageInfo(in);
        }

        @Override
        public OriginImageInfo[] newArray(int size) {
            return new OriginImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor, string first and then int; changing only
        // one side misreads the size.
        dest.writeString(original_resolution);
        dest.writeInt(original_file_size);
    }

    public OriginImageInfo(Parcel in) {
        original_resolution = in.readString();
        original_file_size = in.readInt();
    }
}
