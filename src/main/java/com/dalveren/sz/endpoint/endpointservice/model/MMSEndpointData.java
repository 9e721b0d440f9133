/*
 * Gson-serialized holder for endpoint data, kept as a map from string keys to raw JSON elements
 * that updateModel fills.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.dalveren.sz.mmsendpointcommon.util.MmsLogger;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class MMSEndpointData implements Serializable {

    private static final String TAG = "MMSEndpointData";
    public static final String MMS_IMAGE_KEY = "mms_image";
    public static final String ENDPOINT_CRON_KEY = "endpoint_cron";
    public static final String UPLOAD_KEY = "upload";

    @SerializedName("data")
    private HashMap<String, JsonElement> data = new HashMap<>();

    /**
     * Stores the value under the key only when the key is non-empty and the value non-null,
     * replacing any earlier value, and returns the value's JSON text. Otherwise nothing changes
     * and null is returned. Every call is logged first, whether or not anything is stored.
     */
    public String updateModel(String key, JsonElement value) {
        MmsLogger.e(TAG, "updateModel: key = " + key + ", value = " + value);
        String newData = null;
        if (!TextUtils.isEmpty(key) && value != null) {
            data.put(key, value);
            newData = value.toString();
        }
        return newData;
    }
}
