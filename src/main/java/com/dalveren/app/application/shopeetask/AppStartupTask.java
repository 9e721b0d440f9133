/*
 * The base class for startup tasks. It passes name and isForbidden to AlphaTask and keeps the
 * Application for subclasses; that value may be null.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;

import com.dalveren.alpha.alphastart.task.AlphaTask;

import org.jetbrains.annotations.NotNull;

public abstract class AppStartupTask extends AlphaTask {

  public final Application application;

  public AppStartupTask(Application application, @NotNull String name, boolean isForbidden) {
    super(name, isForbidden);
    this.application = application;
  }
}
