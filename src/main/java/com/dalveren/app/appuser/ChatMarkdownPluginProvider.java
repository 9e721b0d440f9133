/*
 * Returns a new MarkdownHeadingPlugin on each get() call, after a getClass() call on module that
 * throws NullPointerException if the module is null.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.chat.markdown.plugins.MarkdownHeadingPlugin;

import javax.inject.Provider;

public final class ChatMarkdownPluginProvider implements Provider {

  public final AppUserModule module;

  public ChatMarkdownPluginProvider(AppUserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    module.getClass();
    return new MarkdownHeadingPlugin();
  }
}
