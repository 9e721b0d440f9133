package com.dalveren.app.react.modules.ui.navigator;

/** Navigation of React pages: whether JavaScript has handled the last pop of a page itself. */
public final class NavigateModule {

  /** Set when JavaScript handled a pop, so the page under it is not told it reappears; cleared after. */
  public static boolean HANDLED_POP_EVENT = false;

  private NavigateModule() {
  }
}
