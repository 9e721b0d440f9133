package com.dalveren.leego.render.common;

/** A registered callback that holds something to let go of when its group is cleared. */
public interface IReleaseable {

  void release();
}
