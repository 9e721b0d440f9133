/*
 * Acts as the ChipGroup that shows a tag list's items. It keeps a holder list parallel to its
 * child views. When its virtual node is the root, it hands Android's measure and layout passes to
 * that node and keeps the node's measured size. Getters marked for view debugging expose the
 * node's layout details.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewDebug;

import androidx.annotation.Nullable;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public class GXTagListImpl extends ChipGroup implements IContainer<DREViewBase> {
    @Nullable
    public DREViewBase mNode;
    /**
     * Set by GXTagList when an adapter is attached; compared there to detect an adapter change.
     */
    public GXTagListAdapter adapter;
    /**
     * Index i matches child view i, because addItem appends to both and clearItems empties both.
     */
    public List<GXViewHolder> viewHolderList = new ArrayList<>();

    public GXTagListImpl(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public View getHolderView() {
        return this;
    }

    public GXViewHolder getViewHolder(int index) {
        return viewHolderList.get(index);
    }

    public List<GXViewHolder> getAllViewHolders() {
        // The copy lets callers remove entries while clearItems clears the original list.
        return new ArrayList<>(viewHolderList);
    }

    public void addItem(GXViewHolder viewHolder) {
        viewHolderList.add(viewHolder);
        addView(viewHolder.itemView);
    }

    public void clearItems() {
        viewHolderList.clear();
        removeAllViews();
    }

    /**
     * These getters appear in view-hierarchy debugging under the DRE category and return null when
     * no node is bound.
     */
    @ViewDebug.ExportedProperty(category = "DRE")
    public String getLayoutInfo() {
        DREFlexBase node = mNode;
        if (node == null) {
            return null;
        }
        return node.getLayoutInfo();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodePath() {
        DREFlexBase node = mNode;
        if (node == null) {
            return null;
        }
        return node.getNodePath();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNotFlattenedReason() {
        DREFlexBase node = mNode;
        if (node == null) {
            return null;
        }
        return node.getNotFlattenedReason();
    }

    @Override
    public void attachViews() {
        // 无实例，无需实现
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mNode.isRoot()) {
            // The flag marks this layout as coming from the native pass while comLayout runs.
            mNode.isNativeLayouting = true;
            mNode.comLayout(left, top, right, bottom);
            mNode.isNativeLayouting = false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mNode.isRoot()) {
            mNode.isNativeMeasuring = true;
            // The virtual node measures first, and its size is set before ChipGroup measures the
            // chips.
            mNode.comMeasure(widthMeasureSpec, heightMeasureSpec);
            mNode.isNativeMeasuring = false;
            setMeasuredDimension(mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mNode.isRoot()) {
            // Set again because super.onMeasure replaces the dimension with ChipGroup's own
            // result. For non-root nodes, ChipGroup's size stands.
            setMeasuredDimension(mNode.getComMeasuredWidth(), mNode.getComMeasuredHeight());
        }
    }

    @Override
    public boolean checkAndRebindImpression(ImpressionTarget impressionTarget) {
        // 不支持处理 Impression
        return false;
    }

    @Override
    public DREViewBase getVirtualView() {
        return mNode;
    }

    @Override
    public void setVirtualView(DREViewBase view) {
        mNode = view;
    }

    @Override
    public void destroy() {
        // 不需要实现
    }
}
