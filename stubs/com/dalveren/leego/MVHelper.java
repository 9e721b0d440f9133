package com.dalveren.leego;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the DRE engine's view helper: the listeners that hear when a page's root view
 * mounts, which the app takes off again.
 */
public final class MVHelper {

  public interface MountListener {
    void onMount(int rootTag);
  }

  public static final List<MountListener> mountListeners = new CopyOnWriteArrayList<>();

  public static void removeMountListener(MountListener listener) {
    mountListeners.remove(listener);
  }
}
