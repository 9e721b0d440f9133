/*
 * Helpers for the catalystLocalStorage SQLite table: they build a placeholder IN clause,
 * deep-merge JSON objects, and merge a JSON value into a stored row.
 */
package com.reactnativecommunity.asyncstorage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncLocalStorageUtil {
    /**
     * Builds one placeholder per key, so len 3 gives "key IN (?, ?, ?)".
     */
    public static String buildKeySelection(int len) {
        String[] array = new String[len];
        Arrays.fill(array, "?");
        return "key IN (" + TextUtils.join(", ", array) + ")";
    }

    /**
     * For each key of into, two nested objects are merged recursively; otherwise into's value
     * replaces merge's.
     */
    public static void deepMergeInto(JSONObject merge, JSONObject into) throws JSONException {
        Iterator<String> it = into.keys();
        while (it.hasNext()) {
            String keyIn = it.next();
            JSONObject mergeChild = merge.optJSONObject(keyIn);
            JSONObject intoChild = into.optJSONObject(keyIn);
            if (mergeChild != null && intoChild != null) {
                deepMergeInto(mergeChild, intoChild);
                merge.put(keyIn, mergeChild);
            } else {
                merge.put(keyIn, into.get(keyIn));
            }
        }
    }

    /**
     * If a value is stored, the new JSON is merged onto it; insertWithOnConflict with
     * CONFLICT_REPLACE then writes the row, and a result of -1 gives false.
     */
    public static boolean mergeImpl(SQLiteDatabase db, String key, String value) throws JSONException {
        Cursor cursor = db.query("catalystLocalStorage", new String[]{"value"}, "key=?", new String[]{key}, null, null, null);
        String catalystValue = null;
        try {
            if (cursor.moveToFirst()) {
                catalystValue = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (catalystValue != null) {
            JSONObject mergeOnto = new JSONObject(catalystValue);
            deepMergeInto(mergeOnto, new JSONObject(value));
            value = mergeOnto.toString();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", key);
        contentValues.put("value", value);
        return -1 != db.insertWithOnConflict("catalystLocalStorage", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
