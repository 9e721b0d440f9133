package com.dalveren.sz.sargeras;

import com.dalveren.sz.sargeras.utils.SSPNativeGuard;

/*
 * Own code of the app that the build outlined into androidx.core.content.res (the library holds no
 * such class): whether the editor's native library is loaded, as SSPEditorSession's other calls ask
 * SSPNativeGuard.
 */
public final class EditorNativeLibrary {

  public static boolean isLoaded() {
    return SSPNativeGuard.isLoaded();
  }
}
