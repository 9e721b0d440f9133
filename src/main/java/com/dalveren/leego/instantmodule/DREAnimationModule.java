package com.dalveren.leego.instantmodule;

import com.dalveren.leego.js.core.instantmodule.BaseInstantModule;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

/** The animation module of a DRE page ("DREAnimation"): it binds the page's BindingX animations to its views. */
public abstract class DREAnimationModule extends BaseInstantModule {

  public static final String MODULE_NAME = "DREAnimation";

  public DREAnimationModule(InstantModuleContext moduleContext) {
    super(moduleContext);
  }

  /** Binds the animations that waited for the view of that element id, now that it exists. */
  public abstract void makeUpBindAnimation(String elementId);
}
