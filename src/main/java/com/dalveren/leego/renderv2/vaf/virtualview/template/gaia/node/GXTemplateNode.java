package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXCss;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXFlexContainerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXGridConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLayer;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXScrollConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSliderConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTagListConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXVideoConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateContext;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXAnimationBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDataBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDrawerDraggable;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDreViewAbilityConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXEventBinding;
import com.dalveren.leego.renderv2.vaf.virtualview.view.live.tpl.GXLivePlayerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One node of a template as a view uses it: its layer and bindings from the template, and its
 * final style and settings once data is bound (the template's values with the bound ones over
 * them).
 */
public final class GXTemplateNode {

  public static final Companion Companion = new Companion();

  private final String nodeId;
  private final GXLayer layer;
  private final GXCss css;
  private final GXDataBinding dataBinding;
  private final GXEventBinding eventBinding;
  private final Map<String, String> eventKeyPath;
  private final GXIExpression trackBinding;
  private final GXAnimationBinding animationBinding;
  private final JSONObject config;
  private final GXTemplateNode visualTemplateNode;
  private final GXVideoConfig videoConfig;
  private final GXLivePlayerConfig livePlayerConfig;

  private GXCss finalCss;
  private GXScrollConfig finalScrollConfig;
  private GXGridConfig finalGridConfig;
  private GXSliderConfig finalSliderConfig;
  private GXFlexContainerConfig finalFlexContainerConfig;
  private GXTagListConfig finalTagListConfig;
  private GXVideoConfig finalVideoConfig;
  private GXLivePlayerConfig finalLivePlayerConfig;
  private GXDreViewAbilityConfig finalViewAbilityConfig;
  private boolean drawerDraggable;

  private GXTemplateNode(String nodeId, GXTemplateInfo info, GXTemplateNode visualTemplateNode) {
    this.nodeId = nodeId;
    this.visualTemplateNode = visualTemplateNode;
    GXLayer nodeLayer = findLayer(info.getLayer(), nodeId);
    this.layer = nodeLayer != null ? nodeLayer : info.getLayer();
    this.css = info.getCss(nodeId);
    this.dataBinding = info.getData(nodeId);
    this.eventBinding = info.getEvent(nodeId);
    this.eventKeyPath = info.getEventKeyPath(nodeId);
    this.trackBinding = info.getTrack(nodeId);
    this.animationBinding = info.getAnimation(nodeId);
    this.config = info.getConfig(nodeId);
    this.videoConfig = info.getSetting(nodeId, GXVideoConfig.class);
    this.livePlayerConfig = info.getSetting(nodeId, GXLivePlayerConfig.class);
    initFinal(null, null, null);
  }

  public static final class Companion {

    private Companion() {
    }

    public GXTemplateNode createTplNode(String id, GXTemplateInfo info, GXTemplateNode visualTemplateNode) {
      return new GXTemplateNode(id, info, visualTemplateNode);
    }

    public GXTemplateNode createTplNode(String id, GXTemplateInfo info) {
      return new GXTemplateNode(id, info, null);
    }
  }

  public static GXTemplateNode createTplNode(String id, GXTemplateInfo info, GXTemplateNode visualTemplateNode) {
    return new GXTemplateNode(id, info, visualTemplateNode);
  }

  public static GXTemplateNode createTplNode(String id, GXTemplateInfo info) {
    return new GXTemplateNode(id, info, null);
  }

  /** The layer of that id in the template's layer tree; null if none has it. */
  private static GXLayer findLayer(GXLayer layer, String id) {
    if (layer.getId() != null && layer.getId().equals(id)) {
      return layer;
    }
    for (GXLayer child : layer.getLayers()) {
      GXLayer found = findLayer(child, id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  public String getNodeId() {
    return nodeId;
  }

  /** The id that the page finds the node by. */
  public String getNodeRef() {
    return nodeId;
  }

  /** A key of the item data that names its sub-template; the templates set none. */
  public String getSubTemplateKey() {
    return null;
  }

  public GXLayer getLayer() {
    return layer;
  }

  public String getNodeType() {
    return layer.getType();
  }

  public boolean isCanBeMergedType() {
    return layer.isViewType();
  }

  public GXTemplateNode getVisualTemplateNode() {
    return visualTemplateNode;
  }

  public GXCss getCss() {
    return css;
  }

  public GXCss getFinalCss() {
    return finalCss;
  }

  public GXDataBinding getDataBinding() {
    return dataBinding;
  }

  public GXEventBinding getEventBinding() {
    return eventBinding;
  }

  public Map<String, String> getEventKeyPath() {
    return eventKeyPath;
  }

  public GXIExpression getTrackBinding() {
    return trackBinding;
  }

  public GXAnimationBinding getAnimationBinding() {
    return animationBinding;
  }

  /** The node's value, placeholder and extend values for the data; null without a data binding. */
  public JSONObject getData(JSONObject data, GXTemplateContext context) {
    return dataBinding != null ? dataBinding.getData(data) : null;
  }

  /** The node's extend values for the data; null when it has none. */
  public JSONObject getExtend(JSONObject data, GXTemplateContext context) {
    return dataBinding != null ? dataBinding.getExtendData(data) : null;
  }

  /**
   * Makes the final style and settings: the template's (under the visual node's style, when the
   * node stands for a nested template), then the values that the data binds by style or setting
   * name.
   */
  public void initFinal(GXTemplateContext context, GXCss visualCss, JSONObject data) {
    GXCss base = visualTemplateNode != null ? css.merge(visualTemplateNode.getCss().getValues()) : css;
    if (visualCss != null) {
      base = base.merge(visualCss.getValues());
    }
    JSONObject extend = data != null ? getExtend(data, context) : null;
    Map<String, String> bound = new HashMap<>();
    JSONObject settings = new JSONObject(new HashMap<String, Object>(config));
    if (extend != null) {
      for (Map.Entry<String, Object> entry : extend.entrySet()) {
        if (GXCss.isStyleName(entry.getKey()) && entry.getValue() != null) {
          bound.put(entry.getKey(), entry.getValue().toString());
        } else if (config.containsKey(entry.getKey())) {
          settings.put(entry.getKey(), entry.getValue());
        }
      }
    }
    finalCss = base.merge(bound);
    drawerDraggable = GXDrawerDraggable.INSTANCE.getDrawerDraggable(Boolean.TRUE.equals(config.getBoolean("drawer-draggable")),
        extend != null ? extend : new JSONObject());
    if (layer.isScrollType()) {
      finalScrollConfig = GXScrollConfig.create(settings);
    } else if (layer.isGridType()) {
      finalGridConfig = GXGridConfig.create(settings);
    } else if (layer.isSliderType()) {
      finalSliderConfig = GXSliderConfig.create(settings);
    } else if (layer.isFlexContainerType()) {
      finalFlexContainerConfig = GXFlexContainerConfig.create(settings);
    } else if (layer.isTagListType()) {
      finalTagListConfig = GXTagListConfig.Companion.create(settings, settings.getString("edge-insets"),
          settings.getString("item-spacing"), settings.getString("row-spacing"), settings.getInteger("gravity"));
    } else if (layer.isSearchVideo() || layer.isVideo()) {
      finalVideoConfig = videoConfig == null ? null
          : extend != null ? GXVideoConfig.Companion.create(videoConfig, extend) : videoConfig;
    } else if (layer.isLivePlayer()) {
      finalLivePlayerConfig = livePlayerConfig == null ? null
          : extend != null ? GXLivePlayerConfig.Companion.create(livePlayerConfig, extend) : livePlayerConfig;
    } else if (layer.isDreViewAbility()) {
      GXDreViewAbilityConfig src = layer.getViewAbilityConfig();
      finalViewAbilityConfig = src == null ? null
          : extend != null ? GXDreViewAbilityConfig.Companion.create(src, extend) : src;
    }
  }

  /** Drops the values bound from the last data. */
  public void resetData() {
    initFinal(null, null, null);
  }

  /** Whether the drawer that this node is may be dragged. */
  public boolean getDrawerDraggable() {
    return drawerDraggable;
  }

  public GXScrollConfig getFinalScrollConfig() {
    return finalScrollConfig;
  }

  public GXGridConfig getFinalGridConfig() {
    return finalGridConfig;
  }

  public GXSliderConfig getFinalSliderConfig() {
    return finalSliderConfig;
  }

  public GXFlexContainerConfig getFinalFlexContainerConfig() {
    return finalFlexContainerConfig;
  }

  public GXTagListConfig getFinalTagListConfig() {
    return finalTagListConfig;
  }

  public GXVideoConfig getFinalVideoConfig() {
    return finalVideoConfig;
  }

  public GXLivePlayerConfig getFinalLivePlayerConfig() {
    return finalLivePlayerConfig;
  }

  public GXDreViewAbilityConfig getFinalViewAbilityConfig() {
    return finalViewAbilityConfig;
  }
}
