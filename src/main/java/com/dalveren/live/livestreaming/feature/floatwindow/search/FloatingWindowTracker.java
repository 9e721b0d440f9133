/*
 * Turns the window's FloatWindowParams into tracking payloads and sends configured events through
 * RoomTracker. track looks up the event's config in params.trackNames by enum name and fills an
 * UpLoadEventEntity from it. It sends the params' trackParams as the body, wrapped in a
 * viewed_objects array for impressions. buildSearchData assembles a separate search-context object
 * with the same optional wrapping.
 */
package com.dalveren.live.livestreaming.feature.floatwindow.search;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.sztracking.UpLoadEventEntity;

public final class FloatingWindowTracker {

    public final FloatWindowParams params;

    public FloatingWindowTracker(FloatWindowParams params) {
        this.params = params;
    }

    /**
     * Null string and object fields are added as JSON nulls, not left out. With immediate true the
     * result is {"viewed_objects": [object]}; otherwise it is the flat object.
     */
    public final JsonObject buildSearchData(boolean immediate) {
        if (params == null) {
            return null;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("streaming_id", params.sessionId);
        jsonObject.addProperty("streamer_id", params.streamerId);
        jsonObject.addProperty("search_scenario", params.searchScenario);
        jsonObject.addProperty("search_keyword", params.searchKeyword);
        // Uses the derived type, so an explicit keyword type wins over the numeric code.
        jsonObject.addProperty("search_keyword_type", params.getSearchType());
        jsonObject.addProperty("ui_type", params.uiType);
        jsonObject.addProperty("cover_type", params.coverType);
        jsonObject.addProperty("search_session_id", params.searchSessionId);
        jsonObject.add("search_params", params.searchParams);
        jsonObject.addProperty("search_page_tracking_id", params.searchPageTrackingId);
        jsonObject.addProperty("search_page_id", params.searchPageId);
        jsonObject.addProperty("search_from", params.searchFrom);
        jsonObject.add("search_FE", params.searchFE);
        jsonObject.addProperty("search_info", params.searchInfo);
        jsonObject.addProperty("bff_info", params.bffInfo);
        if (immediate) {
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(jsonObject);
            jsonObject = new JsonObject();
            jsonObject.add("viewed_objects", jsonArray);
        }
        return jsonObject;
    }

    public final JsonObject buildTrackParams(boolean immediate) {
        if (params == null || params.trackParams == null) {
            return null;
        }
        // Writes into params.trackParams itself, so the added keys stay there and each call
        // overwrites them with the current values. When immediate is false, the returned object is
        // that same instance.
        params.trackParams.addProperty("ui_type", params.uiType);
        params.trackParams.addProperty("cover_type", params.coverType);
        JsonObject jsonObject = new JsonObject();
        jsonObject = params.trackParams;
        if (immediate) {
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(jsonObject);
            jsonObject = new JsonObject();
            jsonObject.add("viewed_objects", jsonArray);
        }
        return jsonObject;
    }

    /**
     * Sends nothing when trackNames has no object under the type's name or when trackParams is
     * null. A missing operation, pageType or targetType defaults to an empty string. A value that
     * cannot be read as a string makes getAsString throw, and like any error here it is only
     * logged.
     */
    public final void track(TrackerType type) {
        String key = "";
        try {
            key = type.name();
            JsonObject config = null;
            if (params != null && params.trackNames != null) {
                JsonElement element = params.trackNames.get(key);
                if (element instanceof JsonObject) {
                    config = (JsonObject) element;
                }
            }
            if (config != null) {
                String operation = "";
                if (config.has("operation")) {
                    operation = config.get("operation").getAsString();
                }
                String pageType = "";
                if (config.has("pageType")) {
                    pageType = config.get("pageType").getAsString();
                }
                String targetType = "";
                if (config.has("targetType")) {
                    targetType = config.get("targetType").getAsString();
                }
                UpLoadEventEntity eventEntity = new UpLoadEventEntity();
                eventEntity.operation = operation;
                // Page id and section are always sent empty; only the three config strings vary.
                eventEntity.page_id = "";
                eventEntity.page_type = pageType;
                eventEntity.page_section = "";
                eventEntity.target_type = targetType;
                // Only impressions get the viewed_objects wrapping; click and close send the flat
                // params.
                JsonObject jsonObject = buildTrackParams(type == TrackerType.impression);
                if (jsonObject != null) {
                    RoomTracker.trackEvent(eventEntity, jsonObject);
                }
            }
        } catch (Throwable throwable) {
            LiveLog.e(throwable, "FloatingWindowTracker#impressionWindow");
        }
    }

    @Keep
    public enum TrackerType {
        impression,
        click,
        close,
    }

}
