package com.dalveren.leego.render.common;

import com.alibaba.fastjson.JSON;

/** A compiled template expression: its value for a data object. */
public interface AotExpression {

  Object value(JSON context);
}
