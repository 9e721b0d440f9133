package com.dalveren.live.livestreaming.util;

import android.view.View;
import android.view.ViewParent;

import com.dalveren.live.livestreaming.base.LiveContext;
import com.dalveren.live.livestreaming.base.LiveContextHolder;

import java.util.List;

/** Lookups that the live pages' views make on their context and their data. */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** The live context that the nearest holder around the view carries, or null when none does. */
    public static LiveContext findLiveContext(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof LiveContextHolder) {
                LiveContext liveContext = ((LiveContextHolder) parent).getCurViewLiveContext();
                if (liveContext != null) {
                    return liveContext;
                }
            }
        }
        return null;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
