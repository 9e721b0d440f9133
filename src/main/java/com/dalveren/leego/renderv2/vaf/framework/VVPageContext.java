/*
 * Holds the state of one rendered page. It stores a page id and key, touch and scroll flags, and
 * an impression delay. It also creates a set of per-page helpers once in the constructor: a
 * service registry, an exposure monitor, a video manager, a template tree recorder and an async
 * view creator. VafContext reads and writes most of these through delegating methods, so every
 * VafContext built on the same instance shares them. The current activity is held only weakly, and
 * onDestroy tears down the exposure monitor and asks the recorder to update its result.
 */
package com.dalveren.leego.renderv2.vaf.framework;

import android.app.Activity;

import com.dalveren.leego.render.common.BaseVVPageContext;
import com.dalveren.leego.render.common.DreViewStateHooker;
import com.dalveren.leego.renderv2.vaf.virtualview.AsyncViewCreator;
import com.dalveren.leego.renderv2.vaf.virtualview.TemplateViewTreeRecorder;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ServiceManager;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VideoManager;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.ExposureAreaMonitor;

import java.lang.ref.WeakReference;

public final class VVPageContext implements BaseVVPageContext {
    /**
     * Held weakly so this context does not keep the activity reachable; stays null until
     * setCurActivity is first called.
     */
    private WeakReference<Activity> curActivityRef;
    private ExposureAreaMonitor exposureAreaMonitor;
    private DreViewStateHooker viewStateHooker;
    private String pageKey;
    private long pageId;
    private boolean drawerTouchable;
    private boolean inScroll;
    private boolean drawerHandlingTouch;
    private long ubtImpressionDelay;
    private final ServiceManager serviceManager;
    private final VideoManager videoManager;
    private final TemplateViewTreeRecorder templateViewTreeRecorder;
    private final AsyncViewCreator<Object> asyncViewCreator;

    /**
     * Drawer touch starts enabled and the impression delay starts at 1000; the other flags start
     * false and the hooker starts null.
     */
    public VVPageContext(long pageId, String pageKey) {
        super();
        this.pageKey = pageKey;
        this.pageId = pageId;
        this.drawerTouchable = true;
        this.ubtImpressionDelay = 1000;
        this.serviceManager = new ServiceManager();
        this.exposureAreaMonitor = new ExposureAreaMonitor();
        this.videoManager = new VideoManager();
        this.asyncViewCreator = new AsyncViewCreator<>();
        // Built last so it receives the key assigned above; a later setPageKey only reassigns this
        // class's field.
        this.templateViewTreeRecorder = new TemplateViewTreeRecorder(this.pageKey);
    }

    public final long getPageId() {
        return this.pageId;
    }

    public final void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public final String getPageKey() {
        return this.pageKey;
    }

    public final void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public final boolean getDrawerTouchable() {
        return this.drawerTouchable;
    }

    public final void setDrawerTouchable(boolean drawerTouchable) {
        this.drawerTouchable = drawerTouchable;
    }

    public final boolean getInScroll() {
        return this.inScroll;
    }

    public final void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    public final boolean getDrawerHandlingTouch() {
        return this.drawerHandlingTouch;
    }

    public final void setDrawerHandlingTouch(boolean drawerHandlingTouch) {
        this.drawerHandlingTouch = drawerHandlingTouch;
    }

    public final long getUbtImpressionDelay() {
        return this.ubtImpressionDelay;
    }

    public final void setUbtImpressionDelay(long ubtImpressionDelay) {
        this.ubtImpressionDelay = ubtImpressionDelay;
    }

    public final ServiceManager getServiceManager() {
        return this.serviceManager;
    }

    public final ExposureAreaMonitor getExposureAreaMonitor() {
        return this.exposureAreaMonitor;
    }

    /**
     * The exposure monitor is the only replaceable helper; onDestroy destroys whichever monitor is
     * set at that moment.
     */
    public final void setExposureAreaMonitor(ExposureAreaMonitor exposureAreaMonitor) {
        this.exposureAreaMonitor = exposureAreaMonitor;
    }

    public final VideoManager getVideoManager() {
        return this.videoManager;
    }

    public final TemplateViewTreeRecorder getTemplateViewTreeRecorder() {
        return this.templateViewTreeRecorder;
    }

    public final DreViewStateHooker getViewStateHooker() {
        return this.viewStateHooker;
    }

    public final void setViewStateHooker(DreViewStateHooker viewStateHooker) {
        this.viewStateHooker = viewStateHooker;
    }

    public final AsyncViewCreator<Object> getAsyncViewCreator() {
        return this.asyncViewCreator;
    }

    public final void setCurActivity(Activity activity) {
        this.curActivityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null both before any activity is set and after the weakly held activity has been
     * collected.
     */
    public final Activity getCurActivity() {
        WeakReference<Activity> activityRef = this.curActivityRef;
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public void onDestroy() {
        // The monitor is destroyed before the recorder updates its result, and neither is
        // recreated, so the context keeps a destroyed monitor afterwards.
        exposureAreaMonitor.destroy();
        templateViewTreeRecorder.updateResult();
    }
}
