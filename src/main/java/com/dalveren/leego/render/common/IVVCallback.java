package com.dalveren.leego.render.common;

/** A callback that the renderer registers for a view's action and calls with the action's values. */
public interface IVVCallback {

  Object call(Object... params);
}
