/*
 * Builds a path in the app's files directory from the homepage preload service's bind-data cache
 * file name, then records on the owner whether that file exists. The default name is used when the
 * service, its config or the configured name is null.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.biz.home.api.HomepagePreloadService;
import com.dalveren.app.biz.home.api.HomepagePreloadServiceProvider;
import com.dalveren.app.biz.home.api.ui.LeegoCacheConfig;
import com.dalveren.threadpool.ThreadTask;

import java.io.File;

import kotlin.Unit;

/** Sets the owner's value to 3.0 when the homepage bind-data cache file exists, else 4.0. */
public final class LeegoCacheProbeTask implements ThreadTask {

  public final LaunchTaskStatusCallback owner;

  public LeegoCacheProbeTask(LaunchTaskStatusCallback launchTaskStatusCallback) {
    this.owner = launchTaskStatusCallback;
  }

  @Override
  public final Object onDoTask() {
    final Unit obj = Unit.INSTANCE;
    try {
      final StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(AppContextHolder.get().getContext().getFilesDir().getPath());
      // The separator makes the file name a child of the files directory rather than a suffix of
      // its path.
      stringBuilder.append(File.separator);
      HomepagePreloadService svc = HomepagePreloadServiceProvider.get();
      LeegoCacheConfig leegoCacheConfig;
      if (svc != null) {
        leegoCacheConfig = svc.getLeegoCacheConfig();
      } else {
        leegoCacheConfig = null;
      }
      String str = "_____leego.cache";

      if (leegoCacheConfig != null) {
        str = leegoCacheConfig.getBindDataCacheFileName();
      }
      // Covers a config that exists but returns a null file name.
      if(str == null) {
        str = "_____leego.cache";
      }
      stringBuilder.append(str);
      final String path = stringBuilder.toString();
      // Any exception leaves userInteractDuration unchanged, and onDoTask still returns Unit.
      owner.userInteractDuration = new File(path).exists()? 3.0 : 4.0;
    } catch (Exception e) {
    }
    return obj;
  }
}
