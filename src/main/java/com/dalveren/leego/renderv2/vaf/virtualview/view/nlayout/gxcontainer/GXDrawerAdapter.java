/*
 * Adapter for GXDrawer built on the recycler adapter base. setContainerData resets the cached
 * templates and sizes, refreshes, caches view types, and creates item nodes only when none exist
 * yet. calculateAllItemSize measures items before calculateContainerSize combines their sizes with
 * the drawer's itemSpacing and insets.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXRecyclerAdapter;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.Collection;
import java.util.Map;

public final class GXDrawerAdapter extends GXRecyclerAdapter<GXDrawer> {

  /**
   * Merges into the existing map, so an entry with the same key replaces the old one. itemNodes
   * must not be null.
   */
  public final void setItemNodes(Map<Integer, ? extends DREViewBase> itemNodes) {
    Preconditions.checkNotNullParameter(itemNodes, "itemNodes");
    this.itemNodes.putAll(itemNodes);
  }

  @Override
  public Size calculateContainerSize(int widthMeasureSpec, int heightMeasureSpec) {
    float containerWidth = 0;
    float containerHeight = 0;

    // This unbraced if covers only the width branch. The height below is always computed.
    if (!itemSizeMap.isEmpty())
      //宽度
      if (isHorizontal()) {
        // 水平方向：所有子view的宽度之和加上item之间的间隔
        int itemSpacing = ((GXDrawer) containerNode).itemSpacing;
        float sumOfWidths = 0;
        Collection<Size> itemSizeMapVals = itemSizeMap.values();
        for (Size size : itemSizeMapVals) {
          sumOfWidths += size.width;
        }

        containerWidth = sumOfWidths + Math.max(itemSizeMap.size() - 1, 0) * itemSpacing;
      } else {
        // 垂直方向：宽度等于第一个元素的宽度
        Collection<Size> itemSizeMapVals = itemSizeMap.values();
        containerWidth = itemSizeMapVals.iterator().next().width;
      }

    // 高度
    float sumOfHeights = 0;

    for (Size size : itemSizeMap.values()) {
      sumOfHeights = Math.max(sumOfHeights, size.height);
    }
    // 垂直方向还要考虑高度和item间的间隔
    if (!isHorizontal()) {
      int itemCount = Math.max(1, containerData.size());
      sumOfHeights = sumOfHeights * itemCount + (itemCount - 1) * ((GXDrawer) containerNode).itemSpacing;
    }
    // 容器的上下padding
    containerHeight = sumOfHeights + (((GXDrawer) containerNode).insets.top + ((GXDrawer) containerNode).insets.bottom);
    return new Size(containerWidth, containerHeight);
  }

  public GXDrawerAdapter() {
  }

  @Override
  public void calculateAllItemSize(int widthMeasureSpec, int heightMeasureSpec) {
    // Horizontal items get UNSPECIFIED width so each one measures its own width rather than
    // filling the parent.
    int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    int itemWidth = isHorizontal() ?
      View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.UNSPECIFIED) : widthMeasureSpec;
    calculateAllItemSizeInternal(itemWidth, heightMeasureSpec);
  }

  @Override
  public void setContainerData(JSONArray containerData) {
    // 清理数据
    itemViewTypeToTemplateMap.clear();
    positionTemplateMap.clear();
    itemSizeMap.clear();

    this.containerData = containerData;
    // 刷新列表，进行初始化
    notifyDataSetChanged();
    // 缓存所有遍历的类型和模板
    cacheAllViewTypeString();
    if(itemNodes.isEmpty()){
      createAllNode();
    }
  }

  @Override
  public ViewGroup.LayoutParams createItemContainerLayoutParams(int width, int height) {
    return new FrameLayout.LayoutParams(width, height);
  }
}
