/*
 * RecyclerView decoration that puts a fixed top offset, in pixels, above every child that has an
 * adapter position.
 */
package com.dalveren.luban.module.ui.business.window.big;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int topSpacing;

    public TopSpacingDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect,
                               @NotNull View view,
                               @NotNull RecyclerView parent,
                               @NotNull RecyclerView.State state) {
        int childPosition = parent.getChildPosition(view);
        // Children with no position get no offset and keep outRect as passed in.
        if (childPosition != RecyclerView.NO_POSITION) {
            // Only the top edge is set, so left, right and bottom keep whatever the caller put in
            // outRect.
            outRect.top = topSpacing;
        }
    }
}
