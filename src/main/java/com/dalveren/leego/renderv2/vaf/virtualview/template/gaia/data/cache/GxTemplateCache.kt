/*
 * Records which GX templates were used on the pre-search and search-result pages in two MMKV
 * stores, and later replays them into the matching template info source before the user reaches
 * those pages. Entries are keyed "bizId-templateId" and store the bundle version code.
 * saveTemplateInfoIfNotExisted writes entries as templates are used. prefetchTemplate picks which
 * page to load based on the current page, then delegates to getTemplateInfo. Both share the
 * inherited isExpired and preFetchStatus, so a store found stale, or a page already prefetched, is
 * skipped afterwards.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache

import com.dalveren.leego.renderv2.vaf.framework.VafContext
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXRegisterCenter
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine
import com.tencent.mmkv.MMKV

class GxTemplateCache : BaseTemplateCache() {

    companion object {
        private const val MMKV_PRE_SEARCH_ID = "DRE_Template_preSearch"
        private const val MMKV_SEARCH_RESULT_ID = "DRE_Template_searchResult"
    }

    /**
     * Returns -1 when module caching or the relevant page switch is off, and 0 otherwise,
     * including after a reported exception. From HOME_PAGE, pre-search is loaded first.
     * Search-result is loaded only once the pre-search memory cache exists, so warming both takes
     * two home visits. Any other page name does nothing.
     */
    override fun prefetchTemplate(vafContext: VafContext, curPage: String): Int {
        try {
            if (!shouldCacheModule(vafContext)) return -1

            if (curPage == "HOME_PAGE") {
                if (!enablePrefetchTemplateForSDP()) return -1
                // sdp -> preSearch fetch
                // sdp -> searchResult fetch (if preSearch is already cached)
                if (isMemoryCacheExisted("PRE_SEARCH")) {
                    if (!isMemoryCacheExisted("SEARCH_RESULT")) {
                        getTemplateInfo(vafContext, "SEARCH_RESULT")
                    }
                } else {
                    getTemplateInfo(vafContext, "PRE_SEARCH")
                }
            } else if (curPage == "PRE_SEARCH") {
                if (!enablePrefetchTemplateForSRP()) return -1
                // on pre_search -> search_result fetch
                if(!isMemoryCacheExisted("SEARCH_RESULT")) {
                    getTemplateInfo(vafContext, "SEARCH_RESULT")
                }
            }
        } catch (e: Exception) {
            vafContext.exceptionCallback.onException(e)
        }
        return 0
    }

    private fun getTemplateInfo(
        context: VafContext,
        pageKey: String,
        from: String = "",
    ) {
        try {
            // preFetchStatus is set in finally, so each page key is attempted at most once, even
            // after an early return or an exception.
            if (isExpired || preFetchStatus[pageKey] == true) {
                return
            }
            val tis = getTemplateInfoSourceByPageKey(pageKey)
            val mmkv = when (pageKey) {
                "PRE_SEARCH" -> {
                    MMKV.mmkvWithID(
                        MMKV_PRE_SEARCH_ID
                    )
                }
                else -> {
                    MMKV.mmkvWithID(
                        MMKV_SEARCH_RESULT_ID
                    )
                }
            }
            // A store written under a different bundle name or version code is wiped and nothing
            // is loaded from it.
            if (isTemplateExpired(
                    mmkv, context.dreBundleName, context.dreVersionCode
                )
            ) {
                mmkv.clearAll()
                return
            }
            // Treats a null key array as empty.
            for (key in mmkv.allKeys() ?: emptyArray()) {
                if (isExpired) {
                    break
                }
                // Keys listed as non-template keys are skipped, so they are neither
                // version-checked nor loaded.
                if (TemplateCacheManager.INSTANCE.nonTemplateKeys.contains(key)) {
                    continue
                }
                val tiV = mmkv.decodeString(key, "")

                // a stored entry from another version invalidates the whole cache
                if (!tiV.equals(
                        context.vvBundleContext.dreVersionCode.toString(), false
                    )
                ) {
                    // Setting isExpired also makes saveTemplateInfoIfNotExisted stop writing, and
                    // makes later getTemplateInfo calls return at once.
                    isExpired = true
                    mmkv.clearAll()
                    break
                }
                // The key is split on the first hyphen only, so "a-b-c" gives bizId "a" and
                // templateId "b-c". A key with no hyphen gives an empty templateId.
                val ids = key.split("-", limit = 2)
                val bizId = if (0 <= ids.lastIndex) ids[0] else ""
                val templateId = if (1 <= ids.lastIndex) ids[1] else ""
                tis.getTemplateInfo(
                    GXTemplateEngine.GXTemplateItem(
                        context.forViewConstruction(),
                        bizId,
                        templateId,
                        context.dreBundlePath
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            context.exceptionCallback.onException(e)
        } finally {
            preFetchStatus[pageKey] = true
        }
    }


    /**
     * Search-result uses the LRU source. Pre-search and any other key use the plain source.
     */
    private fun getTemplateInfoSourceByPageKey(
        pageKey: String
    ): GXRegisterCenter.GXIExtensionTemplateInfoSource {
        return when (pageKey) {
            "PRE_SEARCH" -> {
                GXTemplateInfoSource.getInstance()
            }
            "SEARCH_RESULT" -> {
                GXTemplateInfoLRUSource.getInstance()
            }
            else -> {
                GXTemplateInfoSource.getInstance()
            }
        }
    }


    override fun saveTemplateInfoIfNotExisted(
        vafContext: VafContext,
        gxTemplateItem: GXTemplateEngine.GXTemplateItem
    ) {
        if (!shouldCacheModule(vafContext)) return
        if (isExpired) return
        val pageKey = vafContext.drePageKey
        // Any page other than SEARCH_RESULT is recorded in the pre-search store.
        val mmkv = when {
            pageKey == "PRE_SEARCH" -> {
                MMKV.mmkvWithID(
                    MMKV_PRE_SEARCH_ID
                )
            }
            pageKey == "SEARCH_RESULT" -> {
                MMKV.mmkvWithID(
                    MMKV_SEARCH_RESULT_ID
                )
            }
            else -> {
                MMKV.mmkvWithID(
                    MMKV_PRE_SEARCH_ID
                )
            }
        }
        if (isTemplateExpired(
                mmkv, vafContext.dreBundleName, vafContext.dreVersionCode
            )
        ) {
            mmkv.clearAll()
            return
        }

        // The value is the version code as text, which getTemplateInfo compares against to decide
        // whether the whole store is still valid.
        mmkv.encode(gxTemplateItem.bizId + "-" + gxTemplateItem.templateId,
            "" + vafContext.vvBundleContext.dreVersionCode)
    }


    private fun isMemoryCacheExisted(pageKey: String): Boolean {
        val tis = getTemplateInfoSourceByPageKey(pageKey)
        return tis.isMemoryCacheExisted()
    }
}
