/*
 * Records which templates each page has used in per-page MMKV stores, and later preloads them on
 * IO threads. saveTemplateInfoIfNotExisted writes keys of the form bizId-templateId, with the
 * bundle version code as the value. prefetchTemplate picks a page key, and getTemplateInfo walks
 * that store's keys to preload each template through the view factory. Both paths share storeMap,
 * which holds the opened stores, along with the expired and full flags. Each page key is
 * prefetched at most once, tracked through preFetchStatus.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.template.gaia

import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.IViewFactory
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadManager
import com.tencent.mmkv.MMKV

class BinaryTemplateCache : BaseTemplateCache() {

    private fun getTemplateInfo(context: VafContext, key: String, decodeKey: String = "") {
        try {
            // Skips the page key if it has already been handled, or if a version mismatch has
            // already marked the cache expired.
            if (preFetchStatus[key] == true || isExpired()) {
                return
            }
            // Any key other than PRE_SEARCH falls back to the search-result store.
            val cacheId = when (key) {
                "PRE_SEARCH" -> {
                    "DRE_Template_preSearch"
                }
                "SEARCH_RESULT" -> {
                    "DRE_Template_searchResult"
                }
                else -> {
                    "DRE_Template_searchResult"
                }
            }
            val store = storeMap[cacheId] ?: MMKV.mmkvWithID(cacheId).also {
                storeMap[cacheId] = it
            } ?: return
            val bundleName = context.dreBundleName
            // If the bundle has changed, the stored templates are dropped without being preloaded.
            if (isTemplateExpired(store, bundleName, context.dreVersionCode)) {
                store.clearAll()
                return
            }
            val factory: IViewFactory<*> = context.viewManager.viewFactory
            val allKeys = store.allKeys()
            allKeys?.forEach {
                // This return exits getTemplateInfo itself, not just this iteration, so the
                // remaining keys are not scheduled.
                if (isExpired()) {
                    return
                }
                if (TemplateCacheManager.nonTemplateKeys.contains(it)) {
                    return@forEach
                }
                val json = store.decodeString(it, "")!!
                // Each value holds the version code it was saved under. One mismatch clears the
                // whole store and sets the expired flag, which stops later saves and prefetches.
                if (json != "${context.vvBundleContext.dreVersionCode}") {
                    store.clearAll()
                    setExpired(true)
                    return
                }

                // With limit 2, only the first dash separates the bizId, so "12-card-a" yields the
                // template "card-a". A key with no dash yields "".
                val keyValue = it.split("-", limit = 2)
                val tpl = if (keyValue.size > 1) {
                    keyValue[1]
                } else {
                    ""
                }
                // Each template is loaded on the IO pool, and its own failure is reported without
                // affecting the others.
                ThreadManager.runOnIOPoolThread{
                    try {
                        factory.preloadTemplate(tpl, context)
                    } catch (e: Exception) {
                        context.exceptionCallback.onException(e)
                    }
                }
            }
        } catch (e: Exception) {
            context.exceptionCallback.onException(e)
        } finally {
            // Runs on every exit, including early returns and errors, so the key is never retried.
            preFetchStatus[key] = true
        }
    }

    /*
     * 预拉取模板
     * 大首的那个sdp对应vafcontext的pagekey为homepage
     */

    override fun prefetchTemplate(vafContext: VafContext, curPage: String): Int {
        try {
            if (!shouldCacheModule(vafContext)) {
                return -1
            }
            if (curPage == "HOME_PAGE") {
                if (!enablePrefetchTemplateForSDP()) {
                    return -1
                }
                getTemplateInfo(vafContext, "PRE_SEARCH")
            } else {
                if (!enablePrefetchTemplateForSRP()) {
                    return -1
                }
                getTemplateInfo(vafContext, "SEARCH_RESULT")
            }
        } catch (e: Exception) {
            vafContext.exceptionCallback.onException(e)
        }
        // Returns 0 whenever the page is enabled, even if the prefetch threw. It returns -1 only
        // when caching or prefetch for that page is disabled.
        return 0
    }

    /*
     * 保存模板信息
     */
    override fun saveTemplateInfoIfNotExisted(
        vafContext: VafContext,
        gxTemplateItem: GXTemplateEngine.GXTemplateItem
    ) {
        if (!shouldCacheModule(vafContext)) {
            return
        }
        if (!isFull() && !isExpired()) {
            val cacheId = if (vafContext.drePageKey.equals("PRE_SEARCH")) {
                "DRE_Template_preSearch"
            } else if (vafContext.drePageKey.equals("SEARCH_RESULT")) {
                "DRE_Template_searchResult"
            } else {
                "DRE_Template_searchResult"
            }
            val store = storeMap[cacheId] ?: MMKV.mmkvWithID(cacheId).also {
                storeMap[cacheId] = it
            } ?: return
            val allKeys = store.allKeys()
            // 如果更新了模板包，所有之前缓存的模板均失效
            val bundleName = vafContext.dreBundleName
            if (isTemplateExpired(store, bundleName, vafContext.dreVersionCode)) {
                store.clearAll()
                return
            }

            // Once a store has more than 100 keys (for example, 101), the full flag is set and
            // nothing more is saved.
            if (allKeys != null && allKeys.size > 100) {
                setFull(true)
                return
            }
            // Saving the same bizId and template again overwrites the entry with the current
            // version code.
            store.encode(
                "${vafContext.bizId}-${gxTemplateItem.templateId}",
                "" + vafContext.vvBundleContext.dreVersionCode
            )
        }
    }
}
