/*
 * Pools and creates virtual views for one VafContext. A view comes from a per-type queue of
 * recycled instances, or, when that queue is empty, from a view factory picked in setPageContext.
 * recycle resets a view and pushes it back onto its type's queue. A separate scheduler holds views
 * computed ahead of time for given data, and getViewWithData consults it before the pool.
 * setPageContext must run before any method that uses the factory, and destroy empties the pools
 * and tears down the factory and scheduler.
 */
package com.dalveren.leego.renderv2.vaf.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dalveren.leego.renderv2.vaf.virtualview.AsyncCalculateScheduler;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.DREViewFactory;
import com.dalveren.leego.renderv2.vaf.virtualview.IViewFactory;
import com.dalveren.leego.renderv2.vaf.virtualview.ViewFactory;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ViewManager {
    private static final String TAG = "VV-ViewManager";
    private VafContext mAppContext;
    private IViewFactory mViewFactory;
    /**
     * Maps a type name to a queue of reset views ready for reuse. Queues are created lazily in
     * recycle and are only removed by destroy.
     */
    private final Map<String, Queue<ViewBase>> mViewCache = new ConcurrentHashMap<>();
    /**
     * Handed to the factory with each newView call and read back by getViewFromUuid.
     */
    private final SparseArray<ViewBase> mUuidContainers = new SparseArray<>();
    public AsyncCalculateScheduler mCalculateScheduler = new AsyncCalculateScheduler();

    /**
     * Destroys every pooled view, and for DRE views also destroys their view cache; views
     * currently handed out are not touched. The factory and scheduler are destroyed as well, so
     * the manager needs setPageContext again before reuse.
     */
    public void destroy() {
        for (Map.Entry<String, Queue<ViewBase>> entry : mViewCache.entrySet()) {
            Queue<ViewBase> value = entry.getValue();
            if (value == null) {
                continue;
            }
            while (true) {
                ViewBase _viewBase = value.poll();
                if (_viewBase == null) {
                    break;
                }

                _viewBase.destroy();

                if (_viewBase instanceof DREViewBase) {
                    DREViewCache cache = ((DREViewBase) _viewBase).getViewCache();
                    if (cache != null) {
                        cache.destroy();
                    }
                }
            }
        }
        mViewCache.clear();
        mViewFactory.destroy();
        mUuidContainers.clear();
        mCalculateScheduler.destroy();
    }

    /**
     * Destroys the factory only when it is the binary-template ViewFactory; a DREViewFactory is
     * left alone.
     */
    public void destroyBinaryViewFactory() {
        if (mViewFactory instanceof ViewFactory) {
            mViewFactory.destroy();
        }
    }

    /**
     * Marks template preload as finished when a perf manager exists, then takes one pooled view of
     * the type. On a pool miss the factory builds a new view. A reused view whose context differs
     * from this manager's is rebound to this manager's context only when the fix flag is on.
     */
    public ViewBase getView(String _className) {
        DRERenderSDK sdk = DRERenderSDK.INSTANCE;
        if (sdk.getPerfMgr() != null) {
            sdk.getPerfMgr().setPreloadTemplateFinished(true);
        }

        ViewBase strongImplement = null;
        Queue<ViewBase> viewArray = mViewCache.get(_className);
        if (viewArray != null) {
            strongImplement = viewArray.poll();
        }

        if (strongImplement == null) {
            strongImplement = mViewFactory.newView(_className, mUuidContainers);
        } else if (sdk.isFeatureOn("dre_fix_onViewableChanged_not_called")) {
            if (strongImplement.getContext() != this.mAppContext) {
                strongImplement.resetVafContext(this.mAppContext);
            }
        }

        return strongImplement;
    }

    public ViewBase getViewWithData(String viewType, Object data) {
        DRERenderSDK sdk = DRERenderSDK.INSTANCE;
        if (sdk.getPerfMgr() != null) {
            sdk.getPerfMgr().setPreloadTemplateFinished(true);
        }

        // The scheduler looks the view up by type and data; null means nothing was precomputed,
        // and the call falls through to the pool-or-factory path.
        ViewBase viewBase = mCalculateScheduler.consume(viewType, data);
        // 如果缓存了，则直接返回，避免再次重复计算
        if (viewBase != null) {
            return viewBase;
        }

        // 如果没有缓存，则同步创建
        return getView(viewType);
    }

    /**
     * Same as the listener overload, but with no listener.
     */
    public void prepareViewWithData(String viewType, Object data, int count, boolean replace, ViewGroup.LayoutParams params) {
        DRERenderSDK sdk = DRERenderSDK.INSTANCE;
        if (sdk.getPerfMgr() != null) {
            sdk.getPerfMgr().setPreloadTemplateFinished(true);
        }

        mCalculateScheduler.prepareViewWithData(viewType, data, count, replace, params, null);
    }

    public void prepareViews(Map<String, Integer> viewTypeAndCountMap) {
        DRERenderSDK sdk = DRERenderSDK.INSTANCE;
        if (sdk.getPerfMgr() != null) {
            sdk.getPerfMgr().setPreloadTemplateFinished(true);
        }

        // Works on a copy so the caller's map keeps its original counts. Replacing the values of
        // existing keys while iterating is not a structural change, so the iterator stays valid.
        Map<String, Integer> tempViewTypeAndCountMap = new HashMap<>(viewTypeAndCountMap);

        // 如果viewType已经缓存过了，需要与原来数量相减，最终才是需要缓存的数量
        for (Map.Entry<String, Integer> entry : tempViewTypeAndCountMap.entrySet()) {
            int needCacheCount;

            Queue<ViewBase> cachedViews = mViewCache.get(entry.getKey());
            if (cachedViews != null) {
                // Example: 5 requested with 2 already pooled gives 3, and 1 requested with 4
                // pooled gives 0, never a negative count.
                needCacheCount = Math.max(0, entry.getValue() - cachedViews.size());
            }
            else {
                needCacheCount = Math.max(0, entry.getValue());
            }

            tempViewTypeAndCountMap.put(entry.getKey(), needCacheCount);
        }

        mViewFactory.prepareViews(tempViewTypeAndCountMap);
    }

    /**
     * A view without a type name cannot be keyed, so it is dropped without being reset; any other
     * view is reset before it is queued.
     */
    public void recycle(final ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        final String className = viewBase.getViewType();
        if (TextUtils.isEmpty(className)) {
            RuntimeException exception = new RuntimeException("here");
            exception.fillInStackTrace();
            this.toString();
        } else {
            viewBase.reset();
            Queue<ViewBase> list = mViewCache.get(className);
            // The lock makes the check-and-create of a type's queue atomic, so two concurrent
            // recycles of a new type end up adding to the same queue.
            synchronized (mViewCache) {
                list = mViewCache.get(className);
                if (list == null) {
                    list = new ConcurrentLinkedQueue<>();
                    mViewCache.put(className, list);
                }
            }
            list.add(viewBase);
        }
    }

    /**
     * Binary templates are used only when the lifecycle flag is on and the bundle supports them.
     * Otherwise scene 3 gets a DREViewFactory and any other scene a ViewFactory. Called from
     * VafContext's constructor, the scene is still 3, so the non-binary path yields
     * DREViewFactory.
     */
    public void setPageContext(VafContext context) {
        mAppContext = context;
        mCalculateScheduler.setPageContext(context);
        boolean useBinaryTemplate;
        if (DRERenderSDK.INSTANCE.isLifecycleFeatureOn("dre_render_binary_template") && context.supportBinaryTemplate()) {
            useBinaryTemplate = true;
        } else {
            useBinaryTemplate = false;
        }

        if (useBinaryTemplate) {
            this.mViewFactory = new ViewFactory(context);
        } else if (this.mAppContext.getScene() == 3) {
            this.mViewFactory = new DREViewFactory();
        } else {
            this.mViewFactory = new ViewFactory(context);
        }

        this.mViewFactory.setPageContext(context);
    }

    public boolean updatePreCalculatedView(Object oldData, Object newData) {
        DRERenderSDK sdk = DRERenderSDK.INSTANCE;
        if (sdk.getPerfMgr() != null) {
            sdk.getPerfMgr().setPreloadTemplateFinished(true);
        }

        return mCalculateScheduler.updatePreCalculatedView(oldData, newData);
    }

    public void prepareViewWithData(String viewType, Object data, int count, boolean replace, ViewGroup.LayoutParams params, IPrepareViewListener listener) {
        DRERenderSDK sdk = DRERenderSDK.INSTANCE;
        if (sdk.getPerfMgr() != null) {
            sdk.getPerfMgr().setPreloadTemplateFinished(true);
        }

        mCalculateScheduler.prepareViewWithData(viewType, data, count, replace, params, listener);
    }

    /**
     * Makes the same choice as the single-argument overload, but the caller's flag replaces the
     * lifecycle-flag and bundle check.
     */
    public void setPageContext(VafContext context, boolean supportBinaryTemplate) {
        mAppContext = context;
        mCalculateScheduler.setPageContext(context);
        if (supportBinaryTemplate) {
            this.mViewFactory = new ViewFactory(context);
        } else if (this.mAppContext.getScene() == 3) {
            this.mViewFactory = new DREViewFactory();
        } else {
            this.mViewFactory = new ViewFactory(context);
        }

        this.mViewFactory.setPageContext(context);
    }

    public void clearAllPreCalculatedViews() {
        mCalculateScheduler.clearAllPreCalculatedViews();
    }

    public void clearPreCalculatedView(Object data) {
        mCalculateScheduler.clearPreCalculatedView(data);
    }

    public IViewFactory getViewFactory() {
        return mViewFactory;
    }

    public ViewBase getViewFromUuid(int uuid) {
        return mUuidContainers.get(uuid);
    }

    public int getViewVersion(String viewType) {
        return mViewFactory.getViewVersion(viewType);
    }

    /**
     * Requires setPageContext first, because that is where the factory is created.
     */
    public boolean init(Context context) {
        return mViewFactory.init(context);
    }

    public interface IPrepareViewListener {
        void onViewPrepared(String viewType, int count);
    }
}
