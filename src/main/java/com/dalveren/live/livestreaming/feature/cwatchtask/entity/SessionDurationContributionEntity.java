/*
 * Accumulates watch durations per session id in durationMap. updateAllDuration adds incoming
 * seconds onto existing totals rather than replacing them, and clear empties the map.
 */
package com.dalveren.live.livestreaming.feature.cwatchtask.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalveren.live.livewrapper.utils.NumberUtil;

import java.util.HashMap;
import java.util.Map;

@Keep
public class SessionDurationContributionEntity {

    public HashMap<Long, Long> durationMap = new HashMap<>();

    @Override
    public String toString() {
        return "本地存储 durationMap=" + durationMap;
    }

    /**
     * For example, merging {7=15, 9=10} into {7=30} gives {7=45, 9=10}. An empty input returns
     * early.
     */
    public void updateAllDuration(@NonNull HashMap<Long, Long> map) {
        if (map.isEmpty()) {
            return;
        }

        // A failure partway through the loop is swallowed by the empty printStackTrace, and
        // entries merged before it stay in place.
        try {
            for (Map.Entry<Long, Long> l : map.entrySet()) {
                long sessionId = NumberUtil.toLongValue(l.getKey());
                long durationSeconds = NumberUtil.toLongValue(l.getValue());
                if (durationMap.containsKey(sessionId)) {
                    durationMap.put(sessionId, NumberUtil.toLongValue(durationMap.get(sessionId)) + durationSeconds);
                } else {
                    durationMap.put(sessionId, durationSeconds);
                }
            }
        } catch (Throwable throwable) {
            printStackTrace(throwable);
        }
    }

    // Stack traces are deliberately suppressed.
    public static void printStackTrace(Throwable throwable) {}

    public void clear() {
        durationMap.clear();
    }
}
