package com.dalveren.leego.render.common;

/** The page's animations that bind views by animation id. */
public interface IDREAnimationManager {

  void makeUpBindAnimation(String viewId);

  void collectBxId2VV(String bxId, VNodeBase view);

  void removeBxId2VV(BaseVafContext vafContext, String viewId);

  void clear();
}
