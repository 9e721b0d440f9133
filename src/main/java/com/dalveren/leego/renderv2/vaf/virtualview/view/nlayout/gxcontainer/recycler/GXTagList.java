/*
 * Drives a tag list whose native view is a ChipGroup-based GXTagListImpl rather than a
 * RecyclerView, so every item becomes a child view at once and wraps into rows.
 * parseContainerConfig reads insets, item and row spacing and gravity. setAdapterToNative attaches
 * the pending or current adapter. It either rebinds the existing holders in place or rebuilds the
 * children, reusing old holders whose view type matches. It then pushes spacing, line mode,
 * direction and gravity onto the native view. Direction is fixed to horizontal.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.os.Trace;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTagListConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer;

import java.util.List;
import java.util.Objects;

public class GXTagList extends GXRecyclerContainer<GXTagListConfig, GXTagListAdapter> {
    public static final String TAG = "VV-GXTagList";

    /**
     * This native field is what getNativeView returns and what every method here works on.
     */
    public GXTagListImpl mNative;

    public int gravity = Gravity.TOP;
    public int rowSpacing;
    public boolean scrollEnable = true;
    public boolean singleLine = false;

    public GXTagList(VafContext context, DREViewCache manager) {
        super(context, manager);
    }

    @Override
    public void createNativeView(Context context) {
        // A view pre-built by the async creator is used when available; only when none is returned
        // is a new one constructed here.
        mNative = (GXTagListImpl) getContext().getViewManager().getViewFactory().getAsyncViewCreator().getView(GXTagListImpl.class);
        if (mNative == null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new GXTagListImpl");
            }
            mNative = new GXTagListImpl(context);
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }

        // The back-link lets the native view's onMeasure and onLayout reach this node.
        mNative.setVirtualView(this);
    }

    /**
     * parse tag list config
     *
     * @return true if updated
     */
    @Override
    public boolean parseContainerConfig() {
        GXTagListConfig config = templateNodeInfo.getFinalTagListConfig();
        // As in the scroller, a missing or unchanged config leaves the fields alone and reports no
        // update.
        if (config == null) {
            return false;
        }

        if (Objects.equals(containerConfig, config)) {
            return false;
        }

        containerConfig = config;

        insets = config.getEdgeInsets();

        itemSpacing = config.getItemSpacing();
        rowSpacing = config.getRowSpacing();

        gravity = config.getGravity();

        return true;
    }

    @Override
    public void prepareBindingAdapter() {
        super.prepareBindingAdapter();

        // getDirection() is always horizontal here, so the adapter's isVertical() stays false for
        // tag lists.
        bindingAdapter.setDirection(getDirection());
    }

    @Override
    public void setAdapterToNative() {
        boolean needReassembly = false;
        GXTagListAdapter adapter = bindingAdapter;

        // A pending bindingAdapter takes priority; otherwise the adapter already held is
        // re-applied.
        if (adapter == null) {
            adapter = this.adapter;
        }

        if (adapter == null) {
            return;
        }

        // If the native view already has this adapter, the method returns before rebinding and
        // before spacing and gravity are re-applied.
        if (mNative.adapter == adapter) {
            return;
        }

        GXRecyclerAdapter oldAdapter = mNative.adapter;
        if (oldAdapter == null) {
            // A rebuild is avoided only when the old adapter, the new adapter and the native child
            // count all agree and every position keeps its view type.
            needReassembly = true;
        } else if (adapter.getItemCount() == oldAdapter.getItemCount()
            && mNative.getChildCount() == adapter.getItemCount()) {
            // same item count, check for new view type
            int oldItemCount = oldAdapter.getItemCount();
            for (int i = 0; i < oldItemCount; ++i) {
                int newViewType = adapter.getItemViewType(i);
                int oldViewType = oldAdapter.getItemViewType(i);
                if (newViewType != oldViewType) {
                    needReassembly = true;
                    break;
                }
            }
        } else {
            needReassembly = true;
        }

        // bindingAdapter is cleared so the next call falls back to this.adapter.
        mNative.adapter = adapter;
        this.adapter = adapter;
        bindingAdapter = null;
        if (needReassembly) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("recreateItems");
            }
            // need to recreate item
            List<GXViewHolder> oldViewHolders = mNative.getAllViewHolders();
            mNative.clearItems();

            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; ++i) {
                int newViewType = adapter.getItemViewType(i);
                GXViewHolder itemView = null;
                for (int j = 0; j < oldViewHolders.size(); ++j) {
                    GXViewHolder holder = oldViewHolders.get(j);
                    // The first old holder with the same view type is taken and removed, so each
                    // holder is reused at most once. For example, old types [A, B] and new types
                    // [B, C] reuse B at position 0, create a holder for C, and leave A over.
                    if (holder.getItemViewType() == newViewType) {
                        itemView = holder;
                        oldViewHolders.remove(j);
                        break;
                    }
                }

                if (itemView == null) {
                    itemView = adapter.createViewHolder(mNative, newViewType);
                }

                // bind
                adapter.bindViewHolder(itemView, i);
                mNative.addItem(itemView);
            }

            // Leftover holders detach their item view from their item container.
            for (GXViewHolder holder : oldViewHolders)  {
                GXItemContainer itemContainer = (GXItemContainer) holder.itemView;
                if (!itemContainer.hasItemView()) {
                    continue;
                }
                IContainer itemView = (IContainer) itemContainer.getItemView();
                itemContainer.removeItemView();

            }

            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        } else {
            // no need reassembly
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("rebindItems");
            }
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; ++i) {
                // In-place rebinding relies on holder i sitting at position i, which the
                // equal-count check above guarantees.
                GXViewHolder holder = (GXViewHolder) mNative.getViewHolder(i);
                adapter.bindViewHolder(holder, i);
            }
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }

        // reset spacing, line mode, direction and gravity
        mNative.setChipSpacingHorizontal(itemSpacing);
        mNative.setChipSpacingVertical(rowSpacing);
        mNative.setSingleLine(singleLine);
        mNative.setDirection(getDirection());
        mNative.setGravity(gravity);
    }

    @Override
    public void setNativeView(View view) {
        mNative = (GXTagListImpl) view;
        if (mNative != null) {
            mNative.setVirtualView(this);
        }
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    @Override
    public void setLayoutManager() {
        // no op
    }

    @Override
    public void setPaddingAndSpacing() {
        // The ChipGroup spacing setters handle the gaps between chips, so only padding is set
        // here.
        mNative.setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public int getDirection() {
        // Fixed regardless of the direction in the config.
        return RecyclerView.HORIZONTAL;
    }

    @Override
    public GXTagListAdapter createAdapter() {
        return new GXTagListAdapter();
    }
}
