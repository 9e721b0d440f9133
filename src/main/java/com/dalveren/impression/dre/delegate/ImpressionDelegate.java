package com.dalveren.impression.dre.delegate;

import com.dalveren.impression.dre.ImpressionTarget;

/** A view whose impressions are reported: whether enough of it shows. */
public interface ImpressionDelegate {

  boolean isVisibleWithMinPercent(int minPercent);

  /** A native view that binds its virtual views' impressions again, such as after a recycle. */
  interface ImpressionCallback {
    boolean checkAndRebindImpression(ImpressionTarget target);
  }
}
