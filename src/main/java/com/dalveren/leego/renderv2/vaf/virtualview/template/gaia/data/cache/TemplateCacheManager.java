/*
 * Process-wide entry point that routes prefetch and save requests to one shared template cache.
 * Both public operations first call initTemplateCache, which picks BinaryTemplateCache or
 * GxTemplateCache on first use. They then delegate to that cache and pass any exception to the
 * context's exception callback instead of throwing. The cache sits in a static field, so all
 * callers share it, and setTemplateCache can replace it from outside.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache;

import com.dalveren.leego.render.common.perf.DreRenderPerfMgr;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;

import java.util.Set;

/**
 * @Description 模板缓存管理
 */
public final class TemplateCacheManager {

    private TemplateCacheManager(){}

    public static final TemplateCacheManager INSTANCE = new TemplateCacheManager();
    /**
     * Stays null until the first prefetchTemplate, saveTemplateInfoIfNotExisted or
     * setTemplateCache call.
     */
    private static ITemplateCache templateCache;

    /**
     * Holds the same two strings as DRE_BUNDLE_NAME_KEY and DRE_VERSION_CODE_KEY, the bookkeeping
     * entries isTemplateExpired writes into a store rather than template entries.
     */
    private static final Set<String> nonTemplateKeys = kotlin.collections.SetsKt.setOf(new String[]{"DRE_BUNDLE_NAME_KEY", "DRE_VERSION_CODE_KEY"});
    public static final String DRE_BUNDLE_NAME_KEY = "DRE_BUNDLE_NAME_KEY";
    public static final String DRE_VERSION_CODE_KEY = "DRE_VERSION_CODE_KEY";

    public static final String PRESEARCH_FILE_NAME = "DRE_Template_preSearch";
    public static final String SEARCHRESULT_FILE_NAME = "DRE_Template_searchResult";
    public static final String PRESEARCH_KEY = "PRE_SEARCH";
    public static final String SEARCHRESULT_KEY = "SEARCH_RESULT";
    public static final String HOMEPAGE_KEY = "HOME_PAGE";
    public static final String CACHED_MODULE_NAME_SEARCH = "search";
    public static final String CACHED_MODULE_NAME_SEARCH_MODULE = "searchModule";

    /**
     * Synchronized so concurrent first calls create a single cache. The binary variant is used
     * only when the lifecycle feature is on and the context supports binary templates. Once set,
     * the choice is not revisited, even if a later context differs.
     */
    private synchronized void initTemplateCache(VafContext vafContext) {
        if (templateCache == null) {
            boolean isOnline = DRERenderSDK.INSTANCE.isLifecycleFeatureOn("dre_render_binary_template");
            if (isOnline && vafContext.supportBinaryTemplate()) {
                templateCache = new BinaryTemplateCache();
            } else {
                templateCache = new GxTemplateCache();
            }
        }
    }

    public final int prefetchTemplate(VafContext vafContext, String curPage) {
        try {
            initTemplateCache(vafContext);
            // Reads the static field once into a local, so the null check and the call use the
            // same reference even if setTemplateCache runs in between.
            ITemplateCache templateCache = TemplateCacheManager.templateCache;
            if (templateCache != null) {
                templateCache.prefetchTemplate(vafContext, curPage);
            }
            // The perf flag is set after the delegate returns, and also when no cache exists; an
            // exception from the delegate skips it.
            DreRenderPerfMgr perfMgr = DRERenderSDK.INSTANCE.getPerfMgr();
            if (perfMgr != null) {
                perfMgr.setPreloadTemplateFinished(true);
            }
        } catch (Exception e) {
            vafContext.getExceptionCallback().onException(e);
        }
        // Always 0; the delegate's own return value is discarded.
        return 0;
    }

    public final void saveTemplateInfoIfNotExisted(VafContext vafContext, GXTemplateEngine.GXTemplateItem gxTemplateItem) {
        try {
            initTemplateCache(vafContext);
            ITemplateCache templateCache = TemplateCacheManager.templateCache;
            if (templateCache != null) {
                templateCache.saveTemplateInfoIfNotExisted(vafContext, gxTemplateItem);
            }
        } catch (Exception e) {
            vafContext.getExceptionCallback().onException(e);
        }
    }

    public final Set<String> getNonTemplateKeys() {
        return nonTemplateKeys;
    }

    public final ITemplateCache getTemplateCache() {
        return templateCache;
    }

    /**
     * Setting a non-null cache bypasses automatic selection; setting null lets the next operation
     * choose an implementation again.
     */
    public final void setTemplateCache(ITemplateCache templateCache) {
        TemplateCacheManager.templateCache = templateCache;
    }
}
