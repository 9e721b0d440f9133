/*
 * Maps between SQLite rows and models for two cache tables, "event" and "duration", whose column
 * names are held in EventEntry and DurationEventEntry. The convert overloads build ContentValues
 * for inserts, stamping CREATED_AT with the current time, and read rows back from a Cursor. For
 * durations, the DurationDatabaseModel is stored as JSON in VALUE, and convertToDuration parses
 * that JSON back, filling defaults for missing keys. All methods live on the single INSTANCE and
 * keep no state.
 */
package com.dalveren.shopeetracker.eventhandler.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.shopeetracker.duration.model.DurationDatabaseModel;
import com.dalveren.shopeetracker.duration.model.DurationModel;
import com.dalveren.shopeetracker.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

final public class CacheHelper {
    public static final String TABLE = "event";
    public static final String DURATION_TABLE = "duration";

    final public static CacheHelper INSTANCE = new CacheHelper();

    /**
     * The shared names (ID, TYPE, VALUE, CREATED_AT) are the same strings in both entry classes,
     * so either set works for those columns.
     */
    public static final class EventEntry {
        private EventEntry() {
        }

        public static final String COL_TYPE = "TYPE";
        public static final String COL_VALUE = "VALUE";
        public static final String COL_CREATED_AT = "CREATED_AT";
        public static final EventEntry INSTANCE = new EventEntry();
        public static final String COL_ID = "ID";
    }

    public static final class DurationEventEntry {
        private DurationEventEntry() {
        }

        public static final String COL_TYPE = "TYPE";
        public static final String COL_VALUE = "VALUE";
        public static final String COL_CREATED_AT = "CREATED_AT";
        public static final DurationEventEntry INSTANCE = new DurationEventEntry();
        public static final String COL_ID = "ID";
        public static final String COL_UID = "UID";
        public static final String COL_DURATION = "DURATION";
    }

    private CacheHelper() {
    }

    public final ContentValues convert(int type, String jsonString) {
        ContentValues values = new ContentValues();
        // CREATED_AT is the insert time in epoch milliseconds, not something the caller supplies.
        values.put(EventEntry.COL_CREATED_AT, System.currentTimeMillis());
        values.put(EventEntry.COL_TYPE, type);
        values.put(EventEntry.COL_VALUE, jsonString);
        return values;
    }

    /**
     * The cursor must already be on a row; getColumnIndexOrThrow throws IllegalArgumentException
     * if the query did not select ID, VALUE or TYPE.
     */
    public final CacheModel convert(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(EventEntry.COL_ID));
        final String string = cursor.getString(cursor.getColumnIndexOrThrow(EventEntry.COL_VALUE));
        int type = cursor.getInt(cursor.getColumnIndexOrThrow(EventEntry.COL_TYPE));
        return new CacheModel(id, type, string);
    }

    /**
     * Same precondition as convert(Cursor), but the query must also select UID and DURATION.
     */
    public final DurationModel convertToDuration(Cursor cursor){
        String uid = cursor.getString(cursor.getColumnIndexOrThrow(DurationEventEntry.COL_UID));
        int type = cursor.getInt(cursor.getColumnIndexOrThrow(DurationEventEntry.COL_TYPE));
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(DurationEventEntry.COL_DURATION));
        String dbStr = cursor.getString(cursor.getColumnIndexOrThrow(DurationEventEntry.COL_VALUE));
        JsonObject jsonObject = GsonUtils.fromString(dbStr);
        // If parsing yields null, an empty object is used so every field below takes its default.
        if (jsonObject == null) {
            jsonObject = new JsonObject();
        }
        long trackId;
        // Defaults when a key is absent: tracker_id 0, position_id "", target_type and
        // target_type_ext null. A key present with a JSON null passes this check, and its getAs
        // call then throws.
        if (jsonObject.get("tracker_id") != null) {
            trackId = jsonObject.get("tracker_id").getAsLong();
        } else {
            trackId = 0L;
        }
        String positionId;
        if (jsonObject.get("position_id") != null) {
            positionId = jsonObject.get("position_id").getAsString();
        } else {
            positionId = "";
        }
        String targetType;
        if (jsonObject.get("target_type") != null) {
            targetType = jsonObject.get("target_type").getAsString();
        } else {
            targetType = null;
        }
        String targetTypeExt;
        if (jsonObject.get("target_type_ext") != null) {
            targetTypeExt = jsonObject.get("target_type_ext").getAsString();
        } else {
            targetTypeExt = null;
        }

        Map<String, JsonElement> targetProperty = null;
        Map<String, JsonElement> targetPropertyExt = null;
        // Only an object value is copied, key by key, into a LinkedHashMap that keeps the JSON
        // order; a missing, array or primitive value leaves the map null.
        if (jsonObject.get("target_property") != null && jsonObject.get("target_property") instanceof JsonObject){
            targetProperty = new LinkedHashMap<>();
            JsonObject targetPropertyJsonObject = jsonObject.get("target_property").getAsJsonObject();
            for (String key : targetPropertyJsonObject.keySet()){
                targetProperty.put(key, targetPropertyJsonObject.get(key));
            }
        }
        if (jsonObject.get("target_property_ext") != null && jsonObject.get("target_property_ext") instanceof JsonObject){
            targetPropertyExt = new LinkedHashMap<>();
            JsonObject targetPropertyExtJsonObject = jsonObject.get("target_property_ext").getAsJsonObject();
            for (String key : targetPropertyExtJsonObject.keySet()){
                targetPropertyExt.put(key, targetPropertyExtJsonObject.get(key));
            }
        }
        DurationDatabaseModel databaseModel = new DurationDatabaseModel(positionId,
                trackId, targetType,
                targetTypeExt,
                targetProperty, targetPropertyExt);
        // DURATION feeds the duration argument; the false and 0L are the same for every row read
        // back.
        return new DurationModel(false,
                type, uid, databaseModel, 0L, duration);
    }

    public final ContentValues convert(DurationModel model) {
        ContentValues values = new ContentValues();
        values.put(DurationEventEntry.COL_CREATED_AT, System.currentTimeMillis());
        values.put(DurationEventEntry.COL_TYPE, model.getType());
        // VALUE holds the database model as JSON, which convertToDuration parses back on read.
        values.put(DurationEventEntry.COL_VALUE, GsonUtils.toJson(model.getDatabaseModel(), false));
        values.put(DurationEventEntry.COL_UID, model.getUid());
        values.put(DurationEventEntry.COL_DURATION, model.getDurationTime());
        return values;
    }
}
