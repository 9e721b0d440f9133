/*
 * Creates virtual views by template type string, handing out instances an AsyncViewCreator made
 * ahead of time and otherwise building them on the calling thread. init records the display
 * density and the shorter and longer screen sides with Utils and ValueUtils, then registers
 * preload creators for six view and layout-node classes. Those creators read the VafContext given
 * to setPageContext, so with preloading enabled that call has to come before init. newView goes
 * through getOrNewView, and prepareViews requests batches ahead; both register a per-type creator
 * that calls performNewView, which builds a node with GXTemplateEngine only when the context uses
 * Gaia templates and yields null otherwise.
 */
package com.dalveren.leego.renderv2.vaf.virtualview;

import android.content.Context;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.libra.Utils;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREYogaNode;
import com.dalveren.leego.renderv2.vaf.virtualview.loader.CodeReader;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DRENativeImageImp;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexLayoutImpl;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXTagListImpl;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeTextImp;

import java.util.Map;

public class DREViewFactory implements com.dalveren.leego.renderv2.vaf.virtualview.IViewFactory {

    private static final String TAG = "VV-DREViewFactory";
    /**
     * Page context read by every creation path; it is null until setPageContext and again after
     * destroy, and getOrNewView dereferences it whenever the creator has no ready view for the
     * type.
     */
    private VafContext mAppContext;

    /**
     * Holds tasks keyed by view class from setupPreloadTasks and tasks keyed by type string from
     * getOrNewView and prepareViews; getAsyncViewCreator hands out this same instance.
     */
    private final AsyncViewCreator<Object> asyncViewCreator = new AsyncViewCreator<>();

    /**
     * Registers the class-keyed tasks only when the creator reports preloading enabled. Each task
     * calls forViewConstruction on the captured vafContext when it runs, not at registration.
     */
    public static void setupPreloadTasks(AsyncViewCreator<Object> asyncViewCreator, final VafContext vafContext) {
        if (asyncViewCreator.isPreloadEnabled()) {
            // Text views get a count of 8, as do images, tag lists and item containers; flex
            // layouts and yoga nodes get 16.
            asyncViewCreator.setupCreateTask(DRENativeTextImp.class, 8, new AsyncViewCreator.Creator<Object>() {
                @Override
                public Object create() {
                    try {
                        // The finally block closes the section under the same DETAIL_TRACE check,
                        // so begin and end stay paired even if the constructor throws.
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.beginSection("new DRENativeTextImp");
                        }
                        return new DRENativeTextImp(vafContext.forViewConstruction());
                    } finally {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.endSection();
                        }
                    }
                }
            });

            asyncViewCreator.setupCreateTask(DRENativeImageImp.class, 8, new AsyncViewCreator.Creator<Object>() {
                @Override
                public Object create() {
                    try {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.beginSection("new DRENativeImageImp");
                        }
                        return new DRENativeImageImp(vafContext.forViewConstruction());
                    } finally {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.endSection();
                        }
                    }
                }
            });
            asyncViewCreator.setupCreateTask(DREFlexLayoutImpl.class, 16, new AsyncViewCreator.Creator<Object>() {
                @Override
                public Object create() {
                    try {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.beginSection("new DREFlexLayoutImpl");
                        }
                        return new DREFlexLayoutImpl(vafContext.forViewConstruction());
                    } finally {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.endSection();
                        }
                    }
                }
            });
            asyncViewCreator.setupCreateTask(GXTagListImpl.class, 8, new AsyncViewCreator.Creator<Object>() {
                @Override
                public Object create() {
                    try {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.beginSection("new GXTagListImpl");
                        }
                        return new GXTagListImpl(vafContext.forViewConstruction());
                    } finally {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.endSection();
                        }
                    }
                }
            });
            asyncViewCreator.setupCreateTask(GXItemContainer.class, 8, new AsyncViewCreator.Creator<Object>() {
                @Override
                public Object create() {
                    try {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.beginSection("new GXItemContainer");
                        }
                        return new GXItemContainer(vafContext.forViewConstruction());
                    } finally {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.endSection();
                        }
                    }
                }
            });
            asyncViewCreator.setupCreateTask(DREYogaNode.class, 16, new AsyncViewCreator.Creator<Object>() {

                @Override
                public Object create() {
                    try {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.beginSection("new DREYogaNode");
                        }
                        // Unlike the other tasks, this one builds its node without the VafContext,
                        // so it still works when the context passed in is null.
                        return new DREYogaNode();
                    } finally {
                        if (ViewBase.DETAIL_TRACE) {
                            Trace.endSection();
                        }
                    }
                }
            });
        }
    }


    @Override
    public boolean init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        // the shorter screen side is passed first
        if (screenW > screenH) {
            Utils.init(dm.density, screenH);
            ValueUtils.init(dm.density, screenH, screenW);
        } else {
            Utils.init(dm.density, screenW);
            ValueUtils.init(dm.density, screenW, screenH);
        }
        // The preload creators keep the context passed here, so a later setPageContext does not
        // reach them.
        setupPreloadTasks(asyncViewCreator, mAppContext);

        return true;
    }

    /**
     * Returns a ready view when the creator has one. Otherwise, outside Gaia mode, a null code
     * reader ends with null; else a string-keyed task is registered once for the type, the creator
     * is asked again, and only a null answer leads to a synchronous performNewView with the
     * caller's cache.
     */
    public DREViewBase getOrNewView(String type, SparseArray<ViewBase> cache) {
        DREViewBase view = (DREViewBase) asyncViewCreator.getView(type);
        if (view != null) {
            return view;
        }

        if (!mAppContext.isUseGaiaTemplate()) {
            CodeReader reader = getCodeReaderSync(type);
            if (reader == null) {
                return null;
            }
        }

        if (!asyncViewCreator.isCreateTaskSet(type)) {
            asyncViewCreator.setupCreateTask(type, 0, new AsyncViewCreator.Creator<Object>() {
                @Override
                public DREViewBase create() {
                    // Tasks run by the creator get no cache; only the synchronous fallback passes
                    // the caller's cache.
                    return performNewView(type, null);
                }
            });
        }

        view = (DREViewBase) asyncViewCreator.getView(type);
        if (view == null) {
            view = performNewView(type, cache);
        }
        return view;
    }

    @Override
    public DREViewBase performNewView(String type, SparseArray<ViewBase> cache) {
        Trace.beginSection("ViewFactory.performNewView: " + type);

        DREViewBase view = null;
        if (mAppContext.isUseGaiaTemplate()) {
            view = GXTemplateEngine.INSTANCE.createNode(mAppContext, mAppContext.getBizId(), type);
        }

        Trace.endSection();

        return view;
    }

    @Override
    public void prepareViews(Map<String, Integer> viewTypeCountMap) {
        for (Map.Entry<String, Integer> entry : viewTypeCountMap.entrySet()) {
            final String type = entry.getKey();

            if (!mAppContext.isUseGaiaTemplate()) {
                CodeReader reader = getCodeReaderSync(type);
                if (reader == null) {
                    continue;
                }
            }

            if (!asyncViewCreator.isCreateTaskSet(type)) {
                asyncViewCreator.setupCreateTask(type, 0, new AsyncViewCreator.Creator<Object>() {
                    @Override
                    public DREViewBase create() {
                        return performNewView(type, null);
                    }
                });
            }
            asyncViewCreator.prepareViewOneShot(type, entry.getValue());
        }
    }

    @Override
    public void setPageContext(VafContext pageContext) {
        mAppContext = pageContext;
    }

    @Override
    public int getViewVersion(String viewType) {
        return 0;
    }

    @Override
    public void preloadTemplate(String bizId) {

    }

    public CodeReader getCodeReaderSync(String viewType) {
        return null;
    }

    @Override
    public DREViewBase newView(String type) {
        return newView(type, null);
    }

    @Override
    public DREViewBase newView(String type, SparseArray<ViewBase> cache) {
        Trace.beginSection("ViewFactory.newView: " + type);

        DREViewBase view = getOrNewView(type, cache);

        Trace.endSection();

        return view;
    }

    @Override
    public void destroy() {
        mAppContext = null;
    }

    @Override
    public AsyncViewCreator<Object> getAsyncViewCreator() {
        return asyncViewCreator;
    }
}
