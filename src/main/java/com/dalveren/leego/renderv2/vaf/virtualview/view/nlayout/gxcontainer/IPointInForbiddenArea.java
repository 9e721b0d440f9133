/*
 * Tests whether a point is in a forbidden area, with a first-time fetch hook.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer;

/**
 * 判断坐标点是否处于禁止区域
 */
public interface IPointInForbiddenArea {
  void firstTimeGetForbiddenArea();

  boolean isInForbiddenArea(int rctX, int rctY);
}
