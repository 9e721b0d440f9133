package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia;

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplate;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo;

/** The template engine's extensions: the expression language of "@{...}" values and where templates come from. */
public final class GXRegisterCenter {

  public static final Companion Companion = new Companion();

  private static final GXRegisterCenter instance = new GXRegisterCenter();

  private GXIExtensionExpression extensionExpression;

  private GXIExtensionTemplateSource extensionTemplateSource;

  /** Creates the expressions of "@{...}" template values and tells their truth. */
  public interface GXIExtensionExpression {

    GXIExpression create(String name, Object value);

    boolean isTrue(String name, Object value);
  }

  /** Where template files come from. */
  public interface GXIExtensionTemplateSource {

    GXTemplate getTemplate(GXTemplateEngine.GXTemplateItem item);

    void clear();
  }

  /** Where the parsed templates are kept. */
  public interface GXIExtensionTemplateInfoSource {

    GXTemplateInfo getTemplateInfo(GXTemplateEngine.GXTemplateItem item);

    boolean isMemoryCacheExisted();
  }

  public static final class Companion {

    private Companion() {
    }

    public GXRegisterCenter getInstance() {
      return instance;
    }
  }

  public GXIExtensionExpression getExtensionExpression$dre_render_v2_release() {
    return extensionExpression;
  }

  public GXRegisterCenter registerExtensionExpression(GXIExtensionExpression extensionExpression) {
    this.extensionExpression = extensionExpression;
    return this;
  }

  public GXIExtensionTemplateSource getExtensionTemplateSource() {
    return extensionTemplateSource;
  }

  public GXRegisterCenter registerExtensionTemplateSource(GXIExtensionTemplateSource source) {
    this.extensionTemplateSource = source;
    return this;
  }
}
