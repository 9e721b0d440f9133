/*
 * Adapts a one-argument callback into a call to SraRecyclerV2NViewportController.onCommitPrepared.
 * It carries the controller, viewport, target, animation flag, work token and both outcome
 * callbacks captured at construction. All of that state is final and fixed when the instance is
 * built, so each instance serves one commit request and invoke supplies only the prepared flag.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken;

import kotlin.jvm.functions.Function1;

public final class ViewportUpdateInvoker implements Function1 {
  public final SraRecyclerV2NViewportController controller;
  public final SraRecyclerV2NViewportController.ActiveViewport activeViewport;
  public final SraRecyclerViewport.Target target;
  public final boolean animated;
  public final WorkToken workToken;
  public final Function1 onSuccess;
  public final Function1 onFailure;

  public ViewportUpdateInvoker(
      SraRecyclerV2NViewportController controller,
      SraRecyclerViewport.Target target,
      boolean animated,
      WorkToken workToken,
      SraRecyclerV2NViewportController.ActiveViewport activeViewport,
      Function1 onSuccess,
      Function1 onFailure) {
    this.controller = controller;
    this.activeViewport = activeViewport;
    this.target = target;
    this.animated = animated;
    this.workToken = workToken;
    this.onSuccess = onSuccess;
    this.onFailure = onFailure;
  }

  @Override
  public final Object invoke(Object prepared) {
    // The argument is cast to Boolean, so any other type throws ClassCastException. Note that
    // activeViewport comes fifth in the constructor but second in this call.
    return SraRecyclerV2NViewportController.onCommitPrepared(
        this.controller,
        this.activeViewport,
        this.target,
        this.animated,
        this.workToken,
        this.onSuccess,
        this.onFailure,
        (Boolean) prepared);
  }
}
