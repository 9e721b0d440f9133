/*
 * Provides a scroll container backed by a RecyclerView with a LinearLayoutManager.
 * parseContainerConfig copies direction, insets, item spacing and gravity from the template's
 * scroll config into fields. setLayoutManager and setPaddingAndSpacing then apply those fields to
 * the native view. The item decorations read itemSpacing and insets each time offsets are
 * computed, so they follow later config updates without being re-added. Scroll callbacks keep the
 * last scroll state and the last scroll deltas so that a drag start and a return to idle can be
 * reported through onDRETouch.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREFlexLayoutInside;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXScrollConfig;

import java.util.Objects;

public class GXScroller extends GXRecyclerContainer<GXScrollConfig, GXScrollAdapter> {
    public static final String TAG = "VV-GXScroller";

    public int gravity = Gravity.TOP;

    /**
     * Starts as idle, so the first drag after creation counts as a touch start.
     */
    public int lastState = RecyclerView.SCROLL_STATE_IDLE;
    public int posX = -1;
    public int posY = -1;

    public GXScroller(VafContext context, DREViewCache manager) {
        super(context, manager);
    }

    @Override
    public void actScrollStateChanged(RecyclerView recyclerView, int state) {
        super.actScrollStateChanged(recyclerView, state);
        // Only the idle-to-dragging transition reports touch down. posX/posY carry the deltas of
        // the most recent actScrolled call, or -1 if no scroll has happened yet.
        if (lastState == RecyclerView.SCROLL_STATE_IDLE && state == RecyclerView.SCROLL_STATE_DRAGGING) {
            onDRETouch(mNative, true, posX, posY);
        }
        // Any non-idle state returning to idle reports touch up, including the end of a fling that
        // passed through settling.
        if (lastState != RecyclerView.SCROLL_STATE_IDLE && state == RecyclerView.SCROLL_STATE_IDLE) {
            onDRETouch(mNative, false, posX, posY);
        }
        // Updated after both checks so each transition is compared against the state before this
        // callback, and is reported once.
        lastState = state;
    }

    @Override
    public void actScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.actScrolled(recyclerView, dx, dy);
        // These are per-callback scroll deltas, not touch coordinates; each call overwrites the
        // previous pair.
        posX = dx;
        posY = dy;
    }

    @CallSuper
    @Override
    public int getComMeasuredHeight() {
        if (isDREMeasuring) {
            boolean contentHeightSizeAdaptive = false;
            // Height counts as content-adaptive only for a horizontal scroller with no flex-grow
            // whose yoga height is unset, auto, or a percentage.
            if (getDirection() == RecyclerView.HORIZONTAL) {
                if (mLayoutParams.yogaFlexGrow == null) {
                    if (mLayoutParams.yogaHeight == null || DREFlexLayoutInside.isAuto(mLayoutParams.yogaHeight)
                            || mLayoutParams.yogaHeight.endsWith("%")) {
                        contentHeightSizeAdaptive = true;
                    }
                }
            }
            if (!contentHeightSizeAdaptive) {
                toString();
            }
        }
        return super.getComMeasuredHeight();

    }

    /**
     * parse scroll config
     *
     * @return true if updated
     */
    @Override
    public boolean parseContainerConfig() {
        GXScrollConfig config = templateNodeInfo.getFinalScrollConfig();
        // With no config, the previously parsed fields stay as they are and the caller sees no
        // update.
        if (config == null) {
            return false;
        }

        // An equal config returns false, so callers can skip re-applying layout and spacing.
        if (Objects.equals(containerConfig, config)) {
            return false;
        }

        // Stored before the fields are copied, so the next call compares against this config.
        containerConfig = config;

        direction = config.getDirection();
        insets = config.getEdgeInsets();
        itemSpacing = config.getItemSpacing();
        gravity = config.getGravity();

        return true;
    }

    @Override
    public void setLayoutManager() {
        // Compares the native view's last measured width with the width the virtual node measured.
        boolean sizeChange = mNative.getMeasuredWidth() != getComMeasuredWidth();
        // An existing manager is kept unless that width changed; otherwise a new one is built so
        // the direction is re-read.
        if (mNative.getLayoutManager() != null && (!sizeChange)) {
            return;
        }

        // Orientation comes from getDirection(), and the layout is never reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
            getContext().forViewConstruction(),
            getDirection(),
            false
        );
        mNative.setLayoutManager(layoutManager);
    }

    @Override
    public void setPaddingAndSpacing() {
        if (getDirection() == RecyclerView.HORIZONTAL) {
            // With top or bottom insets, all four insets go into padding and the decoration only
            // adds the gap between items.
            if (insets.top != 0 || insets.bottom != 0) {
                if (itemSpacing != 0) {
                    // The count check keeps repeated calls from stacking decorations, since this
                    // method can run on every bind.
                    if (mNative.getItemDecorationCount() == 0) {
                        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                                       RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);

                                if (parent.getAdapter() != null) {
                                    int childPosition = parent.getChildLayoutPosition(view);
                                    // The last item gets no trailing gap. With 3 items, positions
                                    // 0 and 1 get right = itemSpacing and position 2 gets 0.
                                    if (childPosition != parent.getAdapter().getItemCount() - 1) {
                                        outRect.right = itemSpacing;
                                    }
                                }
                            }
                        };
                        mNative.addItemDecoration(decoration);
                    }
                }

                mNative.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            } else {
                // if no top and bottom insets, apply left/right insets and itemSpacing through the decoration
                if (mNative.getItemDecorationCount() == 0) {
                    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                                   RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);

                            if (parent.getAdapter() != null) {
                                int childPosition = parent.getChildLayoutPosition(view);
                                // Here the left and right insets become item offsets, so they
                                // scroll with the content. With 3 items: position 0 gets left =
                                // insets.left and right = itemSpacing, position 1 gets right =
                                // itemSpacing, and position 2 gets right = insets.right. A single
                                // item gets both insets.
                                if (childPosition == 0) {
                                    outRect.left = insets.left;
                                    outRect.right = childPosition == parent.getAdapter().getItemCount() - 1
                                            ? insets.right : itemSpacing;
                                }
                                else if (childPosition == parent.getAdapter().getItemCount() - 1) {
                                    outRect.right = insets.right;
                                }
                                else {
                                    outRect.right = itemSpacing;
                                }
                            }
                        }
                    };
                    mNative.addItemDecoration(decoration);
                }
            }
        } else {
            // Vertical lists add a bottom gap after every item but the last. When itemSpacing is
            // 0, no decoration is added at all.
            if (itemSpacing != 0) {
                if (mNative.getItemDecorationCount() == 0) {
                    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                                   RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            if (parent.getAdapter() != null) {
                                int childPosition = parent.getChildLayoutPosition(view);
                                if (childPosition != parent.getAdapter().getItemCount() - 1) {
                                    outRect.bottom = itemSpacing;
                                }
                            }
                        }
                    };
                    mNative.addItemDecoration(decoration);
                }
            }

            // In vertical mode the insets always go into padding, whether or not spacing is set.
            mNative.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    @Override
    public GXScrollAdapter createAdapter() {
        return new GXScrollAdapter();
    }
}
