/*
 * Immutable holder for one string given to the constructor, which may be null.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.expression;

public final class GXExpressionData {


   public final String getData() {
      return data;
   }

   public GXExpressionData(String data) {
      super();
      this.data = data;
   }

   private final String data;
}
