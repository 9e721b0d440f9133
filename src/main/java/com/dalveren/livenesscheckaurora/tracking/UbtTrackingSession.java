/*
 * Builds analytics events for one tracking session and sends them through the UBT tracker from
 * TrackerFactory. Each event starts as a fresh map from baseData, which copies a few config
 * values, and gets event-specific fields before track wraps it in an EventDataSource. A retreat
 * record (retreatState) and a span record (pendingSpan) are opened as state objects; finishRetreat
 * and finishSpan report each one and then clear it. finish closes both, turns a pending label into
 * a step entry, and emits a summary while the active, paused and closed flags allow it. The
 * convert helpers turn org.json trees into plain maps and lists for the event payload.
 */
package com.dalveren.livenesscheckaurora.tracking;

import android.content.Context;

import com.dalveren.livenesscheckaurora.StringDecoder;
import com.dalveren.shopeetracker.TrackerFactory;
import com.dalveren.shopeetracker.model.EventDataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UbtTrackingSession {
    /**
     * statusName returns SECTION_MAIN for code 0, and finish uses SECTION_MAIN, SECTION_RESULT and
     * SECTION_OTHER to classify a step's outcome.
     */
    public static final String SECTION_MAIN = StringDecoder.decode("");
    public static final String SECTION_RESULT = StringDecoder.decode("");
    public static final String SECTION_OTHER = StringDecoder.decode("");
    public static final String SECTION_LAST = StringDecoder.decode("");

    public final Context context;
    /**
     * After the constructor this is never null, so every opt* read below falls back to its default
     * instead of failing.
     */
    public final JSONObject config;
    public final String sessionId;
    /**
     * finish copies both lists into the summary event, so the event keeps its own lists even if
     * these grow later.
     */
    public final List<String> visited = new ArrayList<>();
    public final List<Map<String, Object>> steps = new ArrayList<>();

    /**
     * finishSpan moves this to the span's exit page.
     */
    public String currentPage = StringDecoder.decode("");
    /**
     * finish acts only while active is true and paused and closed are false. It sets paused
     * itself, so repeat calls do nothing while paused stays true.
     */
    public boolean active;
    public boolean paused;
    public boolean closed;
    /**
     * The value -1 marks a timestamp as not yet set. finish tests startedAt >= 0 and firstActionAt
     * < 0 against it.
     */
    public long startedAt = -1L;
    public long firstActionAt = -1L;
    public long lastTimestamp = -1L;
    public String lastAction;
    public String pendingLabel;
    public PendingSpan pendingSpan;
    public RetreatState retreatState;

    public UbtTrackingSession(Context context, JSONObject config, String sessionId) {
        this.context = context;
        // A null config becomes an empty JSONObject, so each lookup returns its default value.
        this.config = config == null ? new JSONObject() : config;
        this.sessionId = sessionId;
    }

    /**
     * Codes 0 to 17 each map to a decoded name, with code 0 sharing SECTION_MAIN. Any other value,
     * including a negative one, falls to the default branch.
     */
    public static String statusName(int code) {
        switch (code) {
            case 0:
                return SECTION_MAIN;
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            case 7:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            case 10:
                return StringDecoder.decode("");
            case 11:
                return StringDecoder.decode("");
            case 12:
                return StringDecoder.decode("");
            case 13:
                return StringDecoder.decode("");
            case 14:
                return StringDecoder.decode("");
            case 15:
                return StringDecoder.decode("");
            case 16:
                return StringDecoder.decode("");
            case 17:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    /**
     * This opens at most one retreat: while retreatState is set the call returns without tracking.
     * It stamps the wall-clock start, then fills the event from config with fixed defaults (false,
     * empty list, 0, 10, 1, false, true, 5, 12000).
     */
    public final void startRetreat(long actionDuration) {
        if (retreatState != null) {
            return;
        }
        retreatState = new RetreatState();
        retreatState.startTime = System.currentTimeMillis();
        Map<String, Object> data = baseData();
        data.put(StringDecoder.decode(""), sessionId);
        data.put(StringDecoder.decode(""), config.optBoolean(StringDecoder.decode(""), false));
        // A missing or non-array value gives an empty list; otherwise the array is converted
        // recursively.
        JSONArray array = config.optJSONArray(StringDecoder.decode(""));
        data.put(StringDecoder.decode(""), array == null
                ? new ArrayList<>()
                : convertArray(array));
        data.put(StringDecoder.decode(""), config.optInt(StringDecoder.decode(""), 0));
        data.put(StringDecoder.decode(""), config.optInt(StringDecoder.decode(""), 10));
        data.put(StringDecoder.decode(""), config.optInt(StringDecoder.decode(""), 1));
        data.put(StringDecoder.decode(""), config.optBoolean(StringDecoder.decode(""), false));
        data.put(StringDecoder.decode(""), config.optBoolean(StringDecoder.decode(""), true));
        data.put(StringDecoder.decode(""), config.optInt(StringDecoder.decode(""), 5));
        data.put(StringDecoder.decode(""), config.optLong(StringDecoder.decode(""), 12000L));
        // Each entry is rounded by readRounded, with a default of 100 for the first entry and 0
        // for the rest. For example, a config value of 2.6 is stored as 3.
        Map<String, Object> roundedValues = new LinkedHashMap<>();
        roundedValues.put(StringDecoder.decode(""), readRounded(100, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        roundedValues.put(StringDecoder.decode(""), readRounded(0, StringDecoder.decode("")));
        data.put(StringDecoder.decode(""), roundedValues);
        // The integer is clamped into 0..2, so 5 becomes 2 and -1 becomes 0.
        data.put(StringDecoder.decode(""), Math.max(0, Math.min(2, config.optInt(StringDecoder.decode(""), 0))));
        // The value is clamped into 0..1 as a float, with 0.5 as the default; 1.7 becomes 1.0.
        data.put(StringDecoder.decode(""), Math.max(0f, Math.min(1f, (float) config.optDouble(StringDecoder.decode(""), 0.5d))));
        JSONObject nestedConfig = config.optJSONObject(StringDecoder.decode(""));
        // The nested object is only added when config holds one; no default is written.
        if (nestedConfig != null) {
            data.put(StringDecoder.decode(""), convertObject(nestedConfig));
        }
        data.put(StringDecoder.decode(""), actionDuration);
        track(StringDecoder.decode(""), StringDecoder.decode(""), data);
    }

    /**
     * This does nothing when no retreat is open. The exit status becomes the state's reason and
     * appears in the summary along with the finish timestamp.
     */
    public final void finishRetreat(long timestamp, String exitStatus) {
        RetreatState state = retreatState;
        if (state == null) {
            return;
        }
        state.reason = exitStatus;
        Map<String, Object> data = baseData();
        data.put(StringDecoder.decode(""), state.startTime);
        // The event gets its own copy of the cards list, though the card maps inside are still
        // shared with the state.
        data.put(StringDecoder.decode(""), new ArrayList<>(state.cards));
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put(StringDecoder.decode(""), state.reason);
        summary.put(StringDecoder.decode(""), timestamp);
        data.put(StringDecoder.decode(""), summary);
        track(StringDecoder.decode(""), StringDecoder.decode(""), data);
        // Clearing the state only after track lets the next startRetreat open a new retreat.
        retreatState = null;
    }

    /**
     * This does nothing without an open span. The exit page also becomes currentPage, and the
     * span's step text is sent as one string.
     */
    public final void finishSpan(long timestamp, String exitTo) {
        PendingSpan span = pendingSpan;
        if (span == null) {
            return;
        }
        span.endTime = timestamp;
        span.endPage = exitTo;
        currentPage = exitTo;
        Map<String, Object> data = baseData();
        data.put(StringDecoder.decode(""), span.startTime);
        data.put(StringDecoder.decode(""), span.endTime);
        data.put(StringDecoder.decode(""), span.steps.toString());
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put(StringDecoder.decode(""), span.startTime);
        summary.put(StringDecoder.decode(""), span.endPage);
        summary.put(StringDecoder.decode(""), span.endTime);
        data.put(StringDecoder.decode(""), summary);
        track(StringDecoder.decode(""), StringDecoder.decode(""), data);
        pendingSpan = null;
    }

    /**
     * Each call returns a new insertion-ordered map, so callers can add fields freely. Three
     * config strings default to "", a boolean defaults to false, and the session value is added
     * only when it is non-empty.
     */
    public final Map<String, Object> baseData() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(StringDecoder.decode(""), config.optString(StringDecoder.decode(""), ""));
        data.put(StringDecoder.decode(""), config.optString(StringDecoder.decode(""), ""));
        data.put(StringDecoder.decode(""), config.optString(StringDecoder.decode(""), ""));
        String sessionKey = StringDecoder.decode("");
        String session = config.optString(StringDecoder.decode(""), "");
        if (!session.isEmpty()) {
            data.put(sessionKey, session);
        }
        data.put(StringDecoder.decode(""), config.optBoolean(StringDecoder.decode(""), false));
        return data;
    }

    /**
     * The page section and target type are always empty strings. Any RuntimeException from getting
     * the tracker or sending the event is swallowed, so a tracking failure never reaches the
     * caller.
     */
    public final void track(String type, String name, Map<String, Object> data) {
        EventDataSource source = new EventDataSource();
        source.setOperation(type);
        source.setPage_type(name);
        source.setPage_section("");
        source.setTarget_type("");
        source.setData(data);
        try {
            TrackerFactory.getUbtTracker().trackEvent(source);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * A JSONObject.NULL element becomes a Java null at the same index, so the list length always
     * equals the array length.
     */
    public final List<Object> convertArray(JSONArray array) {
        ArrayList<Object> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            result.add(value == JSONObject.NULL ? null : convertValue(value));
        }
        return result;
    }

    /**
     * Members that are null or JSONObject.NULL are dropped, unlike in convertArray, where their
     * position is kept. Key order follows json.keys().
     */
    public final Map<String, Object> convertObject(JSONObject json) {
        Map<String, Object> result = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL) {
                result.put(key, convertValue(value));
            }
        }
        return result;
    }

    /**
     * Objects and arrays recurse; any other value, such as a string, number or boolean, is
     * returned unchanged.
     */
    public final Object convertValue(Object value) {
        if (value instanceof JSONObject) {
            return convertObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return convertArray((JSONArray) value);
        }
        return value;
    }

    /** Closes open retreat and span records once and reports the session summary. */
    public void finish(long timestamp, String result) {
        if (active && !paused && !closed) {
            paused = true;
            lastAction = result;
            lastTimestamp = timestamp;
            // Both open records close with the same timestamp, and the result serves as both the
            // retreat reason and the span's exit page. They close before the summary is built.
            finishRetreat(timestamp, result);
            finishSpan(timestamp, result);
            // If the session started but no first action was recorded, the finish time stands in
            // for it.
            if (startedAt >= 0L && firstActionAt < 0L) {
                firstActionAt = timestamp;
            }
            String label = pendingLabel;
            if (label != null) {
                // The outcome is SECTION_MAIN when the result equals it and SECTION_OTHER
                // otherwise. A match on the second decoded value then overrides either choice with
                // SECTION_RESULT.
                String outcome = SECTION_MAIN;
                if (!outcome.equals(result)) {
                    outcome = SECTION_OTHER;
                }
                if (StringDecoder.decode("").equals(result)) {
                    outcome = SECTION_RESULT;
                }
                long firstAt = firstActionAt;
                // The entry stores the outcome and the first-action time but not the label itself.
                // Clearing pendingLabel means the label produces only one step.
                if (pendingLabel != null) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put(StringDecoder.decode(""), outcome);
                    entry.put(StringDecoder.decode(""), firstAt);
                    steps.add(entry);
                    pendingLabel = null;
                }
            }
            // A summary is sent only if startedAt was set, and the step list is included only when
            // it is non-empty.
            if (startedAt >= 0L) {
                Map<String, Object> data = baseData();
                data.put(StringDecoder.decode(""), startedAt);
                data.put(StringDecoder.decode(""), firstActionAt);
                data.put(StringDecoder.decode(""), new ArrayList<>(visited));
                if (!steps.isEmpty()) {
                    data.put(StringDecoder.decode(""), new ArrayList<>(steps));
                }
                track(StringDecoder.decode(""), StringDecoder.decode(""), data);
            }
        }
    }

    /**
     * Only codes 0 to 9, 13, 14 and 19 have names. Every other code returns null, which callers
     * must handle.
     */
    public final String actionName(int code) {
        switch (code) {
            case 0:
                return StringDecoder.decode("");
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            case 7:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            case 13:
                return StringDecoder.decode("");
            case 14:
                return StringDecoder.decode("");
            case 19:
                return StringDecoder.decode("");
            default:
                return null;
        }
    }

    /**
     * optDouble falls back to def when the key is missing or not numeric. Math.round on a float
     * rounds half up, so 2.5 gives 3 and -2.5 gives -2.
     */
    public final int readRounded(int def, String key) {
        return Math.round((float) config.optDouble(key, def));
    }

    /**
     * Immutable holder; value is a boxed Integer, so it can be null.
     */
    public static final class CallResult {
        public final int code;
        public final Integer value;
        public final String text;
        public final long duration;

        public CallResult(int code, Integer value, String text, long duration) {
            this.code = code;
            this.value = value;
            this.text = text;
            this.duration = duration;
        }
    }

    public static final class TrackingEvent2 {
        public final boolean success;
        public final boolean cached;
        public final boolean fromCache;
        public final int count;
        public final String label;
        public final int position;
        public final List<Map<String, Object>> items;

        public TrackingEvent2(boolean success, boolean cached, boolean fromCache, int count, String label, int position, List<Map<String, Object>> items) {
            this.success = success;
            this.cached = cached;
            this.fromCache = fromCache;
            this.count = count;
            // A null label becomes "", and the items are copied into a new list so later changes
            // to the caller's list are not seen; null items give an empty list.
            this.label = label == null ? "" : label;
            this.position = position;
            this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        }
    }

    /**
     * endTime stays -1 and endPage stays null until finishSpan fills them. The private constructor
     * still lets the enclosing class create instances.
     */
    public static final class PendingSpan {
        public String endPage;
        public final StringBuilder steps = new StringBuilder();
        public long endTime = -1L;
        public final long startTime;

        private PendingSpan(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * startRetreat sets startTime, addEntry appends cards, and finishRetreat copies the cards into
     * its event.
     */
    public static final class RetreatState {
        public String reason;
        public final List<Map<String, Object>> cards = new ArrayList<>();
        public long startTime = -1L;

        private RetreatState() {
        }

        /**
         * The state must be non-null. Each call appends one ordered map of reason and time.
         */
        public static void addEntry(RetreatState state, String reason, long time) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(StringDecoder.decode(""), reason);
            map.put(StringDecoder.decode(""), time);
            state.cards.add(map);
        }
    }
}
