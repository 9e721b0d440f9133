package com.dalveren.leego.renderv2.vaf.virtualview.template.expression;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression.Parser;
import com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression.SimpleELParser;
import com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression.ThreeUnknownELParser;

/**
 * The body of an "@{...}" template value: a choice "a ? b : c" or a data path ("$data.title" or
 * "data.title"); any other value stands for itself.
 */
public final class GXAnalyzeWrapper implements GXIExpression {

  private final Object expression;
  private final Parser parser;

  public GXAnalyzeWrapper(Object expression) {
    this.expression = expression;
    Parser parser = null;
    if (expression instanceof String) {
      String body = ((String) expression).trim();
      if (body.contains("?")) {
        parser = new ThreeUnknownELParser();
        body = "@{" + body + "}";
      } else {
        parser = new SimpleELParser();
        body = body.startsWith("$") && !body.startsWith("${") ? body.substring(1) : body;
      }
      if (!parser.compile(body)) {
        parser = null;
      }
    }
    this.parser = parser;
  }

  @Override
  public Object expression() {
    return expression;
  }

  @Override
  public Object value(JSON context) {
    return parser != null ? parser.getValueFromEL(context) : expression;
  }
}
