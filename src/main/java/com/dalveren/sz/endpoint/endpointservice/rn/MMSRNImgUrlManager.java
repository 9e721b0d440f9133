/*
 * React Native module that builds image URLs for JavaScript and mirrors the endpoint image URL map
 * to it. The four URL methods parse the same JSON option and call ImgUrlHelper; two resolve a
 * promise, and two, marked blocking synchronous, return the string directly. getOriginImgUrlDic
 * returns the current map and registers a static listener. That listener pushes later changes as
 * onDataChange events to the module that last requested the map, tagged with a static version
 * counter.
 */
package com.dalveren.sz.endpoint.endpointservice.rn;

import android.util.Pair;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.sz.endpoint.ImgUrlHelper;
import com.dalveren.sz.endpoint.endpointservice.EndpointService;
import com.dalveren.sz.endpoint.endpointservice.datainterface.EndpointDataListener;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointManager;
import com.dalveren.sz.endpoint.endpointservice.model.MMSEndpointData;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

@Keep
public class MMSRNImgUrlManager extends ReactContextBaseJavaModule {

    private static final String TAG = "MMSRNImgUrlManager";
    /**
     * Points at the module that last called getOriginImgUrlDic; being weak, it does not by itself
     * keep that module reachable.
     */
    private static WeakReference<MMSRNImgUrlManager> weakReference;
    /**
     * Shared by all instances; it grows by one only for updates that changed the image dictionary.
     */
    private static int version = 0;
    private static final EndpointDataListener dataUpdateListener = new EndpointDataListener() {
        @Override
        public void onDataChanged(boolean imgDicHasUpdated) {
            Map<String, Pair<String, String>> newImageUrlDic = EndpointService.getInstance().getImageUrlMap();
            // Nothing is sent until getOriginImgUrlDic has run at least once, or once the
            // referenced module has been collected.
            if (weakReference == null) {
                return;
            }
            MMSRNImgUrlManager manager = weakReference.get();
            if (manager != null) {
                // Image dictionary updates send the pre-incremented counter (1, 2, 3 and so on);
                // other changes send 0, the same version that the initial getOriginImgUrlDic
                // result carries.
                manager.sendJSEvent(newImageUrlDic, imgDicHasUpdated ? (++version) : 0);
            }
        }

        @Override
        public void onDataReset() {

        }
    };

    public MMSRNImgUrlManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    // Stack traces are intentionally suppressed.
    public static void shieldPrintStackTrace(Exception ex) {
    }

    @Override
    public String getName() {
        return TAG;
    }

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
            shieldPrintStackTrace(ex);
            JsonObject errBundleJson = new JsonObject();
            errBundleJson.addProperty("ok", Boolean.FALSE);
            errBundleJson.addProperty("url", "");
            promise.resolve(errBundleJson.toString());
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getImgHttpsUrlSync(String option) {
        try {
            JSONObject json = new JSONObject(option);
            String imgId = json.optString("imgId", "");
            int biz = json.optInt("biz", -1);
            String suffix = json.optString("suffix", "");
            return ImgUrlHelper.buildUrl(imgId, biz, suffix, true);
        } catch (Exception ex) {
            shieldPrintStackTrace(ex);
            JsonObject errBundleJson = new JsonObject();
            errBundleJson.addProperty("ok", Boolean.FALSE);
            errBundleJson.addProperty("url", "");
            return errBundleJson.toString();
        }
    }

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

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getImgUrlSync(String option) {
        try {
            JSONObject json = new JSONObject(option);
            String imgId = json.optString("imgId", "");
            int biz = json.optInt("biz", -1);
            String suffix = json.optString("suffix", "");
            return ImgUrlHelper.buildUrl(imgId, biz, suffix, true);
        } catch (Exception ex) {
            shieldPrintStackTrace(ex);
            JsonObject errBundleJson = new JsonObject();
            errBundleJson.addProperty("ok", Boolean.FALSE);
            errBundleJson.addProperty("url", "");
            return errBundleJson.toString();
        }
    }

    @ReactMethod
    public void getOriginImgUrlDic(Promise promise) {
        // Each call retargets the static reference to this instance and registers
        // dataUpdateListener under the image key, then resolves with the current map at version 0.
        weakReference = new WeakReference<MMSRNImgUrlManager>(this);
        EndpointManager.getInstance().addListener(MMSEndpointData.MMS_IMAGE_KEY, dataUpdateListener);
        Map<String, Pair<String, String>> imageUrlMap = EndpointService.getInstance().getImageUrlMap();
        hashCode();
        imageUrlMap.toString();
        WritableMap writableMap = generateMap(imageUrlMap, 0);
        promise.resolve(writableMap);
    }

    private void sendJSEvent(Map<String, Pair<String, String>> newImageUrlDic, int changedVersion) {
        Objects.toString(newImageUrlDic);
        ReactContext context = this.getReactApplicationContext();
        // Without a React context there is nowhere to emit, so the update is dropped.
        if (null == context) {
            return;
        }

        WritableMap writableMap = generateMap(newImageUrlDic, changedVersion);
        // Sent through the device event emitter under the name onDataChange, which is the event
        // JavaScript must subscribe to for updates.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onDataChange", writableMap);
    }

    private WritableMap generateMap(Map<String, Pair<String, String>> imageUrlMap, int changedVersion) {
        // The result always holds a version entry. Each map entry with a non-null key and value
        // becomes an array of its pair's first and second strings, so key k with pair (a, b) gives
        // k: [a, b]. A null map yields only the version.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("version", changedVersion);
        if (imageUrlMap != null) {
            for (Map.Entry<String, Pair<String, String>> entry : imageUrlMap.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                WritableArray writableArray = Arguments.createArray();
                writableArray.pushString(entry.getValue().first);
                writableArray.pushString(entry.getValue().second);
                writableMap.putArray(entry.getKey(), writableArray);
            }
        }
        return writableMap;
    }
}
