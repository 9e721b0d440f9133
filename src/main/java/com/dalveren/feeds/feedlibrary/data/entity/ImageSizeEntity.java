/*
 * Holds an image's width and height as longs, plus a flag that records whether a size was set, and
 * carries all three across Android Parcels. writeToParcel writes the flag as one byte and then
 * width and height, and the Parcel constructor (called by CREATOR) reads them back in that same
 * order.
 */
package com.dalveren.feeds.feedlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageSizeEntity implements Parcelable {
    public static final Creator<ImageSizeEntity> CREATOR = new Creator<ImageSizeEntity>() {
        @Override
        public ImageSizeEntity createFromParcel(Parcel in) {
            return new ImageSizeEntity(in);
        }

        @Override
        public ImageSizeEntity[] newArray(int size) {
            return new ImageSizeEntity[size];
        }
    };
    /**
     * Not linked to width or height: the setters leave it unchanged, so callers must set it
     * themselves, and a new object reads as unset with a 0 by 0 size.
     */
    private boolean hasSet = false;
    private long width = 0;
    private long height = 0;

    public ImageSizeEntity() {
    }

    public ImageSizeEntity(Parcel in) {
        // Any nonzero byte reads as true, though writeToParcel only ever writes 1 or 0.
        hasSet = in.readByte() != 0;
        width = in.readLong();
        height = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order of flag, width, height must match the Parcel constructor exactly, or the
        // fields are read back shifted.
        dest.writeByte((byte) (hasSet ? 1 : 0));
        dest.writeLong(width);
        dest.writeLong(height);
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public boolean isHasSet() {
        return hasSet;
    }

    public void setHasSet(boolean hasSet) {
        this.hasSet = hasSet;
    }
}
