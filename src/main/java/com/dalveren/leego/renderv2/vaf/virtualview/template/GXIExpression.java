package com.dalveren.leego.renderv2.vaf.virtualview.template;

import com.alibaba.fastjson.JSON;

/** A template value: its source, and its value for a data object. */
public interface GXIExpression {

  Object expression();

  Object value(JSON context);
}
