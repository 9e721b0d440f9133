package com.dalveren.leego.renderv2.vaf.virtualview.template;

import com.alibaba.fastjson.JSONObject;

/** A template as its files give it: the layer tree, the style sheet and the data binding. */
public final class GXTemplate {

  private final String id;
  private final String biz;
  private final int version;
  private final JSONObject layer;
  private final String css;
  private final JSONObject dataBind;
  private final String js;
  private String type;

  public GXTemplate(String id, String biz, int version, JSONObject layer, String css,
      JSONObject dataBind, String js) {
    this.id = id;
    this.biz = biz;
    this.version = version;
    this.layer = layer;
    this.css = css;
    this.dataBind = dataBind;
    this.js = js;
  }

  public String getId() {
    return id;
  }

  public String getBiz() {
    return biz;
  }

  public JSONObject getLayer() {
    return layer;
  }

  public String getCss() {
    return css;
  }

  public JSONObject getDataBind() {
    return dataBind;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
