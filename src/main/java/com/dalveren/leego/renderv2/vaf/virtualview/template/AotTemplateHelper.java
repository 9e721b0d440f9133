package com.dalveren.leego.renderv2.vaf.virtualview.template;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropertyCollection;

import java.util.function.Function;

/**
 * The templates compiled into the app: the DRE engine's entry gives a template's properties by its
 * type (made with the renderer's property collections), or null for a template it has not compiled.
 */
public final class AotTemplateHelper {

  public static final AotTemplateHelper INSTANCE = new AotTemplateHelper();

  private static volatile Function<String, IPropertyCollection> aotEntry;

  private AotTemplateHelper() {
  }

  public void init(Function<String, IPropertyCollection> entry) {
    aotEntry = entry;
  }

  /** The compiled template's properties, or null when there is no entry or no such template. */
  public static PropertyCollection getAotProperty(VafContext vafContext, String type) {
    Function<String, IPropertyCollection> entry = aotEntry;
    IPropertyCollection property = entry != null ? entry.apply(type) : null;
    return property instanceof PropertyCollection ? (PropertyCollection) property : null;
  }
}
