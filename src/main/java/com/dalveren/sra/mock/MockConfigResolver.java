/*
 * Reads a JSON mock entry from the MMKV store and turns it into a MockDataItem, or null. The entry
 * is read under the given key itself. Its trimmed "rawApi" and "mockDataId" strings are checked,
 * and the item stores the value e0.Y builds from the "sra_fz_mock#" prefix and the key.
 * requireMmkv is called outside the try, so an uninitialized store throws IllegalStateException to
 * the caller.
 */
package com.dalveren.sra.mock;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function1;
import kotlin.text.e0;

import org.json.JSONObject;

public final class MockConfigResolver implements Function1 {
    @Override
    public final Object invoke(Object arg) {
        Object result;
        String key = (String) arg;
        String mockKey = e0.Y("sra_fz_mock#", key);
        MMKV store = MockStore.INSTANCE.requireMmkv();
        // A missing key decodes to an empty string, and new JSONObject("") throws JSONException,
        // which the catch below absorbs.
        String json = store.decodeString(key, "");
        if (json == null) {
            json = "";
        }
        try {
            kotlin.s.a companion = kotlin.s.b;
            JSONObject config = new JSONObject(json);
            // optString returns an empty string for absent fields, so a missing field reaches the
            // check below instead of throwing.
            String rawApi = e0.x0(config.optString("rawApi")).toString();
            String mockDataId = e0.x0(config.optString("mockDataId")).toString();
            if (e0.S(rawApi) || e0.S(mockDataId)) {
                result = null;
            } else {
                result = new MockDataItem(mockKey, rawApi, mockDataId);
            }
        } catch (Throwable throwable) {
            kotlin.s.a companion = kotlin.s.b;
            result = kotlin.t.a(throwable);
        }
        // Whatever the try or catch produced passes this final test, so parse failures are not
        // propagated to the caller.
        return (MockDataItem) (result instanceof kotlin.s.b ? null : result);
    }
}
