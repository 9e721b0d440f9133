/*
 * Wraps LinearLayoutManager so that any Throwable thrown during layout, layout completion or
 * scrolling is caught instead of reaching RecyclerView. Layout failures print a stack trace, while
 * scroll failures are silent and report zero pixels scrolled.
 */
package com.dalveren.live.livestreaming.fix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixLinearLayoutManager extends LinearLayoutManager {

   public FixLinearLayoutManager(Context context) {
      super(context);
   }

   /**
    * Passes false for reverseLayout, so items run from start to end in the given orientation.
    */
   public FixLinearLayoutManager(Context context, int orientation) {
      super(context, orientation, false);
   }

   public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
         int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   /**
    * Being final, subclasses cannot drop the catch. A throw ends the pass with whatever children
    * the superclass had placed so far.
    */
   @Override
   public final void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
      try {
         super.onLayoutChildren(recycler, state);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onLayoutCompleted(final RecyclerView.State state) {
      try {
         super.onLayoutCompleted(state);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * Returning 0 tells RecyclerView that none of the requested distance was consumed. For example,
    * dx=40 that throws reports 0, so the content stays where it was.
    */
   @Override
   public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         return super.scrollHorizontallyBy(dx, recycler, state);
      } catch (Throwable e) {
         return 0;
      }
   }

   /**
    * Same rule as the horizontal case: a failing scroll of dy=30 reports 0 pixels consumed.
    */
   @Override
   public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         return super.scrollVerticallyBy(dy, recycler, state);
      } catch (Throwable e) {
         return 0;
      }
   }
}
