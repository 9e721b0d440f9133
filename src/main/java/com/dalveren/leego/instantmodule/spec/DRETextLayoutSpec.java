package com.dalveren.leego.instantmodule.spec;

import com.dalveren.leego.annotation.JsMethod;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.BaseInstantModule;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

/** The text layout module: JavaScript asks how a text breaks into lines at a width. */
public abstract class DRETextLayoutSpec extends BaseInstantModule {

  public DRETextLayoutSpec(InstantModuleContext moduleContext) {
    super(moduleContext);
  }

  /** Lays out value in the style (a JSON text style) at width dp, and resolves the lines. */
  @JsMethod
  public abstract void onTextLayout(String value, String style, double width, DREPromise promise);
}
