package com.dalveren.leego.render.common;

/** A node of a renderer's virtual view tree. */
public interface VNodeBase {

  /** The node of the tree under this one whose ref (node id) is ref; null if none. */
  VNodeBase findNodeByRef(String ref);
}
