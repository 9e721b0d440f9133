package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One use of a template: the item it was made for, its parsed template, the node that stands for
 * it in an outer template, the page's renderer context, and the tracking values worked out for the
 * data bound now.
 */
public final class GXTemplateContext {

  public static final Companion Companion = new Companion();

  private final Context context;
  private final GXTemplateEngine.GXTemplateItem templateItem;
  private final GXTemplateInfo templateInfo;
  private final GXTemplateNode visualTemplateNode;
  private final VafContext vafContext;
  private final Map<String, JSONObject> trackerValues = new ConcurrentHashMap<>();

  private GXTemplateContext(Context context, GXTemplateEngine.GXTemplateItem templateItem,
      GXTemplateInfo templateInfo, GXTemplateNode visualTemplateNode, VafContext vafContext) {
    this.context = context;
    this.templateItem = templateItem;
    this.templateInfo = templateInfo;
    this.visualTemplateNode = visualTemplateNode;
    this.vafContext = vafContext;
  }

  public static final class Companion {

    private Companion() {
    }

    public GXTemplateContext createContext(GXTemplateEngine.GXTemplateItem item, VafContext vafContext,
        GXTemplateInfo templateInfo, GXTemplateNode visualTemplateNode) {
      return new GXTemplateContext(item.getContext(), item, templateInfo, visualTemplateNode, vafContext);
    }
  }

  public Context getContext() {
    return context;
  }

  public GXTemplateEngine.GXTemplateItem getTemplateItem() {
    return templateItem;
  }

  public GXTemplateInfo getTemplateInfo() {
    return templateInfo;
  }

  public GXTemplateNode getVisualTemplateNode() {
    return visualTemplateNode;
  }

  public VafContext getVafContext() {
    return vafContext;
  }

  /** The node's tracking values for the data, worked out once until the data cache is reset. */
  public JSONObject getTrackerBindingCacheValue(String nodeId, GXIExpression trackBinding, JSONObject data) {
    JSONObject cached = trackerValues.get(nodeId);
    if (cached == null) {
      Object value = trackBinding.value(data);
      if (!(value instanceof JSONObject)) {
        return null;
      }
      cached = (JSONObject) value;
      trackerValues.put(nodeId, cached);
    }
    return cached;
  }

  public void resetDataCache() {
    trackerValues.clear();
  }
}
