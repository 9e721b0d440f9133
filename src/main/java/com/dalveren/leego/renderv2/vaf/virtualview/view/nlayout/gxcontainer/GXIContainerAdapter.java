/*
 * Contract GXContainer relies on: prepareBindingAdapter sets the node and data, comMeasure calls
 * calculateSize then getContainerSize, and findNodeByRef resolves item references.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer;

import com.alibaba.fastjson.JSONArray;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;

public interface GXIContainerAdapter<N extends GXContainer> {
  void setContainerNode(N node);

  void setContainerData(JSONArray data);

  void calculateSize(int widthMeasureSpec, int heightMeasureSpec);

  Size getContainerSize();

  DREViewBase findNodeByRef(String targetReference);
}
