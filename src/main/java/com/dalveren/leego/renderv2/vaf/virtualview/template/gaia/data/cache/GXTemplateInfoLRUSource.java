package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache;

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Parsed templates like GXTemplateInfoSource, keeping only the most recently used ones. */
public final class GXTemplateInfoLRUSource extends GXTemplateInfoSource {

  private static final int MAX_SIZE = 100;

  private static final GXTemplateInfoLRUSource instance = new GXTemplateInfoLRUSource();

  private GXTemplateInfoLRUSource() {
  }

  public static GXTemplateInfoLRUSource getInstance() {
    return instance;
  }

  @Override
  protected Map<String, GXTemplateInfo> createCache() {
    return Collections.synchronizedMap(new LinkedHashMap<String, GXTemplateInfo>(16, 0.75f, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<String, GXTemplateInfo> eldest) {
        return size() > MAX_SIZE;
      }
    });
  }
}
