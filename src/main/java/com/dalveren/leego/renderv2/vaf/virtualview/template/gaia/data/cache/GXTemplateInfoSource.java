package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache;

import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLayer;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplate;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.GXTemplateInfoCreator;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXRegisterCenter;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The parsed templates, by business and template id, read from the registered template source and
 * kept until cleaned; a template's nested templates are parsed with it. A template that can't be
 * read is reported to the renderer's exception callback and gives none.
 */
public class GXTemplateInfoSource implements GXRegisterCenter.GXIExtensionTemplateInfoSource {

  private static final GXTemplateInfoSource instance = new GXTemplateInfoSource();

  private final Map<String, GXTemplateInfo> cache = createCache();

  protected GXTemplateInfoSource() {
  }

  public static GXTemplateInfoSource getInstance() {
    return instance;
  }

  protected Map<String, GXTemplateInfo> createCache() {
    return new ConcurrentHashMap<>();
  }

  @Override
  public GXTemplateInfo getTemplateInfo(GXTemplateEngine.GXTemplateItem item) {
    String key = item.getBizId() + "-" + item.getTemplateId();
    synchronized (cache) {
      GXTemplateInfo info = cache.get(key);
      if (info == null) {
        info = load(item);
        if (info != null) {
          cache.put(key, info);
        }
      }
      return info;
    }
  }

  private static GXTemplateInfo load(GXTemplateEngine.GXTemplateItem item) {
    GXRegisterCenter.GXIExtensionTemplateSource source =
        GXRegisterCenter.Companion.getInstance().getExtensionTemplateSource();
    GXTemplate template;
    try {
      template = source != null ? source.getTemplate(item) : null;
    } catch (Exception e) {
      // a template that the bundle does not hold, or cannot be read: reported, and no template
      DRERenderSDK.INSTANCE.reportException(e);
      return null;
    }
    if (template == null) {
      return null;
    }
    GXTemplateInfo info = GXTemplateInfoCreator.INSTANCE.createTplFromTemplate(template);
    addChildren(info, info.getLayer(), item);
    return info;
  }

  private static void addChildren(GXTemplateInfo info, GXLayer layer, GXTemplateEngine.GXTemplateItem item) {
    for (GXLayer child : layer.getLayers()) {
      if (child.isNestChildTemplateType()) {
        GXTemplateInfo childInfo = load(new GXTemplateEngine.GXTemplateItem(item.getContext(),
            item.getBizId(), child.getId(), item.getDreBundlePath()));
        if (childInfo != null) {
          info.putChildTemplateInfo(child.getId(), childInfo);
        }
      } else {
        addChildren(info, child, item);
      }
    }
  }

  @Override
  public boolean isMemoryCacheExisted() {
    return !cache.isEmpty();
  }

  public void clean() {
    cache.clear();
  }
}
