/*
 * A React Native bridge module that lets JavaScript call into the media SDK through the shared
 * SSZMediaManager instance. getParamsForMagicRequest reads device info and resolves the promise
 * with a JSON string. passMagicList replaces the contents of the shared MagicCache.magics list.
 * preloadMagic and preloadMusic work the same way: they parse a JSON payload into a nested detail
 * class, copy its fields into an SDK model or config, and start a prepare call. Their promise is
 * resolved later, from the SDK callback.
 */
package com.dalveren.sz.bizcommon.rn.mediasdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dalveren.sdk.util.GsonHolder;
import com.dalveren.sz.bizcommon.rn.cache.Magic;
import com.dalveren.sz.bizcommon.rn.cache.MagicCache;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.function.base.PrepareCallback;

import java.io.Serializable;
import java.util.List;

public class MediaSDKModule extends ReactContextBaseJavaModule {

    private static final String TAG = "MediaSDKModule";

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Returning true lets this module replace another module already registered under the same
     * name, instead of registration failing on the duplicate.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @ReactMethod
    public void getParamsForMagicRequest(@NonNull final Promise promise) {

        SSZMediaSDKDeviceInfo deviceInfo = SSZMediaManager.getInstance().getAndroidDeviceInfo();

        // Every field is added to a Gson JsonObject, and the promise gets its serialized string
        // rather than a map, so the JavaScript side must parse it. The version and performance
        // values are stringified explicitly, while os_type is always the number 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("os_type", 0);
        jsonObject.addProperty("os_system_version", String.valueOf(deviceInfo.getSystemVersion()));
        jsonObject.addProperty("sdk_version", deviceInfo.getMediaSDKVersion());
        jsonObject.addProperty("model", deviceInfo.getModel());
        jsonObject.addProperty("android_performance", String.valueOf(deviceInfo.getPerformance()));

        Logger.a(TAG, "getParamsForMagicRequest " + jsonObject.toString());
        promise.resolve(jsonObject.toString());
    }

    @ReactMethod
    public void passMagicList(String data) {
        try {
            // The anonymous TypeToken subclass keeps the generic type List<Magic> at runtime, so
            // Gson builds Magic elements rather than generic maps.
            List<Magic> list = new Gson().fromJson(data, new TypeToken<List<Magic>>() {
            }.getType());
            // A null or empty result, for example from the input "null" or "[]", leaves the
            // existing cache untouched. Only a non-empty list replaces it, by clearing first and
            // then adding every element.
            if (list != null && list.size() > 0) {
                MagicCache.magics.clear();
                MagicCache.magics.addAll(list);
            }
        } catch (Exception e) {
            // This method has no promise, so parse failures are only logged and never reach the
            // JavaScript caller.
            Logger.e(e, "Internal error!!!");
        }
    }

    @ReactMethod
    public void preloadMagic(String data, @NonNull final Promise promise) {

        Logger.a(TAG, "preloadMagic " + data);

        final SSZMediaMagicModel model = new SSZMediaMagicModel();
        // Gson maps JSON keys straight onto the public field names of MagicDetail. A key that is
        // absent leaves that field null, or 0 for magic_type.
        MagicDetail detail = GsonHolder.gson.fromJson(data, MagicDetail.class);
        model.setMagicId(detail.magic_id);
        model.setMagicZipMD5(detail.magic_zip_md5);
        model.setMagicZipUrl(detail.magic_zip_url);
        model.setCreatorId(detail.creator_id);
        model.setMagicName(detail.magic_name);
        model.setMagicType(detail.magic_type);
        model.setMagicTabId(detail.magic_tab_id);
        model.setMagicCoverUrl(detail.magic_cover_url);
        model.setMusicId(detail.music_id);

        // The promise is not resolved here but only in onComplete, so the JavaScript await lasts
        // until the SDK finishes preparing. Progress updates are ignored.
        SSZMediaManager.getInstance().prepareMagic("1003", model, new PrepareCallback() {
            @Override
            public void onComplete(int resultCode) {
                Logger.a(TAG, "prepareMagic onComplete resultCode:" + resultCode);

                JsonObject jsonObject = new JsonObject();
                // The result reaches JavaScript as a JSON string of the form {"onComplete":
                // resultCode}.
                jsonObject.addProperty("onComplete", resultCode);
                promise.resolve(jsonObject.toString());
            }

            @Override
            public void onProgressUpdate(float v) {

            }
        });
    }

    @ReactMethod
    public void preloadMusic(String data, @NonNull final Promise promise) {
        Logger.a(TAG, "preloadMusic :" + data);

        SSZSameMusicConfig config = new SSZSameMusicConfig();
        // This follows the same pattern as preloadMagic: Gson fills MusicDetail from the payload,
        // and each field is copied into the SDK music config one by one.
        MusicDetail musicDetail = GsonHolder.gson.fromJson(data, MusicDetail.class);
        config.setMusicId(musicDetail.mid);
        config.setMusicUrl(musicDetail.url);
        config.setMusicName(musicDetail.music_name);
        config.setMusicDuration(musicDetail.music_time);
        config.setMusicType(musicDetail.type);
        config.setMusicCover(musicDetail.music_cover);
        config.setMusicStart(musicDetail.start_time);
        config.setAuthorName(musicDetail.author_name);
        SSZMediaManager.getInstance().prepareMusic("1003", config, new PrepareCallback() {
            @Override
            public void onProgressUpdate(float progress) {

            }

            @Override
            public void onComplete(int resultCode) {
                Logger.a(TAG, "onComplete resultCode:" + resultCode);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("onComplete", resultCode);
                // The music result uses the same {"onComplete": resultCode} JSON shape as the
                // magic preload.
                promise.resolve(jsonObject.toString());
            }
        });
    }

    //===================================
    //=========== param classes =========
    //===================================

    @Keep
    public static class MagicDetail implements Serializable {
        /**
         * The field names match the JSON keys sent from JavaScript exactly, since Gson binds by
         * field name and no renaming annotations are used.
         */
        public String magic_id;
        public String magic_zip_md5;
        public String magic_zip_url;
        public String creator_id;
        public String magic_name;
        public int magic_type;
        public String magic_tab_id;
        public String magic_cover_url;
        public String music_id;

        /**
         * The private no-argument constructor stops other code from creating instances, while Gson
         * can still instantiate the class reflectively.
         */
        private MagicDetail() {}
    }

    @Keep
    public static class MusicDetail implements Serializable {
        public String mid;
        public String url;
        public String music_name;
        /**
         * music_time is a long and start_time an int, matching the setter types they are passed
         * to.
         */
        public long music_time;
        public int type;
        public String music_cover;
        public int start_time;
        public String author_name;

        private MusicDetail() {}
    }
}
