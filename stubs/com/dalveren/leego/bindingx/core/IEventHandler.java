/* Stand-in for the BindingX animation engine, which no registry serves under the app's package (README.md, "Stand-ins"): a source of events (scroll, pan) that drives bindings. */
package com.dalveren.leego.bindingx.core;

public interface IEventHandler {

  boolean onCreate(String sourceRef, String eventType);

  void onStart(String sourceRef, String eventType);

  boolean onDisable(String sourceRef, String eventType);

  void onDestroy();

  void onActivityPause();

  void onActivityResume();
}
