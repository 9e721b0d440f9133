/*
 * Lets containers attach a node's views under a given parent view.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

import android.view.View;

import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;

public interface IDRENativeLayoutImpl {

	void attachViews(DREViewBase view, View parent);
}
