package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GXGridExtKt {

  private GXGridExtKt() {
  }

  /**
   * Pads the grid by its insets and spaces its items: itemSpacing between the columns, rowSpacing
   * between the rows (one decoration replaces any earlier one).
   */
  public static void setGridContainerItemSpacingAndRowSpacing(RecyclerView grid, Rect insets,
      final int itemSpacing, final int rowSpacing) {
    if (insets != null) {
      grid.setPadding(insets.left, insets.top, insets.right, insets.bottom);
      grid.setClipToPadding(false);
    }
    while (grid.getItemDecorationCount() > 0) {
      grid.removeItemDecorationAt(0);
    }
    grid.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int columns = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
          return;
        }
        int column = position % columns;
        outRect.left = column * itemSpacing / columns;
        outRect.right = itemSpacing - (column + 1) * itemSpacing / columns;
        outRect.top = position >= columns ? rowSpacing : 0;
      }
    });
  }
}
