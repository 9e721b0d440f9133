package com.dalveren.live.livestreaming.fix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.d0;

public class FixRecyclerView extends d0 {

   public FixRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Throwables from the layout pass are printed and dropped. Final stops subclasses from removing
    * this guard.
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
