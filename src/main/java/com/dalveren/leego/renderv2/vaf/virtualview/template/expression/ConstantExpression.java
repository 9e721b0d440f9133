/*
 * Wraps a fixed value as an expression whose result ignores the context and is computed once, in
 * the constructor.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.expression;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.sz.endpoint.Preconditions;
import kotlin.text.StringsKt;


public final class ConstantExpression implements GXIExpression {

   @Override
   public Object expression() {
      return expression;
   }

   @Override
   public Object value(JSON context) {
      return res;
   }

   /**
    * expression() keeps the raw input, while value returns the processed form. For example,
    * "'abc'" gives "abc", while a lone "'" (shorter than two characters) and non-string objects
    * are returned unchanged.
    */
   public ConstantExpression(Object expression) {
      Object res;
      Preconditions.checkNotNull((Object)expression, "expression");
      this.expression = expression;
      // A string wrapped in single quotes resolves to its content without the quotes.
      if (expression instanceof String && ((String)expression).length() >= 2 && (StringsKt.startsWith((String)expression, "'", false) && StringsKt.endsWith((String)expression, "'", false))) {
         String quoted = (String) expression;
         int startIndex = 1;
         res = quoted.substring(startIndex, quoted.length() - 1);
         Preconditions.checkNotNullExpressionValue(res, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      } else {
         res = this.expression;
      }
      this.res = res;
   }

   private final Object expression;
   private final Object res;
}
