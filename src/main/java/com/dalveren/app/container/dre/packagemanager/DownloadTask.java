/*
 * Packages the arguments of one bundle download so the thread pool can run
 * DreBundleDownloader.downloadBundle later; the outcome reaches the reporter passed in, not the
 * task's return value.
 */
package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.ChatRoomController;
import com.dalveren.threadpool.TaskCallable;

public class DownloadTask implements TaskCallable<Object> {
   public final DreBundleDownloader downloader;
   public final String bundleName;
   public final String bundleVersion;
   public final String filePath;
   public final String fileHash;
   public final ChatRoomController reporter;

   public DownloadTask(DreBundleDownloader downloader, String bundleName, String bundleVersion, String filePath, String fileHash, ChatRoomController reporter) {
      this.downloader = downloader;
      this.bundleName = bundleName;
      this.bundleVersion = bundleVersion;
      this.filePath = filePath;
      this.fileHash = fileHash;
      this.reporter = reporter;
   }

   @Override
   public Object onDoTask() throws Throwable {
      // Any Throwable from downloadBundle propagates out of onDoTask to the thread pool; null is
      // returned because nothing is produced here.
      this.downloader.downloadBundle(this.bundleName, this.bundleVersion, this.filePath, this.fileHash, this.reporter);
      return null;
   }
}
