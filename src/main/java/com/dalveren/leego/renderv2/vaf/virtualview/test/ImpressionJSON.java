/*
 * An org.json object with no added behaviour; the string constructor parses the text and throws
 * JSONException on malformed input.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.test;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionJSON extends JSONObject {
    public ImpressionJSON() {
    }

    public ImpressionJSON(String json) throws JSONException {
        super(json);
    }
}
