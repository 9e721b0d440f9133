package com.dalveren.leego.renderv2.vaf.virtualview.template.property.expression;

/** A template's data expression: compiled once, then read from each data object. */
public interface Parser {

  /** Returns false when the text is no expression of this kind. */
  boolean compile(String expression);

  Object getValueFromEL(Object data);
}
