/*
 * Holds a pager's saved view state across save and restore. The current position and an optional
 * adapter state go into the Parcel after the base class's own state, and CREATOR rebuilds the
 * object by reading them back in that order.
 */
package com.dalveren.feeds.feedlibrary.storyremain.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class ViewPagerSavedState extends AbsSavedState {

    public static final Parcelable.Creator<ViewPagerSavedState> CREATOR =
            new ClassLoaderCreator<ViewPagerSavedState>() {
                @Override
                public ViewPagerSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                    return new ViewPagerSavedState(parcel, loader);
                }

                @Override
                public ViewPagerSavedState createFromParcel(Parcel parcel) {
                    return new ViewPagerSavedState(parcel, null);
                }

                @Override
                public ViewPagerSavedState[] newArray(int size) {
                    return new ViewPagerSavedState[size];
                }
            };

    public int position;
    public Parcelable adapterState;

    public ViewPagerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The one-argument createFromParcel passes a null loader, so this falls back to this
        // class's loader and the nested adapter state can still be read.
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        position = in.readInt();
        adapterState = in.readParcelable(loader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Fields must be written in the order the constructor reads them: base state first, then
        // position, then adapter state.
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }

    @Override
    public final String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + position + "}";
    }
}
