package com.dalveren.shpssdk.data;

import com.dalveren.shpssdk.annotation.Labeled;

/** One reading of a sensor or one location fix, as the collectors buffer them. */
public class Keyframe {
    @Labeled(name = "")
    public long timestamp;
    @Labeled(name = "")
    public float accuracy;
    @Labeled(name = "")
    public float latitude;
    @Labeled(name = "")
    public float longitude;
    @Labeled(name = "")
    public float[] values;

    public Keyframe copy() {
        Keyframe copy = new Keyframe();
        copy.timestamp = timestamp;
        copy.accuracy = accuracy;
        copy.latitude = latitude;
        copy.longitude = longitude;
        copy.values = values == null ? null : values.clone();
        return copy;
    }
}
