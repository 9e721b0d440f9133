/*
 * Exposes the recursive impression bind and unbind walks through one shared instance. It rejects a
 * null view or impression target before handing both to DREImpressionBinderKt.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.sz.endpoint.Preconditions;

public final class DREImpressionBinder {
   public static final String ADS_DATA = "adsData";
   public static final DREImpressionBinder INSTANCE = new DREImpressionBinder();

   private DREImpressionBinder() {
   }

   /**
    * Binds the whole subtree rooted at viewBase, visiting layouts child by child as
    * checkAndBindImpression does.
    */
   public final void bindImpression(DREViewBase viewBase, ImpressionTarget impressionManager) {
      Preconditions.checkNotNullParameter(viewBase, "viewBase");
      Preconditions.checkNotNullParameter(impressionManager, "impressionManager");
      DREImpressionBinderKt.checkAndBindImpression(viewBase, impressionManager);
   }

   /**
    * Mirror of bindImpression that detaches the same subtree.
    */
   public final void unBindImpression(DREViewBase viewBase, ImpressionTarget impressionManager) {
      Preconditions.checkNotNullParameter(viewBase, "viewBase");
      Preconditions.checkNotNullParameter(impressionManager, "impressionManager");
      DREImpressionBinderKt.checkAndUnbindImpression(viewBase, impressionManager);
   }
}
