package com.dalveren.leego.renderv2.vaf.virtualview.template;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDreViewAbilityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a template's layer tree: its id, its type ("view", "text", "richtext", "image",
 * "input", "video", "highlight-video", "view-ability", "live-player", or "dre-template" with a sub-type:
 * none for a template's root, "custom" for a child template, "scroll", "grid", "slider",
 * "taglist", "flex" or "Drawer" for a container) and its child layers.
 */
public final class GXLayer {

  private final String id;
  private final String type;
  private final String subType;
  private final List<GXLayer> layers = new ArrayList<>();
  private final Boolean clickable;
  private final String templateViewTemplate;
  private final GXDreViewAbilityConfig viewAbilityConfig;

  public GXLayer(String id, String type, String subType, Boolean clickable,
      String templateViewTemplate, GXDreViewAbilityConfig viewAbilityConfig) {
    this.id = id;
    this.type = type;
    this.subType = subType;
    this.clickable = clickable;
    this.templateViewTemplate = templateViewTemplate;
    this.viewAbilityConfig = viewAbilityConfig;
  }

  /** A layer from a template's layer JSON: id, type, sub-type, and its children under "layers". */
  public static GXLayer create(JSONObject json) {
    GXLayer layer = new GXLayer(json.getString("id"), json.getString("type"),
        json.getString("sub-type"), json.getBoolean("clickable"), json.getString("template"),
        "view-ability".equals(json.getString("type")) ? GXDreViewAbilityConfig.Companion.create(json) : null);
    if (json.getJSONArray("layers") != null) {
      for (Object child : json.getJSONArray("layers")) {
        if (child instanceof JSONObject) {
          layer.layers.add(create((JSONObject) child));
        }
      }
    }
    return layer;
  }

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }

  public String getSubType() {
    return subType;
  }

  public List<GXLayer> getLayers() {
    return layers;
  }

  /** Whether a slider's pages may take clicks; true when the template does not say. */
  public boolean getClickable() {
    return clickable == null || clickable;
  }

  public String getTemplateViewTemplate() {
    return templateViewTemplate;
  }

  public GXDreViewAbilityConfig getViewAbilityConfig() {
    return viewAbilityConfig;
  }

  private boolean isTemplateType() {
    return "dre-template".equals(type);
  }

  public boolean isNestChildTemplateType() {
    return isTemplateType() && "custom".equals(subType);
  }

  public boolean isViewType() {
    return "view".equals(type) || (isTemplateType() && subType == null);
  }

  public boolean isTextType() {
    return "text".equals(type);
  }

  public boolean isRichTextType() {
    return "richtext".equals(type);
  }

  public boolean isImageType() {
    return "image".equals(type);
  }

  public boolean isInputType() {
    return "input".equals(type);
  }

  public boolean isScrollType() {
    return isTemplateType() && "scroll".equals(subType);
  }

  public boolean isGridType() {
    return isTemplateType() && "grid".equals(subType);
  }

  public boolean isSliderType() {
    return isTemplateType() && "slider".equals(subType);
  }

  public boolean isTagListType() {
    return isTemplateType() && "taglist".equals(subType);
  }

  public boolean isFlexContainerType() {
    return isTemplateType() && "flex".equals(subType);
  }

  public boolean isDrawerType() {
    return isTemplateType() && "Drawer".equals(subType);
  }

  /** A container lays out its items from data, each item a child template. */
  public boolean isContainerType() {
    return isScrollType() || isGridType() || isSliderType() || isTagListType() || isFlexContainerType()
        || isDrawerType();
  }

  public boolean isVideo() {
    return "video".equals(type);
  }

  public boolean isSearchVideo() {
    return "highlight-video".equals(type);
  }

  public boolean isDreViewAbility() {
    return "view-ability".equals(type);
  }

  public boolean isLivePlayer() {
    return "live-player".equals(type);
  }
}
