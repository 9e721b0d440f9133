/*
 * Lets a view supply the rectangle used for its exposure measurement.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view;

import android.graphics.Rect;

public interface IGetExposureRect {
    Rect getExposureRect();
}
