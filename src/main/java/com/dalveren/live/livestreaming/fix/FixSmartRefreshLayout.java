/*
 * SmartRefreshLayout whose computeScroll drops any Throwable from the superclass scroll step
 * without logging. Only the Context plus AttributeSet constructor exists, as used by layout
 * inflation.
 */
package com.dalveren.live.livestreaming.fix;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FixSmartRefreshLayout extends SmartRefreshLayout {

   public FixSmartRefreshLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final void computeScroll() {
      try {
         super.computeScroll();
      }catch (Throwable e){
         // scroll errors are swallowed silently
      }
   }
}
