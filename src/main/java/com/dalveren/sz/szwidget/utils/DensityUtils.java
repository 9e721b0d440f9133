/*
 * Converts dp and sp lengths to whole pixels from the display metrics, and uses a fixed 1.5 scale
 * if the metrics cannot be read.
 */
package com.dalveren.sz.szwidget.utils;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(float dp, Context mContext) {
        float v;
        try{
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
            // density 2.625 gives 26.75, which casts to 26.
            v = dp * mContext.getResources().getDisplayMetrics().density + 0.5f;
        }catch (Throwable e){
            v =  dp * 1.5F;
        }
        return (int) v;
    }

    public static int spToPx(float sp, Context context) {
        float v ;
        try{
            v = sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
        }catch (Throwable e){
            v =  sp * 1.5f;
        }
        return (int)v;
    }
}
