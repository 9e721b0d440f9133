/*
 * Bridges error reports from the script engine to native trackers. Breadcrumbs and exceptions
 * arrive from script calls, and exceptions always go to the native exception logger. Both kinds
 * also reach the engine's error-tracker controller when the module was created with an engine
 * context.
 */
package com.dalveren.app.dre.instantmodule;

import com.dalveren.app.tracking.splogger.helper.SploggerHelper;
import com.dalveren.leego.adapter.tracker.JSErrorTrackerController;
import com.dalveren.leego.adapter.tracker.JSErrorTrackerUtils;
import com.dalveren.leego.annotation.InstantModuleComponent;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.dre.base.log.DRELogger;
import com.dalveren.leego.dre.base.log.Logs;
import com.dalveren.leego.js.core.instantmodule.DREErrorReporterSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

@InstantModuleComponent(DREErrorReporterModule.MODULE_NAME)
public class DREErrorReporterModule extends DREErrorReporterSpec {

    public static final String MODULE_NAME = "DREErrorReporter";

    /**
     * Stays null when the context is not an engine, and every report then skips the controller.
     */
    private JSErrorTrackerController controller = null;

    public DREErrorReporterModule(InstantModuleContext instantModuleContext) {
        super(instantModuleContext);
        if (instantModuleContext instanceof DREEngine) {
            DREEngine engine = (DREEngine) instantModuleContext;
            controller = engine.getJsErrorTrackerController();
        }
    }

    @Override
    public void reportBreadcrumbs(String event, String crumbs, String region) {
        // Traces only the module name, and only while engine logging is enabled.
        if (DRELogger.INSTANCE.isLogEnable()) {
            Logs.t(MODULE_NAME);
        }
        if (controller != null) {
            JSErrorTrackerUtils.INSTANCE.reportBreadcrumbs(event, crumbs, region, controller);
        }
    }

    @Override
    public void reportException(String error, String event) {
        if (DRELogger.INSTANCE.isLogEnable()) {
            Logs.t(MODULE_NAME);
        }
        // Logged before the controller check, so exceptions are recorded even without an engine
        // context.
        SploggerHelper.INSTANCE.logException(error, event);
        if (controller != null) {
            JSErrorTrackerUtils.INSTANCE.reportJSException(error, event, controller);
        }
    }
    
}
