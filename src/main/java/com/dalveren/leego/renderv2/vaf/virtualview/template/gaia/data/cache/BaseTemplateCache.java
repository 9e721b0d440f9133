/*
 * Shared base for template caches: it keeps MMKV stores and prefetch flags in two concurrent maps.
 * It checks whether a store's recorded bundle name and version still match the running bundle. It
 * also exposes the expired and full flags and the two runtime toggles that gate template
 * prefetching for SRP and SDP. Subclasses reach the shared state through the getters and setters.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache;

import android.text.TextUtils;

import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.sz.endpoint.Preconditions;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.text.StringsKt;


/**
 * @Description 模板缓存管理
 */
public abstract class BaseTemplateCache implements ITemplateCache {

    /**
     * Store key to MMKV instance, filled and read by subclasses through getStoreMap; the
     * concurrent map allows access from several threads without external locking.
     */
    private final ConcurrentHashMap<String, MMKV> storeMap = new ConcurrentHashMap<>();
    /**
     * Per-key prefetch flags, recorded and read by subclasses through getPreFetchStatus.
     */
    private final ConcurrentHashMap<String, Boolean> preFetchStatus = new ConcurrentHashMap<>();
    private boolean isFull;
    /**
     * Volatile so a write from isTemplateExpired or setExpired is visible to readers on other
     * threads.
     */
    private volatile boolean isExpired;

    /**
     * 判断模板是否过期
     * @param mmkv MMKV
     * @param binName bundle name
     * @param code bundle version code
     */
    public final boolean isTemplateExpired(MMKV mmkv, String binName, int code) {
        // Invalid input counts as expired at once: the store is neither read nor written, and the
        // isExpired flag is left unchanged.
        if (TextUtils.isEmpty(binName) || code < 0) {
            return true;
        }
        String cachedDRE_BUNDLE_NAME_KEY = mmkv.decodeString(TemplateCacheManager.DRE_BUNDLE_NAME_KEY, "");
        int cachedDRE_VERSION_CODE_KEY = mmkv.decodeInt(TemplateCacheManager.DRE_VERSION_CODE_KEY, -1);
        // 尚未缓存 bundle 信息，写入当前值
        if (TextUtils.isEmpty(cachedDRE_BUNDLE_NAME_KEY) || (cachedDRE_VERSION_CODE_KEY == -1)) {
            // The pair is written only when either field is missing, so a later mismatch never
            // overwrites it; e.g. stored ("a", 3) and a call with ("a", 4) returns true on every
            // such call.
            mmkv.encode(TemplateCacheManager.DRE_BUNDLE_NAME_KEY, binName);
            mmkv.encode(TemplateCacheManager.DRE_VERSION_CODE_KEY, code);
        } else {
            // 表示缓存已过期
            if (!StringsKt.equals(cachedDRE_BUNDLE_NAME_KEY, binName, false) || cachedDRE_VERSION_CODE_KEY != code) {
                // The name comparison is case-sensitive; nothing here clears the flag, so it stays
                // set until setExpired(false) is called.
                isExpired = true;
                return true;
            }
        }
        return false;
    }

    public final boolean shouldCacheModule(VafContext vafContext) {
        // Only a context that caches templates and whose bundle name is exactly "searchModule"
        // qualifies; any other name, including "search", yields false.
        if (vafContext.isCachedTemplate()) {
            boolean enableCachedTemplate = vafContext.isCachedTemplate();
            String dreBundleName = vafContext.getDreBundleName();
            if (Preconditions.areEqual(dreBundleName, TemplateCacheManager.CACHED_MODULE_NAME_SEARCH_MODULE)) {
                return enableCachedTemplate;
            }
        }
        return false;
    }

    public final boolean enablePrefetchTemplateForSRP() {
        // Both toggles are queried on every call rather than stored here.
        return DRERuntimeSwitch.INSTANCE.isLifeCycleToggleOn("dre_prefetch_template_srp");
    }

    public final boolean enablePrefetchTemplateForSDP() {
        return DRERuntimeSwitch.INSTANCE.isLifeCycleToggleOn("dre_prefetch_template_sdp");
    }

    public final boolean isExpired() {
        return this.isExpired;
    }

    public final boolean isFull() {
        return this.isFull;
    }

    public final void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public final void setFull(boolean isFull) {
        this.isFull = isFull;
    }

    public final ConcurrentHashMap<String, MMKV> getStoreMap() {
        return this.storeMap;
    }

    public final ConcurrentHashMap<String, Boolean> getPreFetchStatus() {
        return this.preFetchStatus;
    }
}
