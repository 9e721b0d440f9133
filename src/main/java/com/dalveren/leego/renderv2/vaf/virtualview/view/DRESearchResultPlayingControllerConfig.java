/*
 * A static registry of per-page controller modules keyed by page id, with one map for video
 * modules and one for view-ability modules. The collect methods find the page's module or create
 * and register one, then hand it the impl. The single-impl remove methods only unregister from an
 * existing module and never create one. The page-level remove methods unmap a page's module and
 * release it. Impls whose own context is null are ignored by both collect and remove.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexLayoutImpl;
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DREVideoImpl;

import java.util.concurrent.ConcurrentHashMap;

public class DRESearchResultPlayingControllerConfig {
    private static final ConcurrentHashMap<Long, DREViewAbilityOfDreSearchResultModule> handlerMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Long, DREHighLightVideoModule> handlerVideoMap = new ConcurrentHashMap<>();
    private static final String TAG = "PlayingSearchResult";

    public static void collect(DREVideoImpl impl, VafContext context) {
        if (impl.getVafContext() == null) {
            return;
        }
        // The map key comes from the passed context's page id. The impl's own context is only
        // checked for null.
        long pageId = context.getPageId();
        ConcurrentHashMap<Long, DREHighLightVideoModule> videoMap = handlerVideoMap;
        DREHighLightVideoModule module = videoMap.get(Long.valueOf(pageId));
        if (module != null) {
            module.collect(impl);
            impl.hashCode();
            return;
        }
        // The first video impl collected for a page creates that page's module. Later impls for
        // the same page join it.
        DREHighLightVideoModule newModule = new DREHighLightVideoModule(pageId, context);
        videoMap.put(Long.valueOf(pageId), newModule);
        newModule.collect(impl);
    }

    public static void collectViewAbility(DREFlexLayoutImpl impl, VafContext context) {
        if (impl.getmContext() == null) {
            return;
        }
        long pageId = context.getPageId();
        ConcurrentHashMap<Long, DREViewAbilityOfDreSearchResultModule> abilityMap = handlerMap;
        DREViewAbilityOfDreSearchResultModule module = abilityMap.get(Long.valueOf(pageId));
        if (module != null) {
            module.collectViewAbility(impl);
            return;
        }
        DREViewAbilityOfDreSearchResultModule newModule = new DREViewAbilityOfDreSearchResultModule(pageId, context);
        abilityMap.put(Long.valueOf(pageId), newModule);
        newModule.collectViewAbility(impl);
    }

    public static void remove(DREVideoImpl impl, VafContext context) {
        if (impl.getVafContext() == null) {
            return;
        }
        DREHighLightVideoModule module = handlerVideoMap.get(Long.valueOf(context.getPageId()));
        if (module != null) {
            module.remove(impl);
        }
    }

    public static void removeDREHighLightVideoModuleController(long pageId) {
        // Unmaps before releasing, so a later collect for the same page id starts a fresh module
        // instead of reusing a released one.
        DREHighLightVideoModule remove = handlerVideoMap.remove(Long.valueOf(pageId));
        if (remove != null) {
            remove.release();
        }
    }

    public static void removePlayingController(long pageId) {
        DREViewAbilityOfDreSearchResultModule remove = handlerMap.remove(Long.valueOf(pageId));
        if (remove != null) {
            remove.release();
        }
    }

    public static void removeViewAbility(DREFlexLayoutImpl impl, VafContext context) {
        if (impl.getmContext() == null) {
            return;
        }
        DREViewAbilityOfDreSearchResultModule module = handlerMap.get(Long.valueOf(context.getPageId()));
        if (module != null) {
            module.removeViewAbility(impl);
        }
    }
}
