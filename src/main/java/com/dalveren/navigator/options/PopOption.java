/*
 * Says how many entries a pop removes, plus a position that both factories set to 0. Both values
 * travel through a Parcel as two ints.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

public class PopOption implements Parcelable {

    private int position, count;

    private PopOption(int position, int count) {
        this.count = count;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    /**
     * Count is the only value that can change after creation; position stays as it was built or
     * read.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public static PopOption forCount(int count) {
        return new PopOption(0, count);
    }

    public static PopOption empty() {
        // A pop of zero entries at position 0.
        return new PopOption(0, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Count is written before position, and the Parcel constructor reads them back in that
        // same order.
        parcel.writeInt(this.count);
        parcel.writeInt(this.position);
    }

    protected PopOption(Parcel in) {
        this.count = in.readInt();
        this.position = in.readInt();
    }

    public static final Creator<PopOption> CREATOR = new Creator<PopOption>() {
        @Override
        public PopOption createFromParcel(Parcel source) {
            return new PopOption(source);
        }

        @Override
        public PopOption[] newArray(int size) {
            return new PopOption[size];
        }
    };
}
