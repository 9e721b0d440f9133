/*
 * Holds two concurrent string caches that are emptied whenever the observed lifecycle reaches
 * ON_STOP, and offers a static helper that reshapes a tracking payload. mergeViewedObject copies
 * the payload's non-empty target_type and page_section onto the first viewed object and returns
 * that object alone as a string tagged with source "dre".
 */
package com.dalveren.app.tracking.impression;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class DRETrackingDataHelper implements LifecycleEventObserver {
    @NotNull
    public final ConcurrentHashMap<String, String> targetTypeCache;
    @NotNull
    public final ConcurrentHashMap<String, String> pageSectionCache;

    @Override
    public void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
        // Only ON_STOP clears the caches; every other event is ignored.
        switch (event) {
            case ON_STOP:
                this.targetTypeCache.clear();
                this.pageSectionCache.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Throws JSONException when data, its viewed_objects array or a first element is missing.
     * optString yields an empty string for an absent key, and empty values are skipped, so a field
     * already on the viewed object is kept.
     */
    public static final String mergeViewedObject(DRETrackingDataHelper helper, JSONObject json) throws JSONException {
        JSONObject viewedObject = json.getJSONObject("data").getJSONArray("viewed_objects").getJSONObject(0);
        String value = json.optString("target_type");
        if (value != null) {
            if (value.length() > 0) {
                viewedObject.put("target_type", value);
            }
        }

        value = json.optString("page_section");
        if (value != null) {
            if (value.length() > 0) {
                viewedObject.put("page_section", value);
            }
        }

        // The source field is always overwritten with "dre", even if the viewed object had its
        // own.
        viewedObject.put("source", "dre");
        return viewedObject.toString();
    }

    /**
     * Both caches start empty.
     */
    public DRETrackingDataHelper(@NotNull RecyclerView recyclerView) {
        this.targetTypeCache = new ConcurrentHashMap();
        this.pageSectionCache = new ConcurrentHashMap();
    }

}
