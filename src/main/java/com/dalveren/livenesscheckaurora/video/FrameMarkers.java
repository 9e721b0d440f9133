/*
 * Collects named markers, each with a timestamp and JSON details, and writes them into a JSON
 * result against a list of frame timestamps. timestamps, names and details are parallel lists that
 * callers fill at the same index. populateJson turns each marker's timestamp into a frame number
 * and reports how many frames lie before cutoffTime, together with the closed flag.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.livenesscheckaurora.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FrameMarkers {
    public final List<Long> timestamps = new ArrayList<Long>();
    public final List<String> names = new ArrayList<String>();
    public final List<JSONObject> details = new ArrayList<JSONObject>();
    public final long cutoffTime;
    public final boolean closed;

    public FrameMarkers(long cutoffTime, boolean closed) {
        this.cutoffTime = cutoffTime;
        this.closed = closed;
    }

    public void populateJson(JSONObject result, List<Long> keys) throws JSONException {
        int videoLength = keys.size();
        // The first key at or past cutoffTime sets videoLength to its index. For example, keys
        // [10, 20, 30] with cutoffTime 25 give 2. If no key reaches the cutoff, the full size is
        // kept.
        for (int index = 0; index < keys.size(); index++) {
            if (keys.get(index) >= cutoffTime) {
                videoLength = index;
                break;
            }
        }

        JSONArray markers = new JSONArray();
        for (int index = 0; index < timestamps.size(); index++) {
            Long timestamp = timestamps.get(index);
            // indexOf takes the first equal timestamp. Markers whose timestamp is absent from keys
            // are dropped, while markers past the cutoff are still written.
            int frameNumber = keys.indexOf(timestamp);
            if (frameNumber < 0) {
                continue;
            }

            JSONObject marker = new JSONObject();
            marker.put(StringDecoder.decode(""), names.get(index));
            marker.put(StringDecoder.decode(""), frameNumber);
            marker.put(StringDecoder.decode(""), details.get(index));
            markers.put(marker);
        }

        result.put(StringDecoder.decode(""), videoLength);
        result.put(StringDecoder.decode(""), closed);
        result.put(StringDecoder.decode(""), markers);
    }
}
