package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template;

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;

/** A node's animation binding: the expression of the animation id that the node joins. */
public final class GXAnimationBinding {

  private final GXIExpression bindId;

  public GXAnimationBinding(GXIExpression bindId) {
    this.bindId = bindId;
  }

  public GXIExpression getBindId() {
    return bindId;
  }
}
