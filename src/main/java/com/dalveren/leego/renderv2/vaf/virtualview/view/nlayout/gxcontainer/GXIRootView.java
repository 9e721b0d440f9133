/*
 * Read and write access to the GXTemplateContext held by a child node view inside a container.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer;

import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateContext;

/**
 * 容器里的子节点view暴露templateContext的读写接口
 */
public interface GXIRootView {
  void setTemplateContext(GXTemplateContext context);

  GXTemplateContext getTemplateContext();

}
