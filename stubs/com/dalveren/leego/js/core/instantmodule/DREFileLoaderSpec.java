/* Stand-in for the DRE engine: the methods of the DREFileLoader module that JavaScript calls. */
package com.dalveren.leego.js.core.instantmodule;

import com.dalveren.leego.annotation.JsMethod;
import com.dalveren.leego.js.core.engine.binding.DREPromise;

public abstract class DREFileLoaderSpec extends BaseInstantModule {

    public DREFileLoaderSpec(InstantModuleContext context) {
        super(context);
    }

    @JsMethod
    public abstract void loadTextAsset(String fileName, DREPromise promise);

    @JsMethod
    public abstract void loadI18n(String path, DREPromise promise);
}
