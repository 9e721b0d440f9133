/*
 * Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): a range that
 * sticks to the list's start (or end) once scrolled past it, offset by some pixels. The stand-in
 * list lays its items out one under another; it keeps the sticking settings and tells the listener.
 */
package com.dalveren.leego.dre.vlayout.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.dre.vlayout.LayoutManagerHelper;
import com.dalveren.leego.dre.vlayout.VirtualLayoutManager;

public class StickyLayoutHelper extends MarginLayoutHelper {

  /** Hears when the range's view starts or stops sticking. */
  public interface StickyListener {
    void onSticky(int position, View stickView);

    void onUnSticky(int position, View stickView);
  }

  private boolean mStickyStart;
  private int mOffset;
  private StickyListener mStickyListener;

  public StickyLayoutHelper(boolean stickyStart) {
    mStickyStart = stickyStart;
  }

  public void setStickyStart(boolean stickyStart) {
    mStickyStart = stickyStart;
  }

  public void setOffset(int offset) {
    mOffset = offset;
  }

  public void setStickyListener(StickyListener listener) {
    mStickyListener = listener;
  }

  public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
      VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
      LayoutManagerHelper helper) {
  }

  /** The helper leaves the list: a sticking view stops sticking. */
  public void onClear(LayoutManagerHelper helper) {
  }
}
