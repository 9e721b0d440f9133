package com.dalveren.sz.data.sei;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SEI message that tells viewers that the anchor paused the stream or resumed it.
 */
public class SSZPauseSei {

    /** The message's text: {"pause":1} while paused, {"pause":0} on resuming. */
    public String toSei(boolean pause) {
        try {
            return fill(new JSONObject().put("pause", pause ? 1 : 0)).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    protected JSONObject fill(JSONObject sei) throws JSONException {
        return sei;
    }
}
