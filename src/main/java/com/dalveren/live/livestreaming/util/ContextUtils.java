package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import com.dalveren.live.livestreaming.anchor.pauselive.PauseChecker;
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

    /** What tells the page's views whether the live is paused: the live context, else the page. */
    public static PauseChecker getPauseChecker(Context context, LiveContext liveContext) {
        if (liveContext instanceof PauseChecker) {
            return (PauseChecker) liveContext;
        }
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof PauseChecker ? (PauseChecker) context : null;
    }

    /** The activity that the context is or wraps, or null when it wraps none. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
