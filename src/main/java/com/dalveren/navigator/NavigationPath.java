/*
 * Describes a navigation target as either an Activity class or a URL, built by the two static
 * factories through the private Builder, and passes it between Android components as a Parcelable.
 * The Parcel constructor reads the fields in the same order writeToParcel writes them: class, key,
 * then url. Each factory sets only one of the two targets, so callers use hasActivityClass and
 * hasUrl to see which one a path holds.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NavigationPath implements Parcelable {
    
    /**
     * Null when the path came from forUrl; hasActivityClass tests exactly this.
     */
    private Class<? extends Activity> activityClass;
    private String key, url;
    
    private NavigationPath(Builder builder) {
        this.activityClass = builder.activityClass;
        this.key = builder.key;
        this.url = builder.url;
    }

    /**
     * Leaves url null, so hasUrl returns false for the result.
     */
    public static NavigationPath forActivity(Class<? extends Activity> activityClass) {
        return new Builder().activity(activityClass).build();
    }

    /**
     * Leaves activityClass null, so hasActivityClass returns false for the result.
     */
    public static NavigationPath forUrl(String url) {
        return new Builder().url(url).build();
    }
    
    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasActivityClass() {
        return activityClass != null;
    }

    public boolean hasUrl() {
        // TextUtils.isEmpty counts both null and "" as absent, so forUrl("") gives a path that
        // reports no URL.
        return !TextUtils.isEmpty(url);
    }

    private static final class Builder {

        private Class<? extends Activity> activityClass;
        private String key, url;

        public Builder() {
        }

        public Builder activity(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public NavigationPath build() {
            return new NavigationPath(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Class is Serializable, so the activity type goes through serialization; the write
        // order must match the Parcel constructor's read order.
        parcel.writeSerializable(this.activityClass);
        parcel.writeString(this.key);
        parcel.writeString(this.url);
    }

    protected NavigationPath(Parcel in) {
        // The raw cast gives back the generic type without any runtime check that the class
        // extends Activity.
        this.activityClass = (Class) in.readSerializable();
        this.key = in.readString();
        this.url = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<NavigationPath> CREATOR = new Creator<NavigationPath>() {
        @Override
        public NavigationPath createFromParcel(Parcel source) {
            return new NavigationPath(source);
        }

        @Override
        public NavigationPath[] newArray(int size) {
            return new NavigationPath[size];
        }
    };
}
