/*
 * Adapts a failure callback: the Throwable it receives is forwarded with the captured commit, view
 * and callbacks to SraRecyclerNViewV2.reportInstallFailure, whose result is returned. The three
 * captured values are fixed at construction, so one instance serves one commit.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCallbacks;
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCommit;

import kotlin.jvm.functions.Function1;

public final class PresentationErrorHandler implements Function1 {
  public final SraRecyclerPresentationCommit commit;
  public final SraRecyclerNViewV2 view;
  public final SraRecyclerPresentationCallbacks callbacks;

  public PresentationErrorHandler(
      SraRecyclerNViewV2 view,
      SraRecyclerPresentationCallbacks callbacks,
      SraRecyclerPresentationCommit commit) {
    this.commit = commit;
    this.view = view;
    this.callbacks = callbacks;
  }

  @Override
  public final Object invoke(Object failure) {
    SraRecyclerPresentationCallbacks callbacks = this.callbacks;
    // Any argument that is not a Throwable throws ClassCastException here, while null passes
    // through the cast unchanged.
    Throwable error = (Throwable) failure;
    return SraRecyclerNViewV2.reportInstallFailure(
        this.commit, this.view, callbacks, error);
  }
}
