/*
 * Holds a text string and an enabled flag that Android can write to a Parcel and rebuild from one.
 */
package com.dalveren.feeds.feedlibrary.editor.multitouch;

import android.os.Parcel;
import android.os.Parcelable;

public class TouchViewData implements Parcelable {
    public String text;
    public boolean enabled = false;

    public TouchViewData(String text) {
        this.text = text;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    /**
     * Any nonzero byte reads back as enabled.
     */
    public TouchViewData(Parcel in) {
        this.text = in.readString();
        this.enabled = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static field to rebuild instances from a Parcel.
     */
    public static final Creator<TouchViewData> CREATOR = new Creator<TouchViewData>() {
        @Override
        public TouchViewData createFromParcel(Parcel source) {
            return new TouchViewData(source);
        }

        @Override
        public TouchViewData[] newArray(int size) {
            return new TouchViewData[size];
        }
    };
}
