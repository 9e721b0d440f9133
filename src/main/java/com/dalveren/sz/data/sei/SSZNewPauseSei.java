package com.dalveren.sz.data.sei;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pause SEI of the newer format: it also carries the time it was sent, so a viewer can tell
 * how long the pause has lasted.
 */
public class SSZNewPauseSei extends SSZPauseSei {

    @Override
    protected JSONObject fill(JSONObject sei) throws JSONException {
        return sei.put("ts", System.currentTimeMillis());
    }
}
