/*
 * Remembers which templates each search page used, in one MMKV store per page, and preloads them
 * through the view factory on a later visit. saveTemplateInfoIfNotExisted writes a
 * "bizId-templateId" key whose value is the current version code. prefetchTemplate picks a page's
 * store, and getTemplateInfo walks its keys and preloads each template id, either inline or on an
 * IO pool thread. A store is cleared when isTemplateExpired reports it stale or an entry's stored
 * version differs from the current one.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache

import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadManager
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine
import com.tencent.mmkv.MMKV

class BinaryTemplateCache : BaseTemplateCache() {
    override fun prefetchTemplate(vafContext: VafContext, curPage: String): Int {
        try {
            // Returns -1 when prefetch is skipped and 0 otherwise, including when an exception was
            // caught and reported.
            if (!shouldCacheModule(vafContext)) return -1

            // Only "HOME_PAGE" reads the pre-search store; every other page reads the
            // search-result store.
            if (curPage == "HOME_PAGE") {
                if (!enablePrefetchTemplateForSDP()) return -1
                getTemplateInfo(vafContext, "PRE_SEARCH")
            } else {
                if (!enablePrefetchTemplateForSRP()) return -1
                getTemplateInfo(vafContext, "SEARCH_RESULT")
            }
        } catch (e: Exception) {
            vafContext.exceptionCallback.onException(e)
        }
        return 0
    }

    private fun getTemplateInfo(vafContext: VafContext, pageKey: String, curPage: String = "") {
        try {
            // preFetchStatus is set in the finally block, so each page key is walked at most once,
            // even after an early return or failure.
            if (preFetchStatus[pageKey] == true || isExpired) {
                return
            }
            val requiredStoreKey = when (pageKey) {
                "PRE_SEARCH" -> "DRE_Template_preSearch"
                else -> "DRE_Template_searchResult"
            }
            // Stores are opened lazily and reused through storeMap.
            val store = storeMap.getOrPut(requiredStoreKey) { MMKV.mmkvWithID(requiredStoreKey) }
                ?: return

            if (isTemplateExpired(store, vafContext.dreBundleName, vafContext.dreVersionCode)) {
                store.clearAll()
                return
            }

            val viewFactor = vafContext.viewManager.viewFactory
            val asyncPrefetchTemplateFeatureOn =
                DRERenderSDK.INSTANCE.isLifecycleFeatureOn("dre_binary_template_async")

            // Inside this inline forEach, a bare return leaves getTemplateInfo entirely, while
            // return@forEach only skips the key.
            store.allKeys()?.forEach { key ->
                if (isExpired) return
                if (TemplateCacheManager.INSTANCE.nonTemplateKeys.contains(key)) return@forEach

                val value = store.decodeString(key, "") ?: ""
                // 如果新template被更新，清空整个store
                if (value != vafContext.vvBundleContext.dreVersionCode.toString()) {
                    store.clearAll()
                    isExpired = true
                    return
                }
                // Splits at the first dash only, so key "b1-card-x" yields "card-x"; a key without
                // a dash yields "".
                val templateId = if (key.split("-", limit = 2).size > 1) key.split("-", limit = 2)[1] else ""
                if (asyncPrefetchTemplateFeatureOn) {
                    // Exceptions thrown on the pool thread are not seen by the outer try, so they
                    // are reported here.
                    ThreadManager.runOnIOPoolThread {
                        try {
                            viewFactor.preloadTemplate(templateId)
                        } catch (e: Exception) {
                            vafContext.exceptionCallback.onException(e)
                        }
                    }
                } else {
                    viewFactor.preloadTemplate(templateId)
                }
            }
        } catch (e: Exception) {
            vafContext.exceptionCallback.onException(e)
        } finally {
            preFetchStatus[pageKey] = true
        }
    }

    override fun saveTemplateInfoIfNotExisted(vafContext: VafContext, gxTemplateItem: GXTemplateEngine.GXTemplateItem) {
        if (!shouldCacheModule(vafContext)) return
        if (isFull || isExpired) return

        val pageKey = when {
            vafContext.drePageKey.equals("PRE_SEARCH") -> "DRE_Template_preSearch"
            vafContext.drePageKey.equals("SEARCH_RESULT") -> "DRE_Template_searchResult"
            else -> "DRE_Template_preSearch"
        }
        val store = storeMap.getOrPut(pageKey) { MMKV.mmkvWithID(pageKey) } ?: return

        val allKeys = store.allKeys()
        if (isTemplateExpired(store, vafContext.dreBundleName, vafContext.dreVersionCode)) {
            store.clearAll()
            return
        }
        // More than 100 keys sets isFull, which blocks every later save through this cache.
        if ((allKeys?.size ?: 0) > 100) {
            isFull = true
            return
        }

        store.encode(
            "${gxTemplateItem.bizId}-${gxTemplateItem.templateId}",
            "" + vafContext.vvBundleContext.dreVersionCode,
        )
    }
}
