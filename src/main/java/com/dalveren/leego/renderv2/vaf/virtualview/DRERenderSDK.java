/*
 * Process-wide holder for render SDK hooks: an exception callback, a performance manager, a
 * breadcrumb logger and a feature-toggle switch, all kept in static fields behind the single
 * INSTANCE. Callers route exceptions, logs and feature checks through it. Reporting and logging do
 * nothing and every feature check returns false until the matching hook is set.
 */
package com.dalveren.leego.renderv2.vaf.virtualview;

import android.content.Context;

import com.dalveren.leego.render.common.VVExceptionCallback;
import com.dalveren.leego.render.common.perf.DreRenderPerfMgr;
import com.dalveren.leego.renderv2.vaf.framework.DreRenderRuntimeSwitch;
import com.dalveren.leego.renderv2.vaf.framework.util.IVvBreadcrumbLogger;
import com.dalveren.leego.renderv2.vaf.framework.util.VvLogger;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VVFeatureToggleManager;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;

public final class DRERenderSDK {

    /**
     * Only instance, since the constructor is private; all state lives in static fields.
     */
    public static final DRERenderSDK INSTANCE = new DRERenderSDK();

    private static VVExceptionCallback exceptionCallback;

    /**
     * Starts as the shared DreRenderPerfMgr instance and can be replaced through setPerfMgr.
     */
    private static DreRenderPerfMgr perfMgr = DreRenderPerfMgr.INSTANCE;

    private static IVvBreadcrumbLogger aptLog;

    private DRERenderSDK() {}

    public final VVExceptionCallback getExceptionCallback() {
        return exceptionCallback;
    }

    public final void setExceptionCallback(VVExceptionCallback vvExceptionCallback) {
        exceptionCallback = vvExceptionCallback;
    }

    public final DreRenderPerfMgr getPerfMgr() {
        return perfMgr;
    }

    public final void setPerfMgr(DreRenderPerfMgr dreRenderPerfMgr) {
        perfMgr = dreRenderPerfMgr;
    }

    public final void reportException(Exception exception) {
        // Read into a local once, so the null check and the call use the same callback even if it
        // is swapped concurrently.
        VVExceptionCallback vvExceptionCallback = exceptionCallback;
        if (vvExceptionCallback != null) {
            vvExceptionCallback.onException(exception);
        }
    }

    public final void log(String tag, Object message) {
        IVvBreadcrumbLogger iVvBreadcrumbLogger = aptLog;
        if (iVvBreadcrumbLogger != null) {
            iVvBreadcrumbLogger.log(tag, message);
        }
    }

    public final void setBreadcrumbLogger(IVvBreadcrumbLogger iVvBreadcrumbLogger) {
        // The toggle check needs setToggleManager to have run first; before that the logger is
        // stored here but not forwarded to VvLogger.
        if (isFeatureOn("android_vv_enable_apt")) {
            VvLogger.INSTANCE.setBreadcrumbLogger(iVvBreadcrumbLogger);
        }
        aptLog = iVvBreadcrumbLogger;
    }

    public final void setToggleManager(VVFeatureToggleManager vVFeatureToggleManager) {
        renderRuntimeSwitch = new DreRenderRuntimeSwitch(vVFeatureToggleManager);
    }

    /**
     * Returns false for every toggle until setToggleManager installs a switch.
     */
    public final boolean isFeatureOn(String str) {
        DreRenderRuntimeSwitch iVvRuntimeSwitch = renderRuntimeSwitch;
        return iVvRuntimeSwitch != null
            ? iVvRuntimeSwitch.isRuntimeToggleOn(str)
            : false;
    }

    public final boolean isLifecycleFeatureOn(String str) {
        DreRenderRuntimeSwitch iVvRuntimeSwitch = renderRuntimeSwitch;
        return iVvRuntimeSwitch != null
            ? iVvRuntimeSwitch.isLifeCycleToggleOn(str)
            : false;
    }

    /**
     * Replaced with a new switch on each setToggleManager call.
     */
    private static DreRenderRuntimeSwitch renderRuntimeSwitch;

    /**
     * Only initializes GXTemplateEngine with the context; the hooks above are set separately.
     */
    public final void init(Context context) {
        GXTemplateEngine.INSTANCE.init(context);
    }
}
