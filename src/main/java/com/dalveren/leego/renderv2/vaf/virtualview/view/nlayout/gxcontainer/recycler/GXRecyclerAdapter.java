/*
 * Binds a JSON array of item data to RecyclerView rows. Each item's template is chosen from the
 * container node's child templates through the "item-type" entries of the item's extend data.
 * Per-position results are cached in concurrent maps: position to template, view type to template,
 * position to measured size, and position to item node. setContainerData resets those caches,
 * resolves every template and creates every node. calculateSize derives inset-reduced child specs,
 * lets the subclass fill the item sizes and then computes the container size. onCreateViewHolder
 * builds a holder for a view type that getItemViewType has already registered, and
 * onBindViewHolder needs a size for its position, so measuring must come before binding.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.annotation.SuppressLint;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine.GXTemplateItem;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.GXExtJsonKt;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXDrawer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXIContainerAdapter;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * N is the container node this adapter serves; subclasses supply item and container sizing.
 */
public abstract class GXRecyclerAdapter<N extends GXContainer> extends
        RecyclerView.Adapter<GXViewHolder> implements
        GXIContainerAdapter<N> {

    private static final String TAG = "VV-GXContainerAdapter";

    /**
     * Each element is read as a JSONObject; a null element is skipped during sizing and gives a
     * null view-type string. Its size is the item count.
     */
    public JSONArray containerData;
    public N containerNode;
    /**
     * Stays null until calculateSize runs, and is what getContainerSize returns.
     */
    public Size containerSize; // 容器的尺寸

    /* 需保证线程安全 */
    // View Type 到 GXTemplateInfo 的映射
    public final Map<Integer, GXTemplateItem> itemViewTypeToTemplateMap = new ConcurrentHashMap<>(4);
    // position -> GXTemplateInfo
    public final Map<Integer, GXTemplateItem> positionTemplateMap = new ConcurrentHashMap<>(4);
    // position -> Size
    public final Map<Integer, Size> itemSizeMap = new ConcurrentHashMap<>(4);
    // position -> DREViewBase
    public final Map<Integer, DREViewBase> itemNodes = new ConcurrentHashMap<>(4);

    /**
     * Receives the child specs from calculateSize, already reduced by the container insets and
     * with adjusted modes; onBindViewHolder needs the itemSizeMap entries that
     * calculateAllItemSizeInternal writes.
     */
    public abstract void calculateAllItemSize(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * Receives the original specs, insets included.
     */
    public abstract Size calculateContainerSize(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * With exactly one child template it is returned whatever viewTypeString is, even null;
     * otherwise the first template whose id equals the string is returned, where TextUtils.equals
     * treats two nulls as equal, and null means no match.
     */
    private GXTemplateItem getTemplateItemInner(String viewTypeString) {
        // 容器里只有一个模版，无需进行匹配
        if (containerNode.getChildTemplates().size() == 1) {
            return (GXTemplateItem) containerNode.getChildTemplates().keySet().iterator().next();
        }
        // 容器有多个模版，根据 viewTypeString 进行匹配
        for (GXTemplateEngine.GXTemplateItem gxTemplateItem : containerNode.getChildTemplates().keySet()) {
            if (TextUtils.equals(gxTemplateItem.getTemplateId(), viewTypeString)) {
                return gxTemplateItem;
            }
        }
        return null;
    }

    /**
     * Calling getItemViewType for every position fills both template maps up front, so every later
     * onCreateViewHolder finds its template.
     */
    public void cacheAllViewTypeString() {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            getItemViewType(i); // 触发一次 getItemViewType 以缓存所有 ViewTypeString
        }
    }

    /**
     * For each non-null item it reuses the cached node or creates one, binds the data
     * synchronously under the given specs and records the measured size; for example, a node
     * measuring 300 by 120 stores Size(300, 120) at its position.
     */
    public void calculateAllItemSizeInternal(int widthMeasureSpec, int heightMeasureSpec) {
        for (int position = 0; position < containerData.size(); position++) {
            JSONObject extItemData = this.containerData.getJSONObject(position);
            if (extItemData == null) {
                continue;
            }
            DREViewBase itemDREView = itemNodes.get(position);
            boolean found = false;
            if (itemDREView == null) {
                itemDREView = createItemNode(position);
            } else {
                found = true;
            }
            if (itemDREView != null) {
                itemDREView.setExternalMeasureSpec(widthMeasureSpec, heightMeasureSpec);
                itemDREView.isDREMeasuring = true;
                itemDREView.setVDataSync(extItemData);
                itemDREView.isDREMeasuring = false;

                // Read after setVDataSync so the size reflects this item's data.
                Size size = new Size(itemDREView.getComMeasuredWidth(), itemDREView.getComMeasuredHeight());
                itemSizeMap.put(position, size);
                // A node taken from itemNodes is already stored; only newly created, non-null
                // nodes are added.
                if (!found) {
                    itemNodes.put(position, itemDREView);
                }
            }
        }
    }

    @Override
    public void calculateSize(int widthMeasureSpec, int heightMeasureSpec) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("GXContainerAdapter.calculateSize");
        }

        int containerPaddingWidth;
        int containerPaddingHeight;

        // 计算内边距
        int originContainerWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        containerPaddingWidth = originContainerWidth - containerNode.insets.left - containerNode.insets.right;
        if (containerPaddingWidth < 0) {
            containerPaddingWidth = 0;
        }

        int originContainerHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        containerPaddingHeight = originContainerHeight - containerNode.insets.top - containerNode.insets.bottom;
        if (containerPaddingHeight < 0) {
            containerPaddingHeight = 0;
        }

        // 计算容器内子 item 的可用尺寸，排除内边距
        int containerPaddingWidthMeasureMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int containerPaddingHeightMeasureMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // 如果宽度为精确值，且容器是水平滑动容器，则子 item 宽度可以为任意值，表示其宽度由子 item 自身决定
        if (View.MeasureSpec.getMode(containerPaddingWidthMeasureMode) == View.MeasureSpec.EXACTLY) {
            if (this instanceof GXScrollAdapter && isHorizontal()) {
                containerPaddingWidthMeasureMode = View.MeasureSpec.UNSPECIFIED;
            } else if (this instanceof GXTagListAdapter) {
                // TagList 场景特殊处理
                containerPaddingWidthMeasureMode = View.MeasureSpec.UNSPECIFIED;
            }
        }

        // 如果高度为精确值，且容器是水平滑动容器，则子 item 高度可以为任意值，表示其高度由子 item 自身决定
        if (View.MeasureSpec.getMode(containerPaddingHeightMeasureMode) == View.MeasureSpec.EXACTLY ) {
            if (isHorizontal() && (this instanceof GXScrollAdapter)) {
                containerPaddingHeightMeasureMode = View.MeasureSpec.UNSPECIFIED;
            } else if (isHorizontal()) {
                // 水平滑动容器在高度固定的情况下，子 item 高度也是固定的。除 GXScroll 的其它水平滑动容器子 item 依赖容器高度
                containerPaddingHeightMeasureMode = View.MeasureSpec.EXACTLY;
            } else {
                // 垂直滑动容器在高度固定的情况下，子 item 高度可以为任意值，表示其高度由子 item 自身决定
                containerPaddingHeightMeasureMode = View.MeasureSpec.UNSPECIFIED;
            }
        }

        // For a horizontal GXScrollAdapter with 1032 available this yields an UNSPECIFIED width of
        // 1032, so each item chooses its own width.
        int childItemWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(containerPaddingWidth, containerPaddingWidthMeasureMode);
        int childItemHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(containerPaddingHeight, containerPaddingHeightMeasureMode);
        calculateAllItemSize(childItemWidthMeasureSpec, childItemHeightMeasureSpec);

        // The original specs are passed here, not the inset-reduced child specs.
        this.containerSize = calculateContainerSize(widthMeasureSpec, heightMeasureSpec); // 由子类实现,计算生成 Adapter 对应容器的大小

        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    /**
     * Creates a fresh node for every position, replacing any cached one, and removes the entry
     * where creation fails, so the keys of itemNodes are exactly the positions that got a node.
     */
    public void createAllNode() {
        for (int position = 0; position < containerData.size(); position++) {
            DREViewBase itemNode = createItemNode(position);
            if (itemNode != null) {
                itemNodes.put(position, itemNode);
            } else {
                itemNodes.remove(position);
            }
        }
    }

    /**
     * Returns null when no template matches the position; otherwise the context creates the view
     * by template id, and the result is cast to DREViewBase.
     */
    public DREViewBase createItemNode(int position) {
        GXTemplateItem item = getTemplateItem(position);
        if (item == null) {
            getViewTypeString(position);
            Objects.toString(containerNode);
            return null;
        }
        String itemTemplateId = item.getTemplateId();
        DREViewBase itemNode = (DREViewBase) containerNode
                .getContext()
                .createView(itemTemplateId);
        return itemNode;
    }

    @Override
    public int getItemCount() {
        return containerData.size();
    }

    @Override
    public Size getContainerSize() {
        return containerSize;
    }

    public Map<Integer, DREViewBase> getItemNodes() {
        return itemNodes;
    }

    /**
     * Asks each item node in turn and returns the first non-null match; ConcurrentHashMap
     * iteration order is not positional, so with a duplicated ref the node returned is not tied to
     * the lowest position. It returns null when nothing matches.
     */
    @Override
    public DREViewBase findNodeByRef(String ref) {
        DREViewBase resultNode = null;
        for (DREViewBase node : itemNodes.values()) {
            resultNode = node.findNodeByRef(ref);
            if (resultNode != null) {
                break;
            }
        }
        return resultNode;
    }

    /**
     * The view type is the hashCode of the template id, so all items of one template share a type.
     * An unresolved template gives 0, which is never registered. If two ids share a hash, the
     * template registered first is kept.
     */
    @Override
    public int getItemViewType(int position) {
        GXTemplateItem templateInfo = getTemplateItem(position);
        if (templateInfo == null) {
            return 0;
        }
        // 一个 templateInfo 对应一个 viewType
        int viewType = templateInfo.getTemplateId().hashCode();
        if (!itemViewTypeToTemplateMap.containsKey(viewType)) {
            itemViewTypeToTemplateMap.put(viewType, templateInfo);
        }
        return viewType;
    }

    /**
     * Checks the position cache first, then resolves from the item data and caches the result only
     * when it is non-null.
     */
    public GXTemplateItem getTemplateItem(int position) {
        GXTemplateItem templateInfo = positionTemplateMap.get(position);
        if (templateInfo != null) {
            return templateInfo;
        }
        String viewTypeString = getViewTypeString(position);
        templateInfo = getTemplateItemInner(viewTypeString);
        if (templateInfo == null) {
            return null;
        }
        positionTemplateMap.put(position, templateInfo);
        return templateInfo;
    }

    /**
     * The container's template node is shared by every position, so its data is reset before
     * evaluating this item's extend. The value at "item-type.path" forms the second key. For
     * example, a path value of "card" reads "item-type.config.card", whose string is matched
     * against template ids.
     */
    public String getViewTypeString(int position) {
        JSONObject extItemData = this.containerData.getJSONObject(position);
        if (extItemData == null) {
            return null;
        }
        GXTemplateNode templateInfo = containerNode.getTemplateNodeInfo();
        templateInfo.resetData();

        JSONObject easyData = templateInfo.getExtend(extItemData, containerNode.templateContext);
        String defaultTypePath = "item-type.path";
        String defaultTypeName = "item-type.config";
        String viewTypeString = null;
        if (easyData != null) {
            String typePath = GXExtJsonKt.getStringExt(easyData, defaultTypePath);
            viewTypeString = GXExtJsonKt.getStringExtCanNull(easyData, defaultTypeName + "." + typePath);
        }
        return viewTypeString;
    }

    /**
     * The caches are cleared before the new array is installed so that no entry from the old
     * positions survives. Templates and nodes are then rebuilt, but itemSizeMap stays empty until
     * calculateSize runs again.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setContainerData(JSONArray containerData) {
        itemViewTypeToTemplateMap.clear();
        positionTemplateMap.clear();
        itemSizeMap.clear();
        itemNodes.clear();
        this.containerData = containerData;
        notifyDataSetChanged();
        cacheAllViewTypeString();
        createAllNode();
    }

    @Override
    public void setContainerNode(N containerNode) {
        this.containerNode = containerNode;
    }

    /**
     * A negative position means no row is known, as in onCreateViewHolder. The size is then taken
     * from the first sized position whose cached template is this same instance, compared by
     * identity, in unspecified map order, and stays WRAP_CONTENT when there is none. A
     * non-negative position must have a size entry, which onBindViewHolder checks beforehand.
     */
    public void setLayoutParamsToItemContainer(GXItemContainer holderView, GXTemplateItem templateInfo, int position) {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (position < 0) {
            for (Map.Entry<Integer, Size> integerSizeEntry : itemSizeMap.entrySet()) {
                GXTemplateItem t = positionTemplateMap.get(integerSizeEntry.getKey());
                if (t != templateInfo) {
                    continue;
                }
                width = (int) integerSizeEntry.getValue().width;
                height = (int) integerSizeEntry.getValue().height;
                break;
            }
        } else {
            Size size = itemSizeMap.get(position);
            width = (int) size.width;
            height = (int) size.height;
        }

        // A horizontal GXScroller that is not a GXDrawer forces item height to its own measured
        // height minus the vertical insets, for example 400 - 16 - 16 = 368, and passes its
        // gravity to the holder.
        if (containerNode instanceof GXScroller
                && isHorizontal() && !(containerNode instanceof GXDrawer)) {
            height = containerNode.getComMeasuredHeight() - containerNode.insets.top - containerNode.insets.bottom;
            holderView.setGravity(((GXScroller) containerNode).gravity);
        }

        // Overridable so subclasses can supply layout params of their own LayoutManager's type.
        ViewGroup.LayoutParams layoutParams = createItemContainerLayoutParams(width, height);
        holderView.setLayoutParams(layoutParams);
    }

    /**
     * Direction 0 is treated as horizontal; any other value is vertical.
     */
    public boolean isHorizontal() {
        return containerNode.getDirection() == 0;
    }

    @Override
    public void onBindViewHolder(GXViewHolder viewHolder, int position) {
        GXTemplateItem templateInfo = viewHolder.getChildTemplateItem();
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("onBindViewHolder: " + templateInfo.getTemplateId());
        }
        // Without a measured size the problem is reported through the context's exception callback
        // and the bind is skipped, leaving the holder as it was.
        Size size = itemSizeMap.get(position);
        if (size == null) {
            containerNode.getContext()
                    .getExceptionCallback()
                    .onException(new IllegalStateException("GXContainerAdapter onBindViewHolder but measure result not found, position: "
                            + position + ", itemSizeMap.size(): " + (itemSizeMap.size())));
            return;
        }

        GXItemContainer holderView = (GXItemContainer) viewHolder.itemView;
        setLayoutParamsToItemContainer(holderView, templateInfo, position);

        // Data is read at the binding adapter position, falling back to the given position when
        // that is NO_POSITION, while node and size are looked up by the given position.
        int adapterPosition = viewHolder.getBindingAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            adapterPosition = position;
        }
        JSONObject vData = containerData.getJSONObject(adapterPosition);

        DREViewBase tempNode = null;
        IContainer tempContainer = null;

        // 获取展开容器上次绘制的结点
        DREViewBase targetNode = itemNodes.get(position);
        // An Android view can have only one parent, so the node's native view is detached from any
        // other holder before being placed in this one.
        if (targetNode != null && targetNode.getNativeView() != null) {
            View nativeView = targetNode.getNativeView();
            if (nativeView.getParent() != null && nativeView.getParent() != holderView) {
                targetNode.toString();
                ((ViewGroup)nativeView.getParent()).removeView(nativeView);
            }
        }

        boolean reuseSuccess = false;
        // 展开容器复用流程
        if (holderView.hasItemView()) {
            // itemView 对应的节点所绑定的 DRE 节点
            tempContainer = (IContainer) holderView.getItemView();
            tempNode = (DREViewBase) tempContainer.getVirtualView();
            if (tempNode == targetNode) {
                reuseSuccess = true;
                tempContainer = (IContainer) holderView.getItemView();
                View itemView = (View) tempContainer;
                ViewGroup.LayoutParams originalParams = itemView.getLayoutParams();
                originalParams.width = (int) size.width;
                originalParams.height = (int) size.height;
                itemView.setLayoutParams(originalParams);
            } else {
                holderView.removeItemView();
                targetNode.swapNativeView(tempNode);
            }
        }

        // 展开容器复用流程
        if (!reuseSuccess) {
            View childView;
            if (targetNode != null) {
                targetNode.prepareNativeView();
                childView = targetNode.getNativeView();
            } else {
                childView = containerNode
                        .getContext()
                        .getContainerService()
                        .getContainer(templateInfo.getTemplateId());
                if (childView == null) {
                    templateInfo.getTemplateId();
                    return;
                }
            }
            tempContainer = (IContainer) childView;
            tempContainer.setVirtualView(targetNode);
            Size childSize = itemSizeMap.get(position);

            ViewGroup.LayoutParams lp = childView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams((int)childSize.width, (int)childSize.height);
            } else {
                lp.width = (int) childSize.width;
                lp.height = (int) childSize.height;
            }

            holderView.setItemView(childView, lp);
        }

        // Read back from the container so that both the reuse and non-reuse paths continue with
        // the node actually bound to the shown view.
        tempNode = (DREViewBase) tempContainer.getVirtualView();

        tempNode.containerParent = containerNode;

        // A positive holder width becomes an EXACTLY spec, for example 300, and WRAP_CONTENT or 0
        // becomes UNSPECIFIED; a horizontal GXScrollAdapter measures height as UNSPECIFIED,
        // matching calculateSize.
        int itemWidthSpec;
        if (holderView.getLayoutParams().width > 0) {
            itemWidthSpec = View.MeasureSpec.makeMeasureSpec(holderView.getLayoutParams().width, View.MeasureSpec.EXACTLY);
        } else {
            itemWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        int itemHeightSpec;
        if (holderView.getLayoutParams().height > 0) {
            int heightMode = View.MeasureSpec.EXACTLY;
            if (this instanceof GXScrollAdapter && isHorizontal()) {
                heightMode = View.MeasureSpec.UNSPECIFIED;
            }
            itemHeightSpec = View.MeasureSpec.makeMeasureSpec(holderView.getLayoutParams().height, heightMode);
        } else {
            itemHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        tempNode.setExternalMeasureSpec(itemWidthSpec, itemHeightSpec);
        tempNode.setVData(vData);

        // 标记容器本身需要重新布局
        containerNode.setNeedLayoutNative();

        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    @Override
    public GXViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The template comes from the map filled by getItemViewType. The holder is taken from the
        // async view creator when one is ready, or else constructed, and is sized from any
        // position sharing the template.
        GXTemplateItem templateInfo = itemViewTypeToTemplateMap.get(viewType);
        GXItemContainer holderView = (GXItemContainer) containerNode
                .getContext()
                .getViewManager().getViewFactory()
                .getAsyncViewCreator()
                .getView(GXItemContainer.class);
        if (holderView == null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new GXItemContainer");
            }
            holderView = new GXItemContainer(parent.getContext());
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }
        setLayoutParamsToItemContainer(holderView, templateInfo, -1);
        GXViewHolder viewHolder = new GXViewHolder(holderView);
        viewHolder.setChildTemplateItem(templateInfo);
        return viewHolder;
    }

    /**
     * Returns RecyclerView.LayoutParams by default; subclasses can override this.
     */
    public ViewGroup.LayoutParams createItemContainerLayoutParams(int width, int height) {
        return new RecyclerView.LayoutParams(width, height);
    }
}
