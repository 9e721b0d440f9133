package com.dalveren.sz.mediasdk.template;

import android.os.Parcel;
import android.os.Parcelable;


/** The category of the template library that a template was picked in. */
public class SSZMediaTemplateCategory implements Parcelable {
    private final String id;

    public SSZMediaTemplateCategory(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZMediaTemplateCategory> CREATOR = new Creator<SSZMediaTemplateCategory>() {
        @Override
        public SSZMediaTemplateCategory createFromParcel(Parcel in) {
            return new SSZMediaTemplateCategory(in.readString());
        }

        @Override
        public SSZMediaTemplateCategory[] newArray(int size) {
            return new SSZMediaTemplateCategory[size];
        }
    };
}
