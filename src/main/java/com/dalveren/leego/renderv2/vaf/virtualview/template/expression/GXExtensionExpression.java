/*
 * Extension hook for the register center. create ignores the name and wraps any non-null value in
 * a GXAnalyzeWrapper. isTrue reports true only when the value equals Boolean.TRUE.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.expression;

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXRegisterCenter;
import com.dalveren.sz.endpoint.Preconditions;

public final class GXExtensionExpression implements GXRegisterCenter.GXIExtensionExpression {

   @Override
   public GXIExpression create(String name, Object value) {
      Preconditions.checkNotNull(value, "value");
      return new GXAnalyzeWrapper(value);
   }

   @Override
   public boolean isTrue(String name, Object value) {
      return Preconditions.areEqual(value, Boolean.TRUE);
   }

}
