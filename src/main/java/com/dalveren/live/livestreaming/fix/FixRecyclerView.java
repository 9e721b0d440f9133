/*
 * RecyclerView whose onLayout catches and prints any Throwable from the superclass layout, so a
 * failing pass is logged instead of propagating up the view hierarchy.
 */
package com.dalveren.live.livestreaming.fix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FixRecyclerView extends RecyclerView {

   public FixRecyclerView(Context context) {
      super(context);
   }

   public FixRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public FixRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Final, so the catch cannot be bypassed by a subclass. Children keep whatever positions the
    * interrupted pass gave them.
    */
   @Override
   public final void onLayout(boolean changed, int l, int t, int r, int b) {
      try {
         super.onLayout(changed, l, t, r, b);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

}
