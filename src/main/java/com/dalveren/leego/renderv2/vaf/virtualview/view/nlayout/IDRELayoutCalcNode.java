/*
 * Contract for nodes that compute their own layout and measurement from view-style arguments.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

public interface IDRELayoutCalcNode {
	void calculateLayout(boolean changed, int l, int t, int r, int b);

	void calculateMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
