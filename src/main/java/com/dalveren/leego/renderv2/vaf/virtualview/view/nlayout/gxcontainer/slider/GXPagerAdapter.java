/*
 * Turns a JSONArray of item data into pager pages, each built from the child template chosen for
 * its data. setContainerNode must come first, since setContainerData resolves each position's
 * template through the node as soon as the data is set. calculateSize then measures the items into
 * itemSizeMap, keeping up to ten measured nodes in nodeCache. Only after that may instantiateItem
 * bind pages, because binding throws when a position has no measured size. Pages repeat the data
 * so the pager can loop, and instantiateItem folds each page index back onto the data with a
 * modulo.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSliderConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.template.utils.GXExtJsonKt;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXIContainerAdapter;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXItemContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXViewHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GXPagerAdapter<N extends GXSlider> extends CustomizedPagerAdapter implements GXIContainerAdapter<N> {

    /**
     * Size and position offsets for bounce mode, which pads one empty page at each end: two extra
     * pages, with the data shifted by one.
     */
    public final static int BOUNCE_SIZE_OFFSET = 1 + 1;
    public final static int NON_BOUNCE_SIZE_OFFSET = 0;
    public final static int NON_BOUNCE_SIZE_OFFSET2 = 1;

    public final static int BOUNCE_POSITION_OFFSET = 1;
    public final static int NON_BOUNCE_POSITION_OFFSET = 0;

    /**
     * The most item nodes nodeCache keeps from measurement; each node created beyond this is
     * recycled once its size is stored.
     */
    public final static int CACHE_LIMIT = 10;

    private static final String TAG = "VV-GXPagerAdapter";

    public N containerNode;
    public GXSliderConfig config;

    // parser data
    public JSONArray containerData;
    /**
     * Result of calculateContainerSize, returned by getContainerSize; null until calculateSize has
     * run.
     */
    public Size containerSize;
    /**
     * Template for each view-type id, where the id is the hash of the template id; filled by
     * getItemViewType and read by onCreateViewHolder.
     */
    public final Map<Integer, GXTemplateEngine.GXTemplateItem> itemViewTypeToTemplateMap = new ConcurrentHashMap<>(4);
    /**
     * Per-position cache of resolved templates; only found templates are stored, so a miss is
     * resolved again on every call.
     */
    public final Map<Integer, GXTemplateEngine.GXTemplateItem> positionTemplateMap = new ConcurrentHashMap<>(4);

    /**
     * Measured size per position, written during measurement and needed by binding and by
     * setLayoutParamsToItemContainer.
     */
    public final Map<Integer, Size> itemSizeMap = new ConcurrentHashMap<>(4);
    /**
     * Virtual nodes kept from measurement, by position; reused on the next measuring pass and
     * searched by findNodeByRef.
     */
    public final Map<Integer, DREViewBase> nodeCache = new ConcurrentHashMap<>(4);
    /**
     * When true, position 0 and position (data size + 1) read empty JSON objects, and every other
     * position reads the data one index earlier.
     */
    public boolean showBounce = false;

    @Override
    public void setContainerNode(N node) {
        this.containerNode = node;
        this.config = containerNode.getContainerConfig();
    }

    public DREViewBase createItemNode(int position) {
        // Returns null when no child template matches the position's item type; the measuring loop
        // skips such positions.
        GXTemplateEngine.GXTemplateItem template = getTemplateItem(position);
        if (template == null) {
            String templateId = getViewTypeString(position);
            StringBuilder message = new StringBuilder();
            message.append("no template found for id ").append(templateId).append(", position ").append(position);
            message.append(", current containerNode ").append(containerNode);
            return null;
        } else {
            return (DREViewBase) containerNode.getContext().createView(template.getTemplateId());
        }

    }


    @Override
    public DREViewBase findNodeByRef(String ref) {
        // Searches only the nodes kept in nodeCache and returns the first non-null match; nodes
        // recycled past the cache limit are never searched.
        DREViewBase foundNode = null;
        for (DREViewBase node : nodeCache.values()) {
            foundNode = node.findNodeByRef(ref);
            if (foundNode != null) {
                break;
            }
        }
        return foundNode;
    }

    public void cacheAllViewTypeString() {
        // Resolving each position's view type fills positionTemplateMap and
        // itemViewTypeToTemplateMap ahead of onCreateViewHolder, which looks templates up by view
        // type only.
        for (int i = 0, count = getItemCount(); i < count; i++) {
            getItemViewType(i);
        }
    }

    private int getSizeOffset() {
        return 0;
    }

    private int getPositionOffset() {
        return 0;
    }

    private boolean isShowBounce() {
        return showBounce;
    }

    public boolean isHorizontal() {
        // Direction 0 counts as horizontal; any other value does not.
        return containerNode.getDirection() == 0;
    }

    @Override
    public void calculateSize(int widthMeasureSpec, int heightMeasureSpec) {
        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("GXContainerAdapter.calculateSize");
        }

        // Usable width is the spec size minus the left and right insets, clamped at zero: 1080
        // with insets 16 and 16 gives 1048, while 20 with the same insets gives 0.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        Rect insets = containerNode.insets;
        width = width - insets.left - insets.right;
        if (width < 0) {
            width = 0;
        }
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        height = height - insets.top - insets.bottom;
        if (height < 0) {
            height = 0;
        }
        int widthMeasureMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int childWidthMeasureMode;
        int childHeightMeasureMode;


        childWidthMeasureMode = View.MeasureSpec.getMode(widthMeasureMode);
        childHeightMeasureMode = View.MeasureSpec.getMode(heightMeasureMode);
        if (childHeightMeasureMode == View.MeasureSpec.EXACTLY) {
            childHeightMeasureMode = View.MeasureSpec.EXACTLY;
        }

        // The child specs carry the inset-reduced sizes, and the width keeps the parent's width
        // mode.
        int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, widthMeasureMode);
        int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, childHeightMeasureMode);

        // Items are measured before the container, so itemSizeMap is filled when
        // calculateContainerSize runs.
        calculateAllItemSize(childWidthMeasureSpec, childHeightMeasureSpec);
        containerSize = calculateContainerSize(widthMeasureSpec, heightMeasureSpec);
        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    /**
     * Called by calculateSize with the inset-reduced child specs; calculateAllItemSizeInternal is
     * the shared measuring loop for it.
     */
    public abstract void calculateAllItemSize(int parentWidthMeasureSpec, int parentHeightMeasureSpec);

    public void calculateAllItemSizeInternal(int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Walks positions from 0 up to data size + getSizeOffset() - 1; with getSizeOffset() at 0,
        // that is one pass per data item.
        for (int position = 0, count = containerData.size(); position < count + getSizeOffset(); position++) {

            JSONObject vdataJson;
            // In bounce mode the end positions get empty data; with 3 items, position 2 reads data
            // index 1.
            if (isShowBounce()) {
                if (position == 0 || position == count + 1) {
                    vdataJson = new JSONObject();
                } else {
                    int dataPosition = position - BOUNCE_POSITION_OFFSET;
                    vdataJson = containerData.getJSONObject(dataPosition);
                }
            } else {
                vdataJson = containerData.getJSONObject(position);
            }
            // A null data entry is skipped, so that position gets no entry in itemSizeMap.
            if (vdataJson == null) {
                continue;
            }
            // A cached node is reused; otherwise a new one is created, and a position with no
            // matching template is skipped.
            DREViewBase itemNode = nodeCache.get(position);
            boolean fromCache = true;
            if (itemNode == null) {
                fromCache = false;
                itemNode = createItemNode(position);
            }
            if (itemNode == null) continue;
            itemNode.setExternalMeasureSpec(
                    parentWidthMeasureSpec,
                    parentHeightMeasureSpec
            );
            // isDREMeasuring is true exactly while setVDataSync runs and is reset before the
            // measured size is read.
            itemNode.isDREMeasuring = true;
            itemNode.setVDataSync(vdataJson);
            itemNode.isDREMeasuring = false;
            Size nodeSize = new Size(itemNode.getComMeasuredWidth(), itemNode.getComMeasuredHeight());

            itemSizeMap.put(position, nodeSize);
            // Only newly created nodes are cached or recycled: the first ten go into nodeCache,
            // and each later one goes to the context's recycleView after its size is stored.
            if (!fromCache) {
                if (nodeCache.size() < CACHE_LIMIT) {
                    nodeCache.put(position, itemNode);
                } else {
                    containerNode.getContext().recycleView(itemNode);
                }
            }
        }
    }

    /**
     * Receives the original specs with insets not removed; its result becomes containerSize.
     */
    public abstract Size calculateContainerSize(int widthMeasureSpec, int heightMeasureSpec);


    private GXTemplateEngine.GXTemplateItem getTemplateItemInner(String viewType) {
        // A single child template is returned for any view type, even null; otherwise the id must
        // match exactly, and TextUtils.equals treats two nulls as equal.
        if (containerNode.getChildTemplates().size() == 1) {
            return containerNode.getChildTemplates().keySet().iterator().next();
        }
        for (GXTemplateEngine.GXTemplateItem element : containerNode.getChildTemplates().keySet()) {
            if (TextUtils.equals(element.getTemplateId(), viewType)) {
                return element;
            }
        }
        return null;
    }

    public GXTemplateEngine.GXTemplateItem getTemplateItem(int position) {
        GXTemplateEngine.GXTemplateItem cacheTemplateItem = positionTemplateMap.get(position);
        if (cacheTemplateItem != null) return cacheTemplateItem;
        String viewType = getViewTypeString(position);
        GXTemplateEngine.GXTemplateItem templateItem = getTemplateItemInner(viewType);
        if (templateItem == null) return null;
        positionTemplateMap.put(position, templateItem);
        return templateItem;
    }

    @Override
    public int getCount() {
        // Empty data gives no pages, and a single item gives exactly one, so it cannot loop;
        // otherwise the count is the page set times 200, so 3 items give 600 pages.
        if (containerData.size() == 0) return 0;
        // 数据量为1，禁止循环滑动
        if (containerData.size() == 1) return getSizeOffset() + 1;
        // repeat the items so the pager can scroll in a loop
        return (containerData.size() + getSizeOffset()) * 200;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setContainerData(JSONArray vData) {
        // These maps hold per-position results, so they are cleared before the new data is stored;
        // the view types are recomputed after the change is announced.
        itemViewTypeToTemplateMap.clear();
        positionTemplateMap.clear();
        itemSizeMap.clear();
        nodeCache.clear();
        this.containerData = vData;
        notifyDataSetChanged();
        cacheAllViewTypeString();
    }

    public String getViewTypeString(int position) {
        JSONObject dataJson;
        if (isShowBounce()) {
            if (position == 0 || position == containerData.size() + 1) {
                dataJson = new JSONObject();
            } else {
                int dataPosition = position - BOUNCE_POSITION_OFFSET;
                dataJson = containerData.getJSONObject(dataPosition);
            }
        } else {
            dataJson = containerData.getJSONObject(position);
        }
        // Null data, or a null extend JSON, yields a null item type.
        if (dataJson == null) return null;
        GXTemplateNode templateNodeInfo = containerNode.getTemplateNodeInfo();
        templateNodeInfo.resetData();
        JSONObject ext = templateNodeInfo.getExtend(dataJson, containerNode.templateContext);
        if (ext != null) {
            // A two-step lookup: the string at item-type.path names a key under item-type.config,
            // and the string there is the item type; a path value p reads item-type.config.p.
            return GXExtJsonKt.getStringExtCanNull(ext, "item-type.config." + GXExtJsonKt.getStringExt(ext, "item-type.path"));
        } else return null;
    }

    public int getItemViewType(int position) {

        GXTemplateEngine.GXTemplateItem templateItem = getTemplateItem(position);
        // A position without a template reports view type 0.
        if (templateItem == null) return 0;
        // The view type is the hash of the template id, and the first template seen for a hash is
        // the one kept.
        int viewTypeId = templateItem.getTemplateId().hashCode();
        if (!itemViewTypeToTemplateMap.containsKey(viewTypeId)) {
            itemViewTypeToTemplateMap.put(viewTypeId, templateItem);
        }
        return viewTypeId;

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Pages repeat the data: with 3 items, page 400 binds data 400 % 3 = 1; the positive check
        // keeps an empty adapter from dividing by zero.
        if (getDataCount() > 0) {
            position = position % getDataCount();
        }
        GXViewHolder holder = onCreateViewHolder(container, getItemViewType(position));
        onBindViewHolder(holder, position);

        container.addView(holder.itemView);
        containerNode.setNeedLayoutNative();
        // The item view itself is the page key, matched by identity in isViewFromObject.
        return holder.itemView;
    }


    public void onBindViewHolder(GXViewHolder holder, int mPosition) {
        GXTemplateEngine.GXTemplateItem childTemplateItem = holder.getChildTemplateItem();

        if (ViewBase.DETAIL_TRACE) {
            Trace.beginSection("onBindViewHolder: " + childTemplateItem.getTemplateId());
        }

        // Measurement must have covered this position, or binding stops with an
        // IllegalStateException.
        Size nodeSize = itemSizeMap.get(mPosition);
        if (nodeSize == null) {
            StringBuilder message = new StringBuilder();
            message.append("GXContainerAdapter onBindViewHolder but measure result not found, position: ")
                    .append(mPosition).append(", itemSizeMap.size(): ").append(itemSizeMap.size());
            throw new IllegalStateException(message.toString());
        }

        GXItemContainer itemView = (GXItemContainer) holder.itemView;
        setLayoutParamsToItemContainer(itemView, childTemplateItem, mPosition);

        // Falls back to the pager position when the holder reports NO_POSITION; data is read at
        // this position, while sizes are read at mPosition.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = mPosition;
        }
        JSONObject vData;
        if (isShowBounce()) {
            if (position == 0 || position == containerData.size() + 1) {
                vData = new JSONObject();
            } else {
                int dataPosition = position - BOUNCE_POSITION_OFFSET;
                vData = containerData.getJSONObject(dataPosition);
            }
        } else {
            vData = containerData.getJSONObject(position);
        }
        View itemNode;
        // A container that already hosts a view is only resized to the measured size; otherwise a
        // container view is fetched by template id and attached with those params.
        if (itemView.hasItemView()) {
            itemNode = itemView.getItemView();
            ViewGroup.LayoutParams layoutParams = itemNode.getLayoutParams();
            Size cachedSize = itemSizeMap.get(mPosition);
            layoutParams.width = (int) cachedSize.width;
            layoutParams.height = (int) cachedSize.height;
            itemNode.setLayoutParams(layoutParams);

        } else {
            itemNode = containerNode.getContext().getContainerService().getContainer(childTemplateItem.getTemplateId());

            // Without a container the failure is reported, and the page stays empty with no data
            // bound.
            if (itemNode == null) {
                String value = childTemplateItem.getTemplateId();
                DRERenderSDK.INSTANCE.reportException(new DREVVException("itemNode for " + value + " not created"));
                return;
            }

            Size itemSize = itemSizeMap.get(mPosition);
            ViewGroup.LayoutParams params = itemNode.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams((int) itemSize.width, (int) itemSize.height);
            } else {
                params.width = (int) itemSize.width;
                params.height = (int) itemSize.height;
            }
            itemView.setItemView(itemNode, params);
        }

        // The hosted view must implement IContainer; its virtual view gets this slider as
        // containerParent before data is set.
        DREViewBase node = (DREViewBase) ((IContainer) itemNode).getVirtualView();
        node.containerParent = this.containerNode;

        int itemWidth = itemView.getLayoutParams().width;
        int widthSpec;
        // A positive size measures EXACTLY; zero or WRAP_CONTENT (-2) measures UNSPECIFIED with
        // size 0, and the same rule applies to height below.
        if (itemWidth > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(itemView.getLayoutParams().width, View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        int itemHeight = itemView.getLayoutParams().height;
        int heightSpec;
        if (itemHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(itemView.getLayoutParams().height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        node.setExternalMeasureSpec(
                widthSpec,
                heightSpec
        );
        node.setVData(vData);

        if (ViewBase.DETAIL_TRACE) {
            Trace.endSection();
        }
    }

    public GXViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The template comes from itemViewTypeToTemplateMap, so getItemViewType must already have
        // run for this view type.
        GXTemplateEngine.GXTemplateItem childTemplateItem = itemViewTypeToTemplateMap.get(viewType);

        // A pre-built container from the async creator is used when one is available; otherwise a
        // new one is constructed here.
        GXItemContainer itemView = (GXItemContainer) containerNode.getContext().getViewManager().getViewFactory()
                .getAsyncViewCreator().getView(GXItemContainer.class);
        if (itemView == null) {
            if (ViewBase.DETAIL_TRACE) {
                Trace.beginSection("new GXItemContainer");
            }
            itemView = new GXItemContainer(parent.getContext());
            if (ViewBase.DETAIL_TRACE) {
                Trace.endSection();
            }
        }
        // Position -1 sizes the container from a measured item with the same template, since the
        // page position is not known yet.
        setLayoutParamsToItemContainer(itemView, childTemplateItem, -1);
        GXViewHolder vh = new GXViewHolder(itemView);
        vh.setChildTemplateItem(childTemplateItem);
        return vh;
    }

    public void setLayoutParamsToItemContainer(
            GXItemContainer itemView,
            GXTemplateEngine.GXTemplateItem childTemplateItem,
            int position
    ) {
        int width = RecyclerView.LayoutParams.WRAP_CONTENT;
        int height = RecyclerView.LayoutParams.WRAP_CONTENT;
        // Templates are compared by identity; with no measured item of that template, both
        // dimensions stay WRAP_CONTENT.
        if (position < 0) {
            // use the size of the first measured item with the same template
            for (Map.Entry<Integer, Size> entry : itemSizeMap.entrySet()) {
                if (positionTemplateMap.get(entry.getKey()) != childTemplateItem) {
                    continue;
                }
                width = (int) entry.getValue().width;
                height = (int) entry.getValue().height;
                break;
            }
        } else {
            // A non-negative position must already have a measured size in itemSizeMap.
            Size size = itemSizeMap.get(position);
            width = (int) size.width;
            height = (int) size.height;
        }
        itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
    }

    @Override
    public Size getContainerSize() {
        return containerSize;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as this page's key.
        container.removeView((View)object);
    }

    public int getItemCount() {
        // Equals the data size, because getSizeOffset() returns 0; getDataCount below gives the
        // same value.
        return containerData.size() + getSizeOffset();
    }

    public int getDataCount() {
        return containerData.size() + getSizeOffset();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
