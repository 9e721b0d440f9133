package com.dalveren.leego.render.common;

import android.app.Activity;

/** A renderer's context for one page: what the engine reads of it whatever the renderer's version. */
public interface BaseVafContext {

  boolean supportBinaryTemplate();

  Activity getCurActivity();

  BaseVVPageContext getPageContext();

  void onDestroy();
}
