package com.dalveren.feeds.feedlibrary.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The feeds' server whitelist as the post's state (FeedsConstantManager) keeps it; nothing reads a field of it yet. */
public class WhilteListModel implements Parcelable {
    public static final Creator<WhilteListModel> CREATOR = new Creator<WhilteListModel>() {
        @Override
        public WhilteListModel createFromParcel(Parcel in) {
            return new WhilteListModel();
        }

        @Override
        public WhilteListModel[] newArray(int size) {
            return new WhilteListModel[size];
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
