package com.dalveren.leego.render.common;

/** A page's share of the renderer: released when the page goes. */
public interface BaseVVPageContext {

  void onDestroy();
}
