package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class GXExtJsonKt {

  private GXExtJsonKt() {
  }

  /** The JSON object of the text, or an empty one when the text is no JSON object. */
  public static JSONObject safeParseToJson(String text) {
    try {
      JSONObject json = JSON.parseObject(text);
      return json != null ? json : new JSONObject();
    } catch (RuntimeException e) {
      return new JSONObject();
    }
  }
}
