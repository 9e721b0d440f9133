/*
 * Turns a JSON array of item data into slider pages, picking a child template for each item,
 * measuring item sizes and binding pooled item views. setContainerNode stores the slider node and
 * its config. setContainerData empties the caches and resolves each position's template.
 * calculateSize has the subclass measure the items and then the container. instantiateItem maps a
 * pager position to a data position, builds a GXItemContainer holder, binds it with the cached
 * size and data, and adds it. destroyItem detaches the item view and parks it in
 * position2ItemViewMap, where the next bind of that data position picks it up.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.annotation.SuppressLint;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.RenderExceptionHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSliderConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine.GXTemplateItem;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.GXExtJsonKt;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexLayoutImpl;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXIContainerAdapter;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXViewHolder;
import com.dalveren.sdk.util.StringUtil;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the two measuring steps, calculateAllItemSize and calculateContainerSize.
 * Those steps must fill itemSizeMap, because binding looks up a size for every data position.
 */
public abstract class GXPagerAdapterNew<N extends GXSliderNew> extends CustomizedPagerAdapter
        implements GXIContainerAdapter<N> {
    public static final String TAG = "VV-GXPagerAdapter";
    public static final int CACHE_LIMIT = 10;

    public N containerNode;
    public JSONArray containerData;

    /**
     * Keyed by the hash code of a template id, as returned by getItemViewType, so that
     * onCreateViewHolder can turn a view type back into its template.
     */
    public final Map<Integer, GXTemplateItem> itemViewTypeToTemplateMap = new ConcurrentHashMap<>(4);

    /**
     * Caches the resolved template per data position. Only hits are stored, so a position with no
     * template is resolved again on each call.
     */
    public final Map<Integer, GXTemplateItem> positionTemplateMap = new ConcurrentHashMap<>(4);
    /**
     * Measured size per data position. It is filled by the measuring pass and read when binding
     * and when sizing item containers.
     */
    public final Map<Integer, Size> itemSizeMap = new ConcurrentHashMap<>(4);

    /**
     * Searched by findNodeByRef and emptied whenever new data is set.
     */
    public final Map<Integer, DREViewBase> nodeCache = new ConcurrentHashMap<>(4);
    public Size containerSize;

    /**
     * When the slider has exactly one child template, that template is returned whatever the type,
     * even a null one. Otherwise the type must equal a template id, and null is returned when none
     * matches.
     */
    private GXTemplateItem getTemplateItemInner(String type) {
        if (containerNode.getChildTemplates().size() == 1) {
            return containerNode.getChildTemplates().keySet().iterator().next();
        }
        for (GXTemplateItem templateItem : containerNode.getChildTemplates().keySet()) {
            if (TextUtils.equals(templateItem.getTemplateId(), type)) {
                return templateItem;
            }
        }
        return null;
    }

    /**
     * Resolution goes cache, then the item's type string, then a template lookup. For example, if
     * position 3 resolves to template "card", later calls for 3 return it without reading the data
     * again.
     */
    @Nullable
    public GXTemplateItem getTemplateItem(int index) {
        GXTemplateItem cacheTemplateItem = positionTemplateMap.get(index);
        if (cacheTemplateItem != null) {
            return cacheTemplateItem;
        }
        String type = getViewTypeString(index);
        GXTemplateItem templateItem = getTemplateItemInner(type);

        if (null == templateItem) return null;

        positionTemplateMap.put(index, templateItem);
        return templateItem;
    }

    /**
     * The type is found in two steps. The item's extend JSON gives a key at "item-type.path", and
     * that key selects the value under "item-type.config". For example, a path value of "style"
     * makes the lookup read "item-type.config.style". The result is null when the item is not an
     * object or has no extend.
     */
    public String getViewTypeString(int position) {
        JSONObject itemData = containerData.getJSONObject(position);
        if (itemData == null) return null;

        GXTemplateNode templateNode = containerNode.getTemplateNodeInfo();
        templateNode.resetData();
        JSONObject extend = templateNode.getExtend(itemData, containerNode.templateContext);

        if (extend != null) {
            String config = GXExtJsonKt.getStringExt(extend, "item-type.path");
            return GXExtJsonKt.getStringExtCanNull(extend, "item-type.config." + config);
        }
        return null;
    }

    /**
     * Resolves every data position up front, filling positionTemplateMap and
     * itemViewTypeToTemplateMap before any page is created.
     */
    public void cacheAllViewTypeString() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            getItemViewType(i);
        }
    }

    /**
     * The view type is the template id's hash code, or 0 when no template resolves. The first
     * template recorded for a hash is the one kept.
     */
    public int getItemViewType(int position) {
        GXTemplateItem templateItem = getTemplateItem(position);
        if (templateItem == null) return 0;
        int type = templateItem.getTemplateId().hashCode();
        if (!itemViewTypeToTemplateMap.containsKey(type)) {
            itemViewTypeToTemplateMap.put(type, templateItem);
        }
        return type;
    }

    /**
     * When set, getCount repeats the data many times, so the pager can keep scrolling in either
     * direction.
     */
    public boolean infinityScroll = false;
    public GXSliderConfig config;

    /**
     * The last size handed out by getItemSizeOfDataPosition, used as a fallback when a position
     * has no measured size.
     */
    private Size cachedItemSize;

    /**
     * Must run before the other methods, since nearly all of them read containerNode, and
     * infinityScroll comes from the config read here.
     */
    @Override
    public void setContainerNode(N node) {
        containerNode = node;
        config = node.getContainerConfig();
        infinityScroll = config.getInfinityScroll();
    }

    /**
     * A missing size is first logged, if slider logging is on, and reported through the SDK
     * exception callback. The previously returned size is then used instead. If there has been no
     * earlier size, null is stored as the fallback and returned.
     */
    public Size getItemSizeOfDataPosition(int dataPosition) {
        if (itemSizeMap.get(dataPosition) == null) {
            if (GXSliderNew.enableSliderNewAPTLog()) {
                String reason = "itemSizeMap.get(dataPosition) == null itemSizeMap size" + itemSizeMap.size();
                try {
                    if (null != containerNode && null != containerNode.getNativeView()) {
                        GXSliderNew.gxSliderNewAPTLog(containerNode.getContext(), "mNative " + containerNode.getNativeView().hashCode() + " VV " + containerNode.hashCode() + " " + reason);
                    }
                } catch (Throwable throwable) {
                }
            }
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                String appId = "";
                if (containerNode != null && containerNode.getContext() != null) {
                    appId = StringUtil.safeString(containerNode.getContext().getDreBundleName()) + " " + StringUtil.safeString(containerNode.getContext().getBundleVersion());
                }
                DRERenderSDK.INSTANCE.getExceptionCallback().onException(new IllegalStateException(
                        "GXContainerAdapter onBindViewHolder but measure result not found, position: " + dataPosition + ", itemSizeMap.size(): " + itemSizeMap.size() + " " + appId));
            }
        }
        if (itemSizeMap.get(dataPosition) == null && cachedItemSize != null){
            return cachedItemSize;
        }
        cachedItemSize = itemSizeMap.get(dataPosition);
        return itemSizeMap.get(dataPosition);
    }

    /**
     * Items are measured against the space inside the insets, while the container is measured
     * against the original specs.
     */
    @Override
    public void calculateSize(int widthMeasureSpec, int heightMeasureSpec) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("GXContainerAdapter.calculateSize");
        }

        // Insets are subtracted and the result is clamped at zero. For example, a width of 400
        // with left and right insets of 16 gives 368, while insets larger than the width give 0.
        int childParentWidth = View.MeasureSpec.getSize(widthMeasureSpec) - containerNode.insets.left - containerNode.insets.right;
        if (childParentWidth < 0) {
            childParentWidth = 0;
        }
        int childParentHeight = View.MeasureSpec.getSize(heightMeasureSpec) - containerNode.insets.top - containerNode.insets.bottom;
        if (childParentHeight < 0) {
            childParentHeight = 0;
        }

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        widthMode = View.MeasureSpec.getMode(widthMode);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // make childs EXACTLY if parent is EXACTLY
        heightMode = View.MeasureSpec.getMode(heightMode) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY : heightMode;

        // Items must be measured before the container, since the subclass's calculateContainerSize
        // may rely on itemSizeMap.
        calculateAllItemSize(View.MeasureSpec.makeMeasureSpec(childParentWidth, widthMode), View.MeasureSpec.makeMeasureSpec(childParentHeight, heightMode));

        containerSize = calculateContainerSize(widthMeasureSpec, heightMeasureSpec);

        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    /**
     * Requires at least one data item, since only position 0 is created and measured.
     */
    public void calculateAllItemSizeInternal(int widthMeasureSpec, int heightMeasureSpec) {
        // measure the first item and reuse its size for all items

        JSONObject vData = containerData.getJSONObject(0);
        DREFlexBase itemNode = createItemNode(0);
        itemNode.setExternalMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        // The measuring flag is raised only around the synchronous data set, so that this binding
        // counts as a measuring pass.
        itemNode.isDREMeasuring = true;
        itemNode.setVDataSync(vData);
        itemNode.isDREMeasuring = false;

        Size size = new Size(itemNode.getComMeasuredWidth(), itemNode.getComMeasuredHeight());

        // The same Size instance is stored under every position, so every item gets exactly the
        // first item's measured width and height.
        for (int i = 0; i < containerData.size(); i++) {
            itemSizeMap.put(i, size);
        }
    }

    public abstract Size calculateContainerSize(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * Creates a fresh view node through the context for the template resolved at this position.
     * Null is returned when no template resolves.
     */
    public DREViewBase createItemNode(int index) {
        GXTemplateItem templateItem = getTemplateItem(index);
        if (templateItem == null) {
            // still evaluated for its side effect on the template node
            getViewTypeString(index);
            Objects.toString(containerNode);
            return null;
        }
        return (DREViewBase) containerNode.getContext().createView(templateItem.getTemplateId());
    }

    public abstract void calculateAllItemSize(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setContainerData(JSONArray containerData) {
        // All five caches are keyed by position or derived from the old data, so they are emptied
        // before the new array is installed.
        itemViewTypeToTemplateMap.clear();
        positionTemplateMap.clear();
        itemSizeMap.clear();
        nodeCache.clear();
        position2ItemViewMap.clear();

        this.containerData = containerData;
        notifyDataSetChanged();

        // Runs after the change notification, and refills positionTemplateMap and
        // itemViewTypeToTemplateMap for every position of the new data.
        cacheAllViewTypeString();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * With infinite scrolling, the page count is 200 times the data size. For example, 5 items
     * give 1000 pages, which getDataPosition maps back onto 0 to 4. A single item is never
     * repeated.
     */
    @Override
    public int getCount() {
        if (containerData == null) return 0;
        if (containerData.size() == 0) return 0;
        if (containerData.size() == 1) return 1;

        if (infinityScroll) return containerData.size() * 200;
        return containerData.size();
    }

    public int getItemCount() {
        if (containerData == null) return 0;
        return containerData.size();
    }

    public int getDataCount() {
        if (containerData == null) return 0;
        return containerData.size();
    }

    /**
     * Requires containerData to be set. For example, with 5 items, page 7 maps to data position 2.
     */
    public int getDataPosition(int position) {
        if (containerData.size() == 1) {
            return 0;
        }
        return position % containerData.size();
    }

    /**
     * Reuses a GXItemContainer from the async view creator when it has one, and otherwise builds a
     * new one. Passing -1 sizes the container from any measured position that shares this
     * template.
     */
    public GXViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {

        GXTemplateItem templateItem = itemViewTypeToTemplateMap.get(itemViewType);

        GXItemContainer view = (GXItemContainer) containerNode.getContext().getViewManager().getViewFactory().getAsyncViewCreator().getView(GXItemContainer.class);

        if (view == null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new GXItemContainer");
            }
            view = new GXItemContainer(parent.getContext());
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }
        // 设置 LayoutParams
        setLayoutParamsToItemContainer(view, templateItem, -1);

        GXViewHolder viewHolder = new GXViewHolder(view);

        viewHolder.setChildTemplateItem(templateItem);
        return viewHolder;
    }

    /**
     * Here position is a data position. The item view is either kept from an earlier bind, taken
     * from the views parked by destroyItem, or fetched new from the container service.
     */
    public void onBindViewHolder(@NonNull GXViewHolder holder, int position) {

        GXTemplateItem childTemplateItem = holder.getChildTemplateItem();

        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("onBindViewHolder: " + childTemplateItem.getTemplateId());
        }

        Size size = getItemSizeOfDataPosition(position);

        GXItemContainer container = (GXItemContainer) holder.itemView;
        // A holder that no adapter owns reports -1, so the data position passed in is used for
        // reading data.
        int finalPosition = holder.getBindingAdapterPosition();
        if (finalPosition == -1) {
            finalPosition = position;
        }

        setLayoutParamsToItemContainer(container, childTemplateItem, position);

        JSONObject itemData = containerData.getJSONObject(finalPosition);

        View itemView;
        // The container already holds an item view, so only its layout size is updated to the
        // measured size.
        if (container.hasItemView()) {
            itemView = container.getItemView();
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = (int) size.width;
            lp.height = (int) size.height;
            itemView.setLayoutParams(lp);
        } else {

            // Takes the view parked for this data position by destroyItem, if there is one, so a
            // page coming back into view reuses its earlier item view.
            itemView = position2ItemViewMap.remove(position);
            if (itemView == null) {
                itemView = containerNode.getContext().getContainerService().getContainer(childTemplateItem.getTemplateId());
            }
            // 如果item 的 template型无法创建对应的View
            if (itemView == null) {
                DRERenderSDK.INSTANCE.reportException(new DREVVException("itemNode for " + childTemplateItem.getTemplateId() + " not created"));
                return;
            }

            ViewGroup.LayoutParams itemViewLayoutParams = itemView.getLayoutParams();
            if (itemViewLayoutParams == null) {
                itemViewLayoutParams = new ViewGroup.LayoutParams((int) size.width, (int) size.height);
            } else {
                itemViewLayoutParams.width = (int) size.width;
                itemViewLayoutParams.height = (int) size.height;
            }
            // A view that still has a parent cannot be added. In that case the conflict is
            // reported and a fresh container is fetched, but only when a context exists.
            if (itemView.getParent() == null) {
                container.setItemView(itemView, itemViewLayoutParams);
            } else {
                if (this.containerNode != null && this.containerNode.getContext() != null){
                    this.containerNode.getContext().getExceptionCallback().onException(new Exception("GXPagerAdapterNew#onBindViewHolder itemView.getParent() != null"));
                    itemView = containerNode.getContext().getContainerService().getContainer(childTemplateItem.getTemplateId());
                    container.setItemView(itemView, itemViewLayoutParams);
                }
            }
        }

        IContainer item = (IContainer) itemView;

        // Every item view is expected to be an IContainer wrapping a DREViewBase. Linking
        // containerParent ties the item node to this slider until destroyItem clears it.
        final DREViewBase itemNode = (DREViewBase) item.getVirtualView();
        itemNode.containerParent = containerNode;

        // Width and height are fixed EXACTLY to the container's size.
        int childParentWidthMeasureSpec = container.getLayoutParams().width > 0 ? View.MeasureSpec.makeMeasureSpec(container.getLayoutParams().width, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int childParentHeightMeasureSpec = container.getLayoutParams().height > 0 ? View.MeasureSpec.makeMeasureSpec(container.getLayoutParams().height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemNode.setExternalMeasureSpec(childParentWidthMeasureSpec, childParentHeightMeasureSpec);
        itemNode.setVData(itemData);
        // Records which data position this node was last bound to.
        vv2DataPositionMap.put(itemNode, position);
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    /**
     * A negative position means no position is known yet. The size is then taken from the first
     * measured entry whose cached template is the same instance, and WRAP_CONTENT is used when
     * none is. A position of zero or more must already have an entry in itemSizeMap.
     */
    public void setLayoutParamsToItemContainer(GXItemContainer container, GXTemplateItem templateItem, int position) {
        int width, height;
        if (position < 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;

            for (Map.Entry<Integer, Size> entry : itemSizeMap.entrySet()) {
                int pos = entry.getKey();
                GXTemplateItem item = positionTemplateMap.get(pos);
                // Templates are compared by identity, which works because positionTemplateMap
                // stores instances taken from the slider's child template keys.
                if (item == templateItem) {
                    Size size = entry.getValue();
                    width = (int) size.width;
                    height = (int) size.height;
                    break;
                }
            }
        } else {
            Size size = itemSizeMap.get(position);

            width = (int) size.width;
            height = (int) size.height;
        }

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
        container.setLayoutParams(layoutParams);
    }

    public boolean isHorizontal() {
        // A direction value of 0 means horizontal scrolling.
        return containerNode.getDirection() == 0;
    }


    /**
     * The page is removed first. Its item view is then detached from the GXItemContainer and, for
     * flex layouts, unlinked from the slider and parked under its data position. With infinite
     * scrolling, several pages share one data position, so a later park replaces an earlier one.
     * Failures are reported rather than thrown.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        try {
            int dataPosition = getDataPosition(position);

            if (object instanceof GXItemContainer) {
                GXItemContainer itemContainer = (GXItemContainer) object;
                View itemView = itemContainer.getItemView();
                itemContainer.removeItemView();

                if (itemView instanceof IContainer) {
                    if (itemView instanceof DREFlexLayoutImpl) {
                        ((DREFlexLayoutImpl) itemView).getVirtualView().containerParent = null;
                        position2ItemViewMap.put(dataPosition, itemView);
                    }
                }
            }
        } catch (Throwable t) {
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                RenderExceptionHelper.report("GXPagerAdapterNew#destroyItem", t, DRERenderSDK.INSTANCE.getExceptionCallback());
            }
        }
    }

    /**
     * Item views parked by destroyItem, keyed by data position. An entry is consumed by the next
     * bind of that position.
     */
    public Map<Integer, View> position2ItemViewMap = new ConcurrentHashMap<>();

    /**
     * Maps each bound item node to the data position it was last bound with.
     */
    public Map<DREViewBase, Integer> vv2DataPositionMap = new ConcurrentHashMap<>();

    /**
     * Pager positions are reduced to data positions before typing and binding. If binding fails,
     * the failure is reported and the holder's view is still returned, possibly without being
     * added. isViewFromObject compares by identity, so the returned object must be exactly that
     * view.
     */
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int dataPosition = getDataPosition(position);

        int itemViewType = getItemViewType(dataPosition);
        GXViewHolder viewHolder = onCreateViewHolder(container, itemViewType);
        try {
            onBindViewHolder(viewHolder, dataPosition);
            container.addView(viewHolder.itemView);
        } catch (Throwable t) {

            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                String appId = "";
                if (containerNode != null && containerNode.getContext() != null) {
                    appId = StringUtil.safeString(containerNode.getContext().getDreBundleName()) + " " + StringUtil.safeString(containerNode.getContext().getBundleVersion());
                }
                DRERenderSDK.INSTANCE.getExceptionCallback().onException(new Exception("GXPagerAdapterNew#instantiateItem " + appId, t));
            }
        }
        // Runs on success and on failure alike, so the slider always lays out its native view
        // again after a page is added.
        containerNode.setNeedLayoutNative();
        return viewHolder.itemView;
    }

    /**
     * Returns null for missing data, for a position past the end, or when reading the item throws.
     */
    public JSONObject getItemData(int position) {
        if (containerData == null) {
            return null;
        }
        try {
            if (position >= containerData.size()) {
                return null;
            }
            return containerData.getJSONObject(position);
        } catch (Throwable t) {
            if (DRERenderSDK.INSTANCE.getExceptionCallback() != null) {
                RenderExceptionHelper.report("GXPagerAdapterNew#getItemData", t, DRERenderSDK.INSTANCE.getExceptionCallback());
            }
            return null;
        }
    }

    @Override
    public Size getContainerSize() {
        return containerSize;
    }

    /**
     * Returns the first match found among the cached nodes, and null when the cache is empty or no
     * node has the ref.
     */
    @Override
    public DREViewBase findNodeByRef(String ref) {
        DREViewBase resultNode = null;
        for (DREViewBase itemNode : nodeCache.values()) {
            resultNode = itemNode.findNodeByRef(ref);
            if (resultNode != null) break;
        }
        return resultNode;
    }
}
