/*
 * Stand-in for the DRE engine (README.md, "Stand-ins"): the config that the app starts the engine
 * with for a namespace, giving the engine the app's logger, exception callback, feature toggles and
 * compiled templates.
 */
package com.dalveren.leego;

import android.util.Log;

import com.dalveren.leego.adapter.IDREFeatureToggleAdapter;
import com.dalveren.leego.js.core.exception.ExceptionCallback;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;
import com.dalveren.leego.tools.BreadcrumbLogger;

import java.util.Arrays;
import java.util.function.Function;

public class DREConfig {

    /** Gives the renderer the compiled template of a template name. */
    public interface AotProvider {
        Function<String, IPropertyCollection> getAotEntry(IPropertyCollectionFactory factory, boolean debug);
    }

    /** The setting that names the toggles that are on, comma-separated, as the toggle server would. */
    public static final String TOGGLES_SETTING = "dre.toggles";

    /**
     * The engine's own config, for when the app sets none: it logs breadcrumbs and exceptions,
     * turns on the toggles of the setting dre.toggles (none without it), and gives the compiled
     * template of a name from the app's compiled templates (AOT_<name>), as the engine's build
     * step lists them.
     */
    public static final DREConfig DEFAULT = new DREConfig(
            (message, data) -> Log.i("DRE", message + (data != null ? " " + data : "")),
            exception -> Log.e("DRE", String.valueOf(exception.getMessage()), exception),
            feature -> Arrays.asList(System.getProperty(TOGGLES_SETTING, "").split(",")).contains(feature),
            (factory, debug) -> name -> compiledTemplate(name, factory));

    private static IPropertyCollection compiledTemplate(String name, IPropertyCollectionFactory factory) {
        try {
            return (IPropertyCollection) Class.forName("com.dalveren.leego.render.common.aot.tpl.AOT_" + name)
                    .getMethod("getProperty", IPropertyCollectionFactory.class).invoke(null, factory);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("compiled template " + name, e);
        }
    }

    private final BreadcrumbLogger breadcrumbLogger;
    private final ExceptionCallback exceptionCallback;
    private final IDREFeatureToggleAdapter featureToggleAdapter;
    private final AotProvider aotProvider;

    public DREConfig(BreadcrumbLogger breadcrumbLogger, ExceptionCallback exceptionCallback,
            IDREFeatureToggleAdapter featureToggleAdapter, AotProvider aotProvider) {
        this.breadcrumbLogger = breadcrumbLogger;
        this.exceptionCallback = exceptionCallback;
        this.featureToggleAdapter = featureToggleAdapter;
        this.aotProvider = aotProvider;
    }

    public BreadcrumbLogger getBreadcrumbLogger() {
        return breadcrumbLogger;
    }

    public ExceptionCallback getExceptionCallback() {
        return exceptionCallback;
    }

    public IDREFeatureToggleAdapter getFeatureToggleAdapter() {
        return featureToggleAdapter;
    }

    public AotProvider getAotProvider() {
        return aotProvider;
    }
}
