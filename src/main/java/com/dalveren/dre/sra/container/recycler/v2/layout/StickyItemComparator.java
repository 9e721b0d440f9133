/*
 * Comparator for SraCompositeLayoutManager.StickyItem values that leaves ordering entirely to
 * SraCompositeLayoutManager.compareStickyItems. Other types throw ClassCastException.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout;

import java.util.Comparator;

public final class StickyItemComparator implements Comparator {
  @Override
  public final int compare(Object p1, Object p2) {
    return SraCompositeLayoutManager.compareStickyItems(
        (SraCompositeLayoutManager.StickyItem) p1, (SraCompositeLayoutManager.StickyItem) p2);
  }
}
