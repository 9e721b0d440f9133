package com.dalveren.leego.render;

import android.content.Context;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.DREConfig;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.instantmodule.spec.DREAnimationSpec;
import com.dalveren.leego.instantmodule.spec.DRETextLayoutSpec;
import com.dalveren.leego.instantmodule.spec.DREUIManagerSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;
import com.dalveren.leego.render.common.BaseVVBundleContext;
import com.dalveren.leego.render.common.BaseVafContext;
import com.dalveren.leego.render.common.DreViewStateHooker;
import com.dalveren.leego.render.common.IDREAnimationManager;
import com.dalveren.leego.render.common.IDreContextInfo;
import com.dalveren.leego.render.common.IDreTracking;
import com.dalveren.leego.render.common.VVNotifyCenter;

/**
 * A renderer of DRE pages, as the DRE engine uses it: set up once, it makes a bundle's context, a
 * page's root view, and the page's UI manager, text layout and animation modules.
 */
public interface IRenderFactory {

  void init(Context context, DREConfig config);

  void prefetchTemplate(BaseVVBundleContext vvBundleContext);

  void prefetchTemplate(BaseVafContext vafContext, String curPage);

  RootViewWithContext createRootView(long pageId, String pageName, DreViewStateHooker viewStateHooker,
      Context context, DREEngine engine, VVNotifyCenter vvNotifyCenter, IDreContextInfo iDreContextInfo,
      IDreTracking iDreTracking, IDREAnimationManager dreAnimationManager, ImpressionTarget impressionManager);

  BaseVVBundleContext createVVBundleContext(DREBundleInfo bundleInfo, Context context);

  IDREAnimationManager createAnimationManager(DREEngine engine);

  DRETextLayoutSpec createTextModule(InstantModuleContext context);

  DREAnimationSpec createAnimationModule(InstantModuleContext context);

  DREUIManagerSpec createUIManager(InstantModuleContext context);
}
