/*
 * Wire protocol-buffer enum of record catalog kinds; each constant carries the integer written on
 * the wire, returned by getValue.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum CatalogType implements ProtoEnum {
  /**
   * 数据分类，用于表明当前记录数据类型
   */
  CATALOGTYPE_DEFAULT(0),
  CATALOGTYPE_HOT_LIST(1);

  private final int value;

  private CatalogType(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
