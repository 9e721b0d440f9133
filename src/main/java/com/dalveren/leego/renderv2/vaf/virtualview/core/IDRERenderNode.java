package com.dalveren.leego.renderv2.vaf.virtualview.core;

import android.graphics.Canvas;

/**
 * Measure, layout and draw hooks, taking measure specs and pixel bounds.
 */
public interface IDRERenderNode {

    int getComMeasuredWidth();

    int getComMeasuredHeight();

    void comMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int left, int top, int right, int bottom);

    void onComDraw(Canvas canvas);

    void comDraw(Canvas canvas);

    /** The node of the tree with the given id (its template node's reference), or null. */
    DREViewBase findNodeByRef(String nodeId);
}
