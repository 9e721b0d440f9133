/*
 * Holds the parameters of a navigation jump together with an animation flag and a duration. The
 * JSON is stored as text so that writeToParcel can write it with writeString. getJsonObject parses
 * that text again through Navigator.parser on each call. getPushType reads its value from the
 * parsed result.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.dalveren.navigator.Navigator;

public class JumpOption implements Parcelable {
    
    private String json;
    private boolean animated;
    private int duration;
    
    private JumpOption(JsonObject json, int duration, boolean animated) {
        // Turned into text right away, so later changes to the passed JsonObject do not reach this
        // option.
        this.json = json.toString();
        this.duration = duration;
        this.animated = animated;
    }
    
    public static JumpOption createEmpty(){
        // An empty parameter object, a duration of 0 and animation on.
        return new JumpOption(new JsonObject(), 0, true);
    }

    public static JumpOption forJsonObject(JsonObject json) {
        return new JumpOption(json, 0, true);
    }
    
    public JsonObject getJsonObject() {
        return Navigator.parser.parse(json).getAsJsonObject();
    }

    /** The jump's parameters, as the JSON text they were stored in. */
    public String getParams() {
        return json;
    }

    /** The push type under "pushType" in the parameters; 0, a plain push, when there is none. */
    public int getPushType() {
        JsonObject params = getJsonObject();
        // Example: the parameters {"pushType":2} give 2, and {} gives 0. getAsInt fails when the
        // stored value is not a number.
        return params.has("pushType") ? params.get("pushType").getAsInt() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads in this same order: json, animated as a single byte (1 or
        // 0), then duration.
        parcel.writeString(this.json);
        parcel.writeByte(this.animated ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.duration);
    }

    protected JumpOption(Parcel in) {
        this.json = in.readString();
        this.animated = in.readByte() != 0;
        this.duration = in.readInt();
    }

    public static final Creator<JumpOption> CREATOR = new Creator<JumpOption>() {
        @Override
        public JumpOption createFromParcel(Parcel source) {
            return new JumpOption(source);
        }

        @Override
        public JumpOption[] newArray(int size) {
            return new JumpOption[size];
        }
    };
}
