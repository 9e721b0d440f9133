/*
 * Fills in omitted arguments for TrackEventSink.add. Bit 2 sets category to "default", bit 4 sets
 * tag to "", bit 8 sets isExposure to false and bit 16 sets value to null. For example, mask 24
 * keeps category and tag but sends a non-exposure event with no value. A non-null superCall always
 * throws.
 */
package com.dalveren.app.infra.performance.api.track;

import java.util.Map;

public final class TrackAddDefaultsKt {
    public static void addEvent(TrackEventSink sink, String name, String category, String tag, boolean isExposure, Map value, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: add");
        } else {
            if ((mask & 2) != 0) {
                category = "default";
            }
            if ((mask & 4) != 0) {
                tag = "";
            }
            if ((mask & 8) != 0) {
                isExposure = false;
            }
            if ((mask & 16) != 0) {
                value = null;
            }
            // The sink takes value before isExposure, the reverse of this helper's parameter
            // order.
            sink.add(name, category, tag, value, isExposure);
        }
    }
}
