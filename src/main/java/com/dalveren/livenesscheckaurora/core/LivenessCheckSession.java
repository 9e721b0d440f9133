/*
 * Tracks one liveness check session: a list of frame metrics, the active task, and the status,
 * deadline and final timestamp parsed from incoming JSON messages. Starting a task with startTask
 * flushes any task still open, bumps the task sequence and resets per-task state. Each message
 * goes through onMessage, which logs it and, for three event types, updates the session fields.
 * The static helpers check a JSON array of candidate configurations against request parameters and
 * build either a ready candidate session or a result-only session that carries a type, a reason
 * and the matched index.
 */
package com.dalveren.livenesscheckaurora.core;

import static com.dalveren.livenesscheckaurora.StringDecoder.decode;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.livenesscheckaurora.video.FrameMarkers;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LivenessCheckSession {
    public final List<FrameMetrics> frames;
    public final long baseTimestamp;

    /**
     * Set by parseStatus from the status and value fields of parameter messages; stays null until
     * a recognised status arrives.
     */
    public String sessionStatus;
    /**
     * Set to true only by the final event type in onMessage, together with finalTimestamp.
     */
    public boolean finished;
    public final SessionListener listener = new NoOpLivenessCallback();

    public static final String RESULT_OK   = decode("");
    public static final String RESULT_FAIL = decode("");
    public static final String WILDCARD    = decode("");
    public static final String LOG_TAG     = decode("");
    public static final String EVENT_TYPE  = decode("");
    public static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Here -1 means "not yet set"; onMessage reads a deadline only while it is still negative, so
     * the first accepted value sticks.
     */
    public long startTime = -1;
    public long deadline   = -1;
    public long finalTimestamp = -1;
    public String failReason;
    /**
     * selectCandidate sets 1 for a rejection, 2 for an accepted configuration that builds no
     * frames, and 3 for a full candidate session.
     */
    public int resultType;
    public JSONObject resultJson;

    public boolean hasWarning;
    public boolean hasTimeout;
    public boolean hasRetry;
    public boolean hasSkip;
    public boolean resultSent;

    public String activeTaskId;
    /**
     * Starts at -1 so that the first startTask raises it to 0.
     */
    public int taskSeq = -1;
    public int stepIndex = -1;
    /**
     * Parameter objects from onMessage, keyed by frame index; a later message for the same index
     * replaces the earlier entry.
     */
    public final Map<Integer, JSONObject> resultsByIndex = new HashMap<>();

    public final Map<Long, long[]> timestampsByKey = new HashMap<>();
    public int counter;
    public long lastFrameTime;
    public int retryCount;
    public boolean faceOk;
    public long activeTaskStart;
    /**
     * Frames before this index have been handled for the current task; flush emits messages only
     * for the rest and then moves it to the end.
     */
    public int processedIndex;
    public boolean isUploading;

    public final boolean lowQualityMode;
    public int stepCount;
    public FrameMarkers frameMarkers;
    /**
     * Index of the matched entry in the candidate array, or -1 when no entry was matched.
     */
    public int parentIndex = -1;
    public int lastIndex = -1;
    public int maxIndex = -1;
    public final boolean isLast;

    public long endTime = -1;

    /**
     * Sends a closing message for every frame not yet processed, logs a summary of the task, then
     * clears the active task. The messages go out before activeTaskId is cleared, so event types
     * that onMessage drops when no task is active still get through.
     */
    public final void flush(final String msg, String result) {
        for (int i = processedIndex; i < frames.size(); i++) {
            onMessage(i, decode(""), decode("") + result + decode(""));
        }

        StringBuilder sb = new StringBuilder();
        sb.append(decode(""))
                .append(taskSeq)
                .append(decode(""))
                .append(activeTaskId)
                .append(decode(""))
                .append(msg)
                .append(decode(""))
                .append(decode("").equals(msg))
                .append(decode(""));
        Logger2.log(LOG_TAG, sb.toString());

        activeTaskId = null;
        activeTaskStart = 0;
        // Marking every frame processed means a second flush with no startTask in between sends no
        // frame messages.
        processedIndex = frames.size();
        timestampsByKey.clear();
    }

    public synchronized boolean isActive() {
        return activeTaskId != null;
    }

    /**
     * Drops the message when there are no frames, when rawData is null, or when rawData lacks the
     * expected prefix. For the first event type it stores the optional parameter object and
     * updates the status. For the second it reads the deadline once, and only when a boolean field
     * is true. For the third it marks the session finished.
     */
    public synchronized void onMessage(int id, String eventType, String rawData) {
        if (frames.isEmpty() || rawData == null || !rawData.startsWith(decode(""))) {
            return;
        }
        // Messages of this event type are only relevant while a task is active.
        if (eventType.startsWith(decode("")) && !isActive()) {
            return;
        }

        StringBuilder sb = new StringBuilder(eventType);
        sb.append(decode(""));
        // The task sequence and the frame name are added only for an id inside the frame list, so
        // negative or out-of-range ids are logged without them.
        if (id >= 0 && id < frames.size()) {
            sb.append(decode(""))
                    .append(taskSeq)
                    .append(decode(""))
                    .append(JSONObject.quote(frames.get(id).name));
            // A comma is added only when rawData is longer than two characters.
            if (rawData.length() > 2) {
                sb.append(',');
            }
        }
        // Copies rawData from its second character onward, after the text already built.
        sb.append(rawData, 1, rawData.length());
        Logger2.log(LOG_TAG, sb.toString());

        try {
            if (decode("").equals(eventType) && id >= 0) {
                JSONObject obj = new JSONObject(rawData);
                JSONObject param = obj.optJSONObject(decode(""));
                if (param != null) {
                    resultsByIndex.put(id, param);
                }
                parseStatus(
                        obj.optString(decode("")),
                        obj.optString(decode(""))
                );
            } else if (decode("").equals(eventType) && deadline < 0
                    && new JSONObject(rawData).optBoolean(decode(""))) {
                deadline = new JSONObject(rawData).optLong(decode(""), -1);
            } else if (decode("").equals(eventType)) {
                finished = true;
                finalTimestamp = new JSONObject(rawData).optLong(decode(""), -1);
            }
        } catch (Exception ignored) {
            // ignore
        }
    }

    /**
     * Handles only two status values. For the first, two values map to fixed texts and two others
     * are ignored, leaving the previous status; any other value is wrapped into the status text.
     * The second status always sets one fixed text.
     */
    public final void parseStatus(final String status, final String value) {
        if (decode("").equals(status)) {
            if (decode("").equals(value)) {
                sessionStatus = decode("");
            } else if (decode("").equals(value)) {
                sessionStatus = decode("");
            } else if (!decode("").equals(value) && !decode("").equals(value)) {
                sessionStatus = decode("") + value + decode("");
            }
        } else if (decode("").equals(status)) {
            sessionStatus = decode("");
        }
    }

    /**
     * An open task is flushed first, so its remaining frames are closed before taskSeq,
     * processedIndex and the timestamps are reset for the new task.
     */
    public final void startTask(final long startTime, final String taskId) {
        if (activeTaskId != null) {
            flush(decode(""), decode(""));
        }

        activeTaskId = taskId;
        taskSeq++;
        activeTaskStart = startTime;
        processedIndex = 0;
        timestampsByKey.clear();

        StringBuilder sb = new StringBuilder();
        sb.append(decode(""))
                .append(taskSeq)
                .append(decode(""))
                .append(taskId)
                .append(decode(""))
                .append(startTime)
                .append(decode(""));
        Logger2.log(LOG_TAG, sb.toString());
    }

    /**
     * The given list becomes the frame list as it is; createResult passes an empty list, which
     * makes onMessage ignore every message for that session.
     */
    public LivenessCheckSession(long baseTimestamp, List list_frame, boolean isLowQuality, boolean isLast) {
        this.frames = list_frame;
        this.lowQualityMode = isLowQuality;
        this.isLast = isLast;
        this.baseTimestamp = baseTimestamp;
    }

    /**
     * Returns null when the value lies within the bounds, both ends included, and an error text
     * otherwise. A missing or non-numeric key reads as NaN from optDouble, which fails both
     * comparisons and so is reported. Example: bounds 100 and 3000 with value 50 give an error.
     * The bounds are printed cast to long.
     */
    public static String validateRange(JSONObject obj, String key, double min, double max) {
        double value = obj.optDouble(key);
        if (!(value >= min && value <= max)) {
            StringBuilder sb = new StringBuilder();
            sb.append(key)
                    .append(decode(""))
                    .append((long) min)
                    .append(decode(""))
                    .append((long) max)
                    .append(decode(""));
            return sb.toString();
        }
        return null;
    }

    public static String validateType(JSONObject obj, String key, Class<?> clazz) {
        // A missing key gives null from opt, which is not an instance of any class, so it is
        // reported as the wrong type.
        if (clazz.isInstance(obj.opt(key))) {
            return null;
        }
        return key + decode("") + clazz.getSimpleName() + decode("");
    }
    public static String validateStringArray(String key, JSONObject obj) {
        // A missing or empty array is an error, and so is any element that is not a String.
        JSONArray arr = obj.optJSONArray(key);
        if (arr != null && arr.length() != 0) {
            for (int i = 0; i < arr.length(); i++) {
                if (!(arr.opt(i) instanceof String)) {
                    return key + decode("");
                }
            }
            return null;
        }
        return key + decode("");
    }

    /**
     * Runs the checks in a fixed order and returns the first error, leaving fm untouched. Only
     * when every check passes does it fill fm. The score is divided by 100, so 75 becomes 0.75 in
     * both normalizedScore and score.
     */
    public static String validateFrame(JSONObject obj, FrameMetrics fm) {
        String error = validateStringArray(decode(""), obj);
        if (error != null) return error;

        error = validateStringArray(decode(""), obj);
        if (error != null) return error;

        error = validateType(obj, decode(""), Number.class);
        if (error != null) return error;

        error = validateType(obj, decode(""), Number.class);
        if (error != null) return error;

        error = validateType(obj, decode(""), Number.class);
        if (error != null) return error;

        error = validateType(obj, decode(""), Number.class);
        if (error != null) return error;

        error = validateType(obj, decode(""), Number.class);
        if (error != null) return error;

        error = validateRange(obj, decode(""), 0, 2000);
        if (error != null) return error;

        error = validateRange(obj, decode(""), 100, 3000);
        if (error != null) return error;

        error = validateRange(obj, decode(""), 1, 90);
        if (error != null) return error;

        error = validateRange(obj, decode(""), 1, 200);
        if (error != null) return error;

        error = validateRange(obj, decode(""), 0, 100);
        if (error != null) return error;

        fm.name = RESULT_OK;
        fm.timestamp = obj.optLong(decode(""));
        fm.count = obj.optInt(decode(""));
        double score = obj.optDouble(decode(""));
        fm.normalizedScore = score / 100.0;
        fm.score = fm.normalizedScore;

        return null;
    }

    public static void logEvent(Object data, String name, String result) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(decode(""), EVENT_TYPE);
            obj.put(decode(""), name);
            if (result != null) {
                obj.put(decode(""), result);
            }
            obj.put(decode(""), data);

            StringBuilder sb = new StringBuilder()
                    .append(decode(""))
                    .append(obj);
            Logger2.log(LOG_TAG, sb.toString());
        } catch (Exception ignored) {
            // ignore
        }
    }

    public static Number optNumber(String key, JSONObject obj) {
        Object o = obj.opt(key);
        return (o instanceof Number) ? (Number) o : null;
    }

    public static int findMatchingIndex(JSONArray arr, JSONObject obj) {
        String requestedState = obj.optString(decode(""));
        String currentTaskPrompt = obj.optString(decode(""));

        // Returns the first entry whose two arrays both accept the requested state and the current
        // prompt; -1 when arr is null or nothing matches.
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject item = arr.optJSONObject(i);
            if (item != null
                    && containsValue(requestedState, item.optJSONArray(decode("")))
                    && containsValue(currentTaskPrompt, item.optJSONArray(decode("")))) {
                return i;
            }
        }

        return -1;
    }

    public static boolean containsValue(String value, JSONArray arr) {
        for (int i = 0; arr != null && i < arr.length(); i++) {
            // Comparison ignores case, and a wildcard entry matches any value.
            if (value.equalsIgnoreCase(arr.optString(i)) || WILDCARD.equals(arr.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records whether the bit is set in flags under key and returns 1 or 0, so callers can add up
     * passed checks.
     */
    public static int putFlag(int flags, int flag, String key, JSONObject obj) throws Exception {
        boolean result = (flags & flag) != 0;
        obj.put(key, decode(result ? "" : ""));
        return result ? 1 : 0;
    }

    // Marks each configured check as passed or not according to the given flag bits.
    public final JSONObject buildFrameResult(FrameMetrics metrics, int flags) throws Exception {
        // In low quality mode, without bit 4, the result holds only the name and two fixed fields,
        // with no per-check details.
        JSONObject result = new JSONObject();
        result.put(decode(""), metrics.name);
        if (lowQualityMode && (flags & 4) == 0) {
            result.put(decode(""), decode(""));
            result.put(decode(""), decode(""));
            return result;
        }

        JSONObject checks = new JSONObject();
        int total = 0;
        int passed = 0;
        // A check counts only when its metrics are configured. FrameMetrics starts with -1 in
        // every limit, so by default only the score check can count, once validateFrame has set a
        // positive score. Example: flags 2 with score 0.75 gives total 1 and passed 1.
        if (metrics.primaryMin > 0.0 || metrics.primaryMax > 0.0) {
            passed += putFlag(flags, 1, decode(""), checks);
            total++;
        }
        if (metrics.normalizedScore > 0.0 || metrics.score > 0.0
                || metrics.secondaryMin > 0.0 || metrics.secondaryMax > 0.0) {
            total++;
            passed += putFlag(flags, 2, decode(""), checks);
        }
        if (metrics.tertiaryThreshold >= 0.0) {
            total++;
            passed += putFlag(flags, 8, decode(""), checks);
        }
        result.put(decode(""), checks);

        // Also covers total 0; otherwise the status tells a partial pass (passed < total) from a
        // full pass.
        if (passed == 0) {
            result.put(decode(""), decode(""));
            result.put(decode(""), decode(""));
        } else {
            result.put(decode(""), decode(passed < total ? "" : ""));
        }
        return result;
    }

    /**
     * Rejects with type 1 when the array is null, when no entry matches, when the entry fails
     * validation, or when the draw exceeds the threshold. A boolean parameter, or enforceThreshold
     * set to false, accepts with type 2. Otherwise it returns a type 3 session built from the
     * entry, with one frame.
     */
    public static LivenessCheckSession selectCandidate(JSONArray arr, JSONObject params, boolean enforceThreshold) {
        if (arr == null) {
            return createResult(decode(""), null, decode(""), 1, -1);
        }

        String requestedState = params.optString(decode(""));
        String currentTaskPrompt = params.optString(decode(""));
        int index = findMatchingIndex(arr, params);
        if (index < 0) {
            return createResult(decode(""), null, decode("") + requestedState + decode("") + currentTaskPrompt, 1, -1);
        }

        JSONObject obj = arr.optJSONObject(index);
        FrameMetrics fm = new FrameMetrics();

        String error = validateFrame(obj, fm);
        if (error != null) {
            return createResult(decode(""), obj, decode("") + index +
                    decode("") + error +
                    decode(""), 1, index);
        }

        long threshold = obj.optLong(decode(""));
        // A value in params replaces the draw; otherwise it is 1 to 100. With threshold 30, a draw
        // of 45 is rejected and 20 passes. A threshold of 0 rejects every generated draw, and 100
        // or more accepts every one.
        int random = params.has(decode("")) ? params.optInt(decode("")) : (RANDOM.nextInt(100) + 1);
        if (random > threshold) {
            return createResult(decode(""), obj, decode("") + index +
                    decode("") + threshold +
                    decode("") + random +
                    decode(""), 1, index);
        }

        if (params.optBoolean(decode(""), false)) {
            return createResult(decode(""), obj, decode(""), 2, index);
        }

        if (!enforceThreshold) {
            return createResult(decode(""), obj, params.optString(decode(""), decode("")), 2, index);
        }

        logEvent(obj, decode(""), null);
        // The candidate takes its base timestamp from the entry and holds only the validated frame
        // metrics; low quality mode is off.
        LivenessCheckSession candidate = new LivenessCheckSession(obj.optLong(decode("")), Collections.singletonList(fm), false, false);
        candidate.resultType = 3;
        candidate.parentIndex = index;
        candidate.resultJson = obj;
        return candidate;
    }

    public static LivenessCheckSession createResult(String name, JSONObject resultJson, String failReason,
                                                    int resultType, int parentIndex) {
        // Result-only sessions hold no frames, have low quality mode on and a zero base timestamp,
        // and each one is logged as an event when it is created.
        LivenessCheckSession session = new LivenessCheckSession(0L, Collections.emptyList(), true, false);
        session.resultType = resultType;
        session.failReason = failReason;
        session.parentIndex = parentIndex;
        session.resultJson = resultJson;
        logEvent(resultJson, name, failReason);
        return session;
    }

    /**
     * Metrics for one frame. Every limit starts at -1, which buildFrameResult reads as "not
     * configured".
     */
    public static final class FrameMetrics {
        public String name;
        public long timestamp;
        public int count;
        public double normalizedScore;
        public double score;
        public final double primaryMin;
        public final double primaryMax;
        public final double secondaryMin;
        public final double secondaryMax;
        public final double tertiaryThreshold;

        public FrameMetrics() {
            primaryMin = -1.0;
            primaryMax = -1.0;
            secondaryMin = -1.0;
            secondaryMax = -1.0;
            tertiaryThreshold = -1.0;
        }
    }

    public interface SessionListener {}
}
