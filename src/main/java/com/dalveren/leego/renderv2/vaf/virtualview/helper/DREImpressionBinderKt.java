/*
 * Walks a tree of rendered views to attach or detach impression tracking on an ImpressionTarget,
 * and measures how much of a view is on screen. The check-and walks recurse through the sub-views
 * of each layout. bindImpression and unbindImpression act on a single view and do nothing when it
 * has no merged impression data. The visibility checks first require the view and its native view
 * to be visible, then compare the global visible rectangle with the measured size, writing into
 * one Rect that is kept across calls.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import android.graphics.Rect;
import android.os.Trace;
import android.view.View;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.impression.dre.util.ImpressionViewUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DRELayout;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.sz.endpoint.Preconditions;

import org.json.JSONObject;

import java.util.Iterator;

public final class DREImpressionBinderKt {
   /**
    * Every isVisibleWithMinPercent call reuses and overwrites this Rect, so its contents only mean
    * something right after getGlobalVisibleRect fills it.
    */
   private static final Rect clipRect = new Rect();

   public static final void bindImpression(DREViewBase base, ImpressionTarget impressionManager) {
      Preconditions.checkNotNullParameter(base, "<this>");
      Preconditions.checkNotNullParameter(impressionManager, "impressionManager");
      JSONObject mergedImpressionData = base.getMergedImpressionData();
      if (mergedImpressionData != null) {
         // The flag is read again before endSection, so the begin and end calls stay paired only
         // while it does not change between the two reads.
         if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("bindImpression");
         }

         impressionManager.bind(base, mergedImpressionData, base.getImpressionDelay());
         if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
         }
      }

   }

   public static final void checkAndBindImpression(DREViewBase base, ImpressionTarget impressionManager) {
      Preconditions.checkNotNullParameter(base, "<this>");
      Preconditions.checkNotNullParameter(impressionManager, "impressionManager");
      // A layout binds itself whenever it carries impression data, with no supportExposure check,
      // and its children are visited whatever the layout's own outcome.
      if (base instanceof DRELayout) {
         bindImpression(base, impressionManager);

         Iterator<DREViewBase> iterator = ((DRELayout)base).getSubViews().iterator();

         while(iterator.hasNext()) {
            DREViewBase subView = iterator.next();
            Preconditions.checkNotNullExpressionValue(subView, "it");
            checkAndBindImpression(subView, impressionManager);
         }
      } else if (base.getMergedImpressionData() != null && base.supportExposure()) {
         bindImpression(base, impressionManager);
      }

   }

   public static final void checkAndUnbindImpression(DREViewBase base, ImpressionTarget impressionManager) {
      Preconditions.checkNotNullParameter(base, "<this>");
      Preconditions.checkNotNullParameter(impressionManager, "impressionManager");
      // Unbinding mirrors binding, except that leaves go through unbindImpression whatever
      // supportExposure returns.
      if (base instanceof DRELayout) {
         if (((DRELayout)base).getMergedImpressionData() != null) {
            impressionManager.unbind(base);
         }

         Iterator<DREViewBase> iterator = ((DRELayout)base).getSubViews().iterator();

         while(iterator.hasNext()) {
            DREViewBase subView = iterator.next();
            Preconditions.checkNotNullExpressionValue(subView, "it");
            checkAndUnbindImpression(subView, impressionManager);
         }
      } else {
         unbindImpression(base, impressionManager);
      }

   }

   public static final boolean isViewTreeVisible(DREViewBase base) {
      Preconditions.checkNotNullParameter(base, "<this>");
      if (!base.isVisible()) {
         return false;
      } else {
         View nativeView = base.getNativeView();
         // A view without a native view counts as not visible.
         return nativeView != null ? ImpressionViewUtils.isViewVisible(nativeView) : false;
      }
   }

   public static final boolean isVisibleWithMinPercent(DREViewBase base, int minPercent) {
      Preconditions.checkNotNullParameter(base, "<this>");
      if (!isViewTreeVisible(base)) {
         return false;
      } else if (!base.getGlobalVisibleRect(clipRect)) {
         return false;
      } else {
         // visible area must cover at least minPercent of the measured area
         int visibleArea = clipRect.height() * clipRect.width();
         int measuredArea = base.getComMeasuredHeight() * base.getComMeasuredWidth();
         boolean result;
         // Cross-multiplying avoids integer division. For example, visible 50x40=2000, measured
         // 100x40=4000 and minPercent 50 give 200000 >= 200000, so the result is true. A zero
         // measured area always yields false.
         if (measuredArea > 0 && visibleArea * 100 >= minPercent * measuredArea) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }
   }

   public static final void unbindImpression(DREViewBase base, ImpressionTarget impressionManager) {
      Preconditions.checkNotNullParameter(base, "<this>");
      Preconditions.checkNotNullParameter(impressionManager, "impressionManager");
      if (base.getMergedImpressionData() != null) {
         impressionManager.unbind(base);
      }

   }
}
