/*
 * Captures a condition, view, callback and flags so that a later Boolean result is forwarded with
 * them to SraRecyclerNViewV2.awaitTargetPreparation.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VisibilityChangeInvoker implements Function1 {
  public final Function0 condition;
  public final SraRecyclerNViewV2 view;
  public final Function1 callback;
  public final int flags;

  public VisibilityChangeInvoker(
      SraRecyclerNViewV2 view,
      int flags,
      Function0 condition,
      Function1 callback) {
    this.condition = condition;
    this.view = view;
    this.callback = callback;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object targetSnapshot) {
    Boolean value = (Boolean) targetSnapshot;
    // Unboxing through booleanValue means a null argument throws NullPointerException. The call
    // also orders the captured values differently from the constructor.
    return SraRecyclerNViewV2.awaitTargetPreparation(
        this.condition, this.view, this.callback, this.flags, value.booleanValue());
  }
}
