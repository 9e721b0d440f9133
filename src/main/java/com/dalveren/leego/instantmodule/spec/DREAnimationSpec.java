package com.dalveren.leego.instantmodule.spec;

import com.dalveren.leego.annotation.JsMethod;
import com.dalveren.leego.instantmodule.DREAnimationModule;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

/** The methods of the animation module that a page's JavaScript calls. */
public abstract class DREAnimationSpec extends DREAnimationModule {

  public DREAnimationSpec(InstantModuleContext moduleContext) {
    super(moduleContext);
  }

  @JsMethod
  public abstract void prepare(String params);

  /** Binds an animation (a JSON config); gives its token. */
  @JsMethod
  public abstract DREMap bind(String params);

  @JsMethod
  public abstract void unbind(String params);

  @JsMethod
  public abstract void unbindAll();

  @JsMethod
  public abstract DREMap getComputedStyle(String ref);

  @JsMethod
  public abstract DREArray supportFeatures();
}
