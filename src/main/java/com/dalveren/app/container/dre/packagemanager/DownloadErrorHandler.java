/*
 * Handles a failed download task by reporting failure code 102 with the throwable's message to the
 * reporter, then sending the throwable to the non-fatal crash reporter.
 */
package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.ChatRoomController;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.threadpool.TaskErrorCallback;

public class DownloadErrorHandler implements TaskErrorCallback {
   public final ChatRoomController reporter;

   public DownloadErrorHandler(DreBundleDownloader bundleDownloader, ChatRoomController reporter) {
      this.reporter = reporter;
   }

   @Override
   public void onError(Throwable throwable) {
      String msg = "exception: " + throwable.getMessage();
      this.reporter.onFailure(102, msg);
      // In non-public builds the throwable is rethrown wrapped in a RuntimeException, so the
      // non-fatal report below runs only in public builds.
      if (!BuildConfig2.FOR_PUBLIC) {
         if (BuildConfig2.FOR_PUBLIC) {
            throwable.printStackTrace();
         } else {
            throw new RuntimeException(throwable);
         }
      }

      LuBanSDK.nonFatal().reportException(throwable);
   }
}
