package androidx.core.content.res;

import com.dalveren.sz.sargeras.utils.SSPNativeGuard;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): whether the editor's native library is loaded, as SSPEditorSession's other calls ask
 * SSPNativeGuard.
 */
public final class g {

  public static boolean g() {
    return SSPNativeGuard.isLoaded();
  }
}
