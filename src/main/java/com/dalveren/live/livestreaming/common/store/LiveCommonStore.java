package com.dalveren.live.livestreaming.common.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.live.livestreaming.feature.ad.entity.AdMapEntity;
import com.google.gson.reflect.TypeToken;

import com.dalveren.live.livestreaming.feature.incentive.IncentiveStoreEntity;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.datastore.type.PreferenceEntry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What the live pages keep on the device between sessions, in the app's preferences: the guides,
 * "new" marks and badges already seen, the features already clicked, the host's mirror switch, the
 * session whose intro requests were last looked at, each session's product and the incentive that
 * each user visited.
 */
public class LiveCommonStore {

    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;

    /** The bottom bar's features whose "new" mark was seen. */
    public final CodeRecord newFeatureRecord;
    /** The bottom bar's features that were clicked. */
    public final CodeRecord featureClickStore;
    /** The guides (bubbles) that were shown. */
    private final CodeRecord guideRecord;
    public final ProductCache productCache;
    public final SwitchStore mirrorStore;
    public final SessionStore introRequestStore;
    public final CodeRecord productBadgeStore;
    /** Whether the host was shown the product guide, by user; for the app's run. */
    public final HashMap<Long, Boolean> productGuideShown = new HashMap<>();
    /** The no-item guide: 1 once it was shown. */
    public final PreferenceEntry noItemGuideShown;
    /** Whether the leaderboard entrance's strip sweep was shown, per user key. */
    public final FlagStore leaderBoardStripShown;
    /** The drafts that a host screen leaves until it closes, and whether they were read back. */
    public final PreferenceEntry draftEntry;
    public final PreferenceEntry draftRecord;
    public boolean cacheRestored;
    public final ArrayList<Object> cachedItems = new ArrayList<>();
    private long lastAssistantToastTime = -1L;
    /** The products that the viewer asked the host about, by session; for the app's run. */
    public final HashMap<Long, java.util.HashSet<Long>> askedItems = new HashMap<>();

    public LiveCommonStore(Context context) {
        preferences = context.getSharedPreferences("live_streaming_store", Context.MODE_PRIVATE);
        newFeatureRecord = new CodeRecord("new_feature_");
        featureClickStore = new CodeRecord("feature_click_");
        guideRecord = new CodeRecord("guide_shown_");
        productBadgeStore = new CodeRecord("product_badge_read_");
        productCache = new ProductCache();
        mirrorStore = new SwitchStore("mirror_on", true);
        introRequestStore = new SessionStore("intro_request_session");
        noItemGuideShown = new PreferenceEntry(preferences, "no_item_guide_shown");
        draftEntry = new PreferenceEntry(preferences, "anchor_draft");
        draftRecord = new PreferenceEntry(preferences, "anchor_draft_record");
        leaderBoardStripShown = new FlagStore("leader_board_strip_shown_");
        adCache = new AdCache("ad_cache");
    }

    /** The question about the session's product reached the host. */
    public void onAskHostSuccess(long itemId, long shopId, long sessionId) {
        askedItems.computeIfAbsent(sessionId, id -> new java.util.HashSet<>()).add(itemId);
    }

    /** The question about the session's product did not reach the host: it counts as not asked. */
    public void onAskHostError(long itemId, long sessionId) {
        java.util.HashSet<Long> items = askedItems.get(sessionId);
        if (items != null) {
            items.remove(itemId);
        }
    }

    public void markFeatureShown(String code) {
        newFeatureRecord.record(code);
    }

    public void markFeatureClicked(String code) {
        featureClickStore.record(code);
    }

    public boolean isBubbleShown(String code) {
        return guideRecord.isRecorded(code);
    }

    public void markGuideShown(String code) {
        guideRecord.record(code);
    }

    public boolean isProductGuideShown(String region) {
        return preferences.getBoolean("product_guide_shown_" + region, false);
    }

    public boolean isProductBadgeRead(Long userId) {
        return productBadgeStore.isRecorded(String.valueOf(userId));
    }

    /**
     * Whether an assistant toast may show at this point of the stream (its elapsed time): the
     * first may, and a later one once the minimum interval of the toggles has passed since the
     * last; one that may is counted as shown.
     */
    public boolean canShowAssistantToast(long elapsedTime) {
        if (lastAssistantToastTime >= 0 && elapsedTime >= lastAssistantToastTime
                && elapsedTime - lastAssistantToastTime < AbTestConfig.streamerToastMinInterval) {
            return false;
        }
        lastAssistantToastTime = elapsedTime;
        return true;
    }

    public IncentiveStoreEntity getIncentive(Long userId) {
        String json = preferences.getString("incentive_" + userId, null);
        return json == null ? null : GSON.fromJson(json, IncentiveStoreEntity.class);
    }

    public void saveIncentive(Long userId, IncentiveStoreEntity entity) {
        preferences.edit().putString("incentive_" + userId, GSON.toJson(entity)).apply();
    }

    /** Forgets the sessions' products. */
    public void clearCache() {
        productCache.clear();
    }

    /* The live screen's part of the store. */

    /** The guide code of the live screen's swipe-up guide. */
    public static final String SWIPE_UP_GUIDE = "swipe_up_guide";

    /** The ads of the streamers seen, by streamer, kept until they expire. */
    public final AdCache adCache;

    public boolean isSwipeGuideEnabled(String region) {
        return preferences.getBoolean("swipe_guide_enabled_" + region, true);
    }

    /** Whether the live screen's swipe-up guide was shown already. */
    public boolean isGuideShown() {
        return guideRecord.isRecorded(SWIPE_UP_GUIDE);
    }

    public boolean isPipDisabled(String region) {
        return preferences.getBoolean("pip_disabled_" + region, false);
    }

    /** The host added the product to the session; nothing here lists the session's products. */
    public void addItem(long itemId, long shopId, long sessionId) {
    }

    /** The host took the product off the session; nothing here lists the session's products. */
    public void removeItem(long itemId, long sessionId) {
    }

    /** Forgets what the store held for the sessions of the screen that closed. */
    public void clearSession() {
        askedItems.clear();
    }

    /** The store posts no tasks or timers of its own, so there are none to cancel or resume. */
    public void cancelTasks() {
    }

    public void cancelTimers() {
    }

    public void resume() {
    }

    /** Ads by streamer, kept as JSON in the preferences. */
    public final class AdCache {
        private final String key;

        AdCache(String key) {
            this.key = key;
        }

        public Map<Long, AdMapEntity> get() {
            String json = preferences.getString(key, null);
            Map<Long, AdMapEntity> map = json == null ? null
                    : GSON.fromJson(json, new TypeToken<HashMap<Long, AdMapEntity>>() { }.getType());
            return map != null ? map : new HashMap<>();
        }

        public void put(Map<Long, AdMapEntity> map) {
            preferences.edit().putString(key, GSON.toJson(map)).apply();
        }
    }

    /** The codes recorded under a prefix. */
    public final class CodeRecord {
        private final String prefix;

        CodeRecord(String prefix) {
            this.prefix = prefix;
        }

        public boolean isRecorded(String code) {
            return preferences.getBoolean(prefix + code, false);
        }

        public void record(String code) {
            preferences.edit().putBoolean(prefix + code, true).apply();
        }
    }

    /** The product that each session shows, by session id. */
    public final class ProductCache {
        private static final String PREFIX = "session_product_";

        public ProductInfoEntity get(long sessionId) {
            String json = preferences.getString(PREFIX + sessionId, null);
            return json == null ? null : GSON.fromJson(json, ProductInfoEntity.class);
        }

        public void save(long sessionId, ProductInfoEntity product) {
            preferences.edit().putString(PREFIX + sessionId, GSON.toJson(product)).apply();
        }

        void clear() {
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : preferences.getAll().keySet()) {
                if (key.startsWith(PREFIX)) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }

    /** A switch with its first state. */
    public final class SwitchStore {
        private final String key;
        private final boolean fallback;

        SwitchStore(String key, boolean fallback) {
            this.key = key;
            this.fallback = fallback;
        }

        public boolean get() {
            return preferences.getBoolean(key, fallback);
        }

        public void save(boolean on) {
            preferences.edit().putBoolean(key, on).apply();
        }
    }

    /** A flag kept per key (such as a user's), null until one is saved for the key. */
    public final class FlagStore {
        private final String prefix;

        FlagStore(String prefix) {
            this.prefix = prefix;
        }

        public Boolean get(String key) {
            return preferences.contains(prefix + key) ? preferences.getBoolean(prefix + key, false) : null;
        }

        public void put(String key, Boolean on) {
            preferences.edit().putBoolean(prefix + key, on).apply();
        }
    }

    /** A session id, 0 until one is saved. */
    public final class SessionStore {
        private final String key;

        SessionStore(String key) {
            this.key = key;
        }

        public long get() {
            return preferences.getLong(key, 0L);
        }

        public void save(long sessionId) {
            preferences.edit().putLong(key, sessionId).apply();
        }
    }
}
