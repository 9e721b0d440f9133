/*
 * React Native module, registered under its TAG, that turns an image request from JavaScript into
 * a URL through ImgUrlHelper. Both methods take a JSON option string with imgId, biz and suffix,
 * and they behave identically.
 */
package com.dalveren.sz.endpoint.endpointservice.rn;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.JsonObject;
import com.dalveren.sz.endpoint.ImgUrlHelper;

import org.json.JSONObject;

@Keep
public class MMCRNImgUrlManager extends ReactContextBaseJavaModule {

    private static final String TAG = "MMCRNImgUrlManager";

    public MMCRNImgUrlManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    // Stack traces are intentionally suppressed.
    public static void shieldPrintStackTrace(Exception ex) {
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Missing fields fall back to an empty imgId, biz -1 and an empty suffix, so {"imgId":"a1"}
     * builds with biz -1 and no suffix.
     */
    @ReactMethod
    public void getImgHttpsUrl(String option, Promise promise) {
        try {
            JSONObject json = new JSONObject(option);
            String imgId = json.optString("imgId", "");
            int biz = json.optInt("biz", -1);
            String suffix = json.optString("suffix", "");
            String imgHttpUrl = ImgUrlHelper.buildUrl(imgId, biz, suffix, true);
            promise.resolve(imgHttpUrl);
        } catch (Exception ex) {
            // Any failure, such as an option that is not JSON, still resolves, with the JSON text
            // {"ok":false,"url":""} instead of a URL, so JavaScript must tell the two string
            // shapes apart.
            shieldPrintStackTrace(ex);
            JsonObject errBundleJson = new JsonObject();
            errBundleJson.addProperty("ok", Boolean.FALSE);
            errBundleJson.addProperty("url", "");
            promise.resolve(errBundleJson.toString());
        }
    }

    /**
     * Identical to getImgHttpsUrl, including the true flag passed to buildUrl and the error
     * result.
     */
    @ReactMethod
    public void getImgUrl(String option, Promise promise) {
        try {
            JSONObject json = new JSONObject(option);
            String imgId = json.optString("imgId", "");
            int biz = json.optInt("biz", -1);
            String suffix = json.optString("suffix", "");
            String imgHttpUrl = ImgUrlHelper.buildUrl(imgId, biz, suffix, true);
            promise.resolve(imgHttpUrl);
        } catch (Exception ex) {
            shieldPrintStackTrace(ex);
            JsonObject errBundleJson = new JsonObject();
            errBundleJson.addProperty("ok", Boolean.FALSE);
            errBundleJson.addProperty("url", "");
            promise.resolve(errBundleJson.toString());
        }
    }

}
