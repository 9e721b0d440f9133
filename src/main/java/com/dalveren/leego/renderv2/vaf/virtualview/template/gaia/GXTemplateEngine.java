package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia;

import android.content.Context;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo;
import com.dalveren.leego.renderv2.vaf.virtualview.template.expression.GXExtensionExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.assets.DREFileTemplate;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache.GXTemplateInfoLRUSource;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache.GXTemplateInfoSource;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXNodeTreeCreator;

/**
 * The template engine of the template files in a DRE bundle: it reads a template, parses it and
 * builds its views.
 */
public final class GXTemplateEngine {

  public static final GXTemplateEngine INSTANCE = new GXTemplateEngine();

  private GXTemplateEngine() {
  }

  /** Registers the app's "@{...}" expressions and its template files as the engine's sources. */
  public void init(Context context) {
    GXRegisterCenter.Companion.getInstance()
        .registerExtensionExpression(new GXExtensionExpression())
        .registerExtensionTemplateSource(new DREFileTemplate(context.getApplicationContext()));
  }

  /** Builds the views of a template of the page's bundle; null when it has no such template. */
  public DREViewBase createNode(VafContext vafContext, String bizId, String templateId) {
    GXTemplateItem item = new GXTemplateItem(vafContext.getApplicationContext(), bizId, templateId,
        vafContext.getDreBundlePath());
    GXTemplateInfo info = GXTemplateInfoSource.getInstance().getTemplateInfo(item);
    if (info == null) {
      return null;
    }
    return GXNodeTreeCreator.INSTANCE.create(GXTemplateContext.Companion.createContext(item, vafContext, info, null));
  }

  /** Forgets the templates read so far. */
  public static void clearCache() {
    GXRegisterCenter.GXIExtensionTemplateSource source =
        GXRegisterCenter.Companion.getInstance().getExtensionTemplateSource();
    if (source != null) {
      source.clear();
    }
    GXTemplateInfoSource.getInstance().clean();
    GXTemplateInfoLRUSource.getInstance().clean();
  }

  /** A template of a bundle: the business it belongs to and its id. */
  public static final class GXTemplateItem {

    private final Context context;
    private final String bizId;
    private final String templateId;
    private final String dreBundlePath;

    public GXTemplateItem(Context context, String bizId, String templateId, String dreBundlePath) {
      this.context = context;
      this.bizId = bizId;
      this.templateId = templateId;
      this.dreBundlePath = dreBundlePath;
    }

    public Context getContext() {
      return context;
    }

    public String getBizId() {
      return bizId;
    }

    public String getTemplateId() {
      return templateId;
    }

    public String getDreBundlePath() {
      return dreBundlePath;
    }

    /** The bundle folder of the template's files; empty means the business id's folder. */
    public String getBundle() {
      return "";
    }
  }
}
