/*
 * Gives scripts image URLs resolved from the endpoint configuration and tells them when that
 * configuration changes. getOriginImgUrlDic returns the current dictionary and subscribes one
 * shared static listener. That listener later pushes the refreshed dictionary to the most recently
 * subscribed instance as an "onDataChange" event, and invalidate unsubscribes it. The four getImg
 * methods parse a JSON reference, resolve it and return or resolve a JSON string, turning any
 * failure into a different JSON shape instead of an error.
 */
package com.dalveren.app.dre.instantmodule;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dalveren.leego.annotation.InstantModuleComponent;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.DREMMSRNImgUrlManagerSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.sz.endpoint.MMSEndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;
import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListenerDefaults;
import com.dalveren.sz.endpoint.endpointservice.schedule.ImageUrlResolver;
import com.dalveren.sz.endpoint.endpointservice.schedule.js.OriginImageUrlProvider;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

@InstantModuleComponent("DREMMSRNImgUrlManager")
public class DREMMSRNImgUrlManager extends DREMMSRNImgUrlManagerSpec {

    /**
     * Held weakly and shared by all instances, so only the latest caller of getOriginImgUrlDic
     * gets updates, and a collected module is simply skipped.
     */
    private static WeakReference<DREMMSRNImgUrlManager> weakReference;
    /**
     * Static counter: each successful update sends the next value, while a failed one sends 0
     * without touching it; success, failure, success sends 1, 0, 2.
     */
    private static int version = 0;
    /**
     * A single static listener, so register and unregister calls from any instance refer to the
     * same object.
     */
    private static final DataUpdateListener dataUpdateListener = new DataUpdateListener() {
        @Override
        public void onEndpointDataUpdated(boolean succeed) {
            Map<String, Pair<String, String>> dict = OriginImageUrlProvider.getOriginImgUrlDict();
            if (weakReference != null) {
                DREMMSRNImgUrlManager manager = weakReference.get();
                if (manager == null) {
                    return;
                }
                manager.sendJSEvent(dict,succeed?++version:0);
            }
        }

        @Override
        public void onEndpointDataUpdated() {
            DataUpdateListenerDefaults.onEndpointDataUpdated(this);
        }
    };

    @NonNull
    private DREMap generateMap(Map<String, Pair<String, String>> dict, int v) {
        DREMap result = new DREMap();
        result.putInt("version", v);
        if (dict != null && !dict.isEmpty()) {
            for (Map.Entry<String, Pair<String, String>> stringPairEntry : dict.entrySet()) {
                if (stringPairEntry.getKey() != null && stringPairEntry.getValue() != null) {
                    DREArray array = new DREArray();
                    array.addString(stringPairEntry.getValue().first);
                    array.addString(stringPairEntry.getValue().second);
                    result.putArray(stringPairEntry.getKey(), array);
                }
            }
        }
        return result;
    }

    private String getCompatResult(String result) {
        JsonObject json = new JsonObject();
        // Success means a non-empty URL; the URL is stored as given.
        json.addProperty("hasSucceed", !TextUtils.isEmpty(result));
        json.addProperty("imgUrl", result);
        return json.toString();
    }

    private void sendJSEvent(Map<String, Pair<String, String>> dict, int v) {
        Objects.toString(dict);
        // Sent through the script-side emitter under the event name "onDataChange".
        coreContext.callJsFunction("DREEventEmitter", "emit", "onDataChange", generateMap(dict,v));
    }

    public DREMMSRNImgUrlManager(InstantModuleContext instantModuleContext) {
        super(instantModuleContext);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Unsubscribes the shared listener, which stops updates for every instance, not only this
        // one.
        MMSEndpointConfigManager.getInstance().unRegisterUpdateListener(dataUpdateListener);
    }

    @Override
    public void getOriginImgUrlDic(DREPromise promise) {
        // Each call makes this instance the update target and registers the listener again for the
        // "mms_image" key.
        weakReference = new WeakReference<>(this);
        MMSEndpointConfigManager.getInstance().registerUpdateListener("mms_image", dataUpdateListener);
        Map<String, Pair<String, String>> dict = OriginImageUrlProvider.getOriginImgUrlDict();
        dict.toString();
        // The first answer always carries version 0; pushed updates carry the counter.
        promise.resolve(generateMap(dict,0));
    }

    @Override
    public void getImgUrl(String reference, DREPromise promise) {
        try {
            // Invalid JSON throws here; missing fields fall back to biz -1 and an empty imgId and
            // suffix.
            JSONObject object = new JSONObject(reference);

            String imgUrl = ImageUrlResolver.resolve(object.optInt("biz", -1),object.optString("imgId", ""), object.optString("suffix", ""));

            promise.resolve(getCompatResult(imgUrl));
        } catch(Exception e) {
            printStackTrace(e);
            // Failures resolve rather than reject, using keys "ok" and "url" instead of
            // "hasSucceed" and "imgUrl", so scripts must handle both shapes.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ok", false);
            jsonObject.addProperty("url", "");
            promise.resolve((jsonObject.toString()));
        }
    }

    @Override
    public void getImgHttpsUrl(String reference, DREPromise promise) {
        try {
            JSONObject object = new JSONObject(reference);

            // Same resolver call and arguments as getImgUrl, so both produce the same result.
            String imgUrl = ImageUrlResolver.resolve(object.optInt("biz", -1),object.optString("imgId", ""), object.optString("suffix", ""));

            promise.resolve(getCompatResult(imgUrl));
        } catch(Exception e) {
            printStackTrace(e);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ok", false);
            jsonObject.addProperty("url", "");
            promise.resolve((jsonObject.toString()));
        }
    }

    @Override
    public String getImgUrlSync(String reference) {
        try {
            JSONObject object = new JSONObject(reference);

            String imgUrl = ImageUrlResolver.resolve(object.optInt("biz", -1),object.optString("imgId", ""), object.optString("suffix", ""));

            // Synchronous twin of getImgUrl: returns the JSON string on the calling thread.
            return getCompatResult(imgUrl);
        } catch(Exception e) {
            printStackTrace(e);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ok", false);
            jsonObject.addProperty("url", "");
            return (jsonObject.toString());
        }
    }

    @Override
    public String getImgHttpsUrlSync(String reference) {
        try {
            JSONObject object = new JSONObject(reference);

            String imgUrl = ImageUrlResolver.resolve(object.optInt("biz", -1),object.optString("imgId", ""), object.optString("suffix", ""));

            return getCompatResult(imgUrl);
        } catch(Exception e) {
            printStackTrace(e);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ok", false);
            jsonObject.addProperty("url", "");
            return (jsonObject.toString());
        }
    }

    /**
     * Has an empty body, so the exceptions passed in from the catch blocks are dropped.
     */
    public static void printStackTrace(Exception exception) {
        // ignore
    }
}
