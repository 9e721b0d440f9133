package com.dalveren.addon.inappupdate;

/** What the user component hands out as AppUserComponent.getInAppUpdate; nothing calls its members yet. */
public class InAppUpdateAddon {

  /** The scope of the addon's update checks, cancelled with the screen that holds the addon. */
  public final kotlin.Lazy<kotlinx.coroutines.CoroutineScope> scope =
      kotlin.LazyKt.lazy(kotlinx.coroutines.CoroutineScopeKt::MainScope);
}
