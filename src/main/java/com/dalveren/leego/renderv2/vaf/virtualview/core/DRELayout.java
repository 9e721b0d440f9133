/*
 * Defines the abstract container node of the virtual view tree, which holds child DREViewBase
 * nodes in an ordered copy-on-write list. Lifecycle calls such as visibility change, ready, reset,
 * destroy, context reset and user-visibility change run on this node first and then on each child
 * in list order. Lookups by id, name or ref search depth-first: this node first, then each child
 * subtree in order, and the first match wins. Click and touch dispatch go to children in reverse
 * list order and fall back to this layout when no child consumes the event. getChildVisibleRect
 * clips a rectangle step by step up the parent chain, ending at the Android view hierarchy.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DRELayout extends DREViewBase {
    private static final String TAG = "VV-DRELayout";
    /**
     * Iteration over this list works on a snapshot, so views added or removed during a forwarding
     * loop do not disturb that loop.
     */
    public final List<DREViewBase> mSubViews = new CopyOnWriteArrayList<>();

    public DRELayout(VafContext context, DREViewCache cache) {
        super(context, cache);
    }

    /**
     * The parent link is set before changeVirtualVisibility, so the child recomputes its
     * visibility with this layout as parent. Duplicates are not checked, so adding the same view
     * twice stores it twice.
     */
    public void addView(DREViewBase view) {
         mSubViews.add(view);
         view.mParent = this;
         view.changeVirtualVisibility();
    }

    @Override
    public boolean changeVirtualVisibility() {
        // Returns only this node's own result; the results of the children's recomputation are
        // ignored.
        boolean ret = super.changeVirtualVisibility();

        List<DREViewBase> subViews = getSubViews();

        for (DREViewBase v : subViews) {
            v.changeVirtualVisibility();
        }
        return ret;
    }

    @Override
    public boolean click(int x, int y, boolean accurate, View anchor) {
        boolean ret = false;
        // The forward loop only moves the iterator past the end so the following loop can walk
        // backwards.
        ListIterator<DREViewBase> it = getSubViews().listIterator();
        while (it.hasNext()) {
            it.next();
        }
        DREViewBase view;
        while (it.hasPrevious()) {
            view = it.previous();

            if (!isEventInSubNodeArea(x, y, view, anchor)) {
                continue;
            }
            ret = view.click(x, y, accurate, anchor);
            if (ret) {
                break;
            }
        }
        if (!ret) {
            ret = super.click(x, y, accurate, anchor);
        }
        return ret;
    }

    @Override
    public void comDraw(Canvas canvas) {
        // This layout draws first, then children in list order, so later children paint over
        // earlier ones; children whose shouldDraw is false are skipped.
        super.comDraw(canvas);
        List<DREViewBase> subViews = getSubViews();
        for (DREViewBase subView : subViews) {
            if (subView.shouldDraw()) {
                subView.comDraw(canvas);
            }
        }
    }

    @Override
    public void destroy() {
        // This node is destroyed first, then each child, and the list is emptied only after every
        // child has been destroyed.
        super.destroy();
        List<DREViewBase> subViews = getSubViews();
        for (DREViewBase view : subViews) {
            view.destroy();
        }
        subViews.clear();
    }

    @Override
    public DREViewBase findViewBaseById(int id) {
        // Pre-order depth-first search; null is returned only when no node in the subtree matches.
        DREViewBase ret = super.findViewBaseById(id);
        if (ret == null) {
            List<DREViewBase> subViews = getSubViews();

            for (DREViewBase v : subViews) {
                ret = v.findViewBaseById(id);
                if (ret != null) {
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public DREViewBase findViewBaseByName(String name) {
        DREViewBase ret = super.findViewBaseByName(name);

        if (ret == null) {
            List<DREViewBase> subViews = getSubViews();

            for (DREViewBase view : subViews) {
                ret = view.findViewBaseByName(name);
                if (ret != null) {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change this layout's
     * children directly.
     */
    public final List<DREViewBase> getSubViews() {
        return mSubViews;
    }

    /**
     * Mutates r in place. It shifts r from the child's coordinates into this layout's coordinates,
     * clips it to this layout's size when a parent exists, rounds it outward, and then lets the
     * parent chain clip further. For example, a child at (10, 20) with scrollY 5 and r = (0, 0,
     * 50, 50) gives (10, 15, 60, 65), which a 40×100 layout clips to (10, 15, 40, 65).
     */
    public boolean getChildVisibleRect(final DREViewBase child, final Rect r, final Point offset) {
        final RectF rect = new RectF();
        rect.set(r);
        rect.offset(child.layoutResult.left - scrollX, child.layoutResult.top - scrollY);

        final int width = layoutResult.right - layoutResult.left;
        final int height = layoutResult.bottom - layoutResult.top;

        boolean rectIsVisible = true;
        View nativeParentView = null;
        final DREFlexBase parent = getParent();
        if (parent != null) {
            nativeParentView = parent.getNativeView();
            // Then, uses with views own bounds.
            rectIsVisible = rect.intersect(0, 0, width, height);
        }

        // Floor and ceiling round outward, so partly covered pixels still count as visible.
        r.set((int) Math.floor(rect.left), (int) Math.floor(rect.top),
                (int) Math.ceil(rect.right), (int) Math.ceil(rect.bottom));

        // If the rect is visible, we see if we can further reduce it. We ask the parent if it can
        // apply further clipping on the rect, after actual scrolling of its children, which we
        // do not handle here.
        // Make sure not calling getChildVisibleRect on null value
        if (rectIsVisible) {
            // get the nativeView of this object
            View nativeHolderView = getNativeView();
            // without a parent, use the holder view instead
            if (parent == null) {
                nativeHolderView = getHolderView();
            }

            // If we have a parent, check to see if its nativeParentView view should reduce our
            // visible rect.
            if (parent != null) {
                if (parent instanceof DRENativeViewBase) {
                    // A native parent is asked through the platform ViewGroup API, which needs a
                    // View child, so a temporary View carries this layout's bounds; offset is
                    // passed as null on this path.
                    if (nativeParentView instanceof ViewGroup) {
                        // Create a throw away view carrying this layout's bounds
                        View from = new View(mContext.forViewConstruction());
                        from.setTop(layoutResult.top);
                        from.setBottom(layoutResult.bottom);
                        from.setLeft(layoutResult.left);
                        from.setRight(layoutResult.right);

                        // Apply clipping
                        rectIsVisible = ((ViewGroup) nativeParentView).getChildVisibleRect(from, r, null);
                    } else {
                        throw new IllegalStateException("it's impossible！！");
                    }
                } else {
                    if (parent instanceof DRELayout) {
                        // A virtual layout parent repeats the same clipping step with this layout
                        // as its child.
                        rectIsVisible = ((DRELayout) parent).getChildVisibleRect(this, r, offset);
                    }
                }
            } else {
                // At the root, clipping continues in the native hierarchy through the holder
                // view's parent, if one is attached.
                if (nativeHolderView != null) {
                    if (nativeHolderView.getParent() != null) {
                        rectIsVisible = nativeHolderView.getParent().getChildVisibleRect(nativeHolderView, r, offset);
                    }
                }
            }
        }

        return rectIsVisible;
    }

    /**
     * Lock object that can be shared by a tree; when none has been set, getRootLock lazily falls
     * back to this layout.
     */
    public volatile Object rootLock;

    public synchronized Object getRootLock() {
        if (rootLock == null) {
            rootLock = this;
        }
        return rootLock;
    }

    public synchronized void setRootLock(Object rootLock) {
        // Setting null makes the next getRootLock call return this layout again.
        this.rootLock = rootLock;
    }

    @Override
    public boolean handleEvent(int x, int y, View anchor, MotionEvent event) {
        boolean ret = false;

        ListIterator<DREViewBase> it = getSubViews().listIterator();
        while (it.hasNext()) {
            it.next();
        }
        DREViewBase view;
        while (it.hasPrevious()) {
            view = it.previous();

            if (!isEventInSubNodeArea(x, y, view, anchor)) {
                continue;
            }
            ret = view.handleEvent(x, y, anchor, event);
            if (ret) {
                break;
            }
        }
        if (!ret) {
            ret = super.handleEvent(x, y, anchor, event);
        }
        return ret;
    }

    @Override
    public void onComDraw(Canvas canvas) {
        super.onComDraw(canvas);
        // The border is drawn on the canvas only when this layout has no native view.
        if (getNativeView() == null) {
            drawBorder(canvas, layoutResult.width, layoutResult.height);
        }
    }

    @Override
    public void onUserVisibleChange(boolean visibility) {
        super.onUserVisibleChange(visibility);

        List<DREViewBase> subViews = getSubViews();
        for (DREViewBase view : subViews) {
            view.onUserVisibleChange(visibility);
        }
    }

    @Override
    public void ready() {
        super.ready();

        List<DREViewBase> subViews = getSubViews();
        for (DREViewBase view : subViews) {
            view.ready();
        }
    }

    /**
     * Removes only the first occurrence and clears its parent link; returns false and changes
     * nothing when the view is not a child.
     */
    public boolean removeView(DREViewBase view) {
        if (getSubViews().contains(view)) {
            getSubViews().remove(view);
            view.mParent = null;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        List<DREViewBase> subViews = getSubViews();
        for (DREViewBase sub : subViews) {
            sub.reset();
        }
    }

    @Override
    public void resetVafContext(VafContext context) {
        super.resetVafContext(context);
        List<DREViewBase> subViews = getSubViews();
        for (DREViewBase sub : subViews) {
            sub.resetVafContext(context);
        }
    }

    /**
     * Each call returns a new default FlexModel.
     */
    public FlexModel generateParams() {
        return new FlexModel();
    }

    @Override
    public void swapNativeView(DREViewBase oldView) {
        if (oldView == this) {
            return;
        }
        super.swapNativeView(oldView);
        List<DREViewBase> oldChild = ((DRELayout) oldView).getSubViews();
        if (oldChild.size() != mSubViews.size()) {
            throw new IllegalStateException("swapNativeView but structure not match, old child: " + oldChild.size() + ", new child: " + mSubViews.size());
        }
        Iterator<DREViewBase> oldIt = oldChild.iterator();
        Iterator<DREViewBase> newIt = mSubViews.iterator();
        while (oldIt.hasNext()) {
            DREViewBase newView = newIt.next();
            newView.swapNativeView(oldIt.next());
        }
    }

    @Override
    public DREViewBase findNodeByRef(String ref) {
        DREViewBase ret = super.findNodeByRef(ref);
        if (ret == null) {
            List<DREViewBase> subViews = getSubViews();

            for (DREViewBase v : subViews) {
                ret = v.findNodeByRef(ref);
                if (ret != null) {
                    break;
                }
            }
        }
        return ret;
    }

}
