/*
 * Per-view holder for one arbitrary component data object and a TemplateStatus instance created
 * together with the cache.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

public class DREViewCache {
    private static final String TAG = "VV-DREViewCache";
    private Object mComponentData;

    public DREFlexBase.TemplateStatus templateStatus = new DREFlexBase.TemplateStatus();

    public void destroy() {

    }

    public Object getComponentData() {
        return mComponentData;
    }

    public void setComponentData(Object cacheItem) {
        this.mComponentData = cacheItem;
    }
}
