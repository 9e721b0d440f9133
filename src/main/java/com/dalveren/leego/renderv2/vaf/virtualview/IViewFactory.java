/*
 * Declares the contract of a view factory: setup through init and setPageContext, creation of
 * views by type string with an optional SparseArray cache, batch preparation from a type-to-count
 * map, template versions and preloading, teardown, and access to its AsyncViewCreator.
 */
package com.dalveren.leego.renderv2.vaf.virtualview;

import android.content.Context;
import android.util.SparseArray;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;

import java.util.Map;

public interface IViewFactory {
    boolean init(Context context);

    ViewBase newView(String type);

    ViewBase newView(String type, SparseArray<ViewBase> cache);

    DREViewBase performNewView(String type, SparseArray<ViewBase> cache);

    void prepareViews(Map<String, Integer> viewTypeCountMap);

    void setPageContext(VafContext pageContext);

    int getViewVersion(String viewType);

    void preloadTemplate(String bizId);

    void destroy();

    AsyncViewCreator<Object> getAsyncViewCreator();
}
