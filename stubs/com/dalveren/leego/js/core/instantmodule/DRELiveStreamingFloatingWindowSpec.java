/* Stand-in for the DRE engine: the methods of the DRELiveStreamingFloatingWindow module that JavaScript calls. */
package com.dalveren.leego.js.core.instantmodule;

import com.dalveren.leego.annotation.JsMethod;
import com.dalveren.leego.js.core.engine.binding.DREPromise;

public abstract class DRELiveStreamingFloatingWindowSpec extends BaseInstantModule {

    public DRELiveStreamingFloatingWindowSpec(InstantModuleContext context) {
        super(context);
    }

    @JsMethod
    public abstract void show(double roomId, String data, DREPromise promise);

    @JsMethod
    public abstract void close(double roomId, String data, DREPromise promise);

    @JsMethod
    public abstract void pageOnWillAppear(double roomId);

    @JsMethod
    public abstract void pageOnDisappear(double roomId);
}
